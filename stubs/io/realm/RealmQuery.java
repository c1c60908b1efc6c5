// Stand-in for Realm's io.realm.RealmQuery with the members RealmManager calls, equalTo and
// findAll. Matches fields of the stored objects by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<String[]> conditions = new ArrayList<String[]>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Only the String form here; Realm adds typed overloads and a Case argument.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        field(fieldName);
        conditions.add(new String[]{fieldName, value});
        return this;
    }

    /**
     * A snapshot taken now, unlike Realm's live results, which update as the store changes.
     */
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<E>(realm);
        for (E object : realm.objects(clazz)) {
            boolean match = true;
            for (String[] condition : conditions) {
                Object value = get(object, condition[0]);
                if (value == null ? condition[1] != null : !value.equals(condition[1])) {
                    match = false;
                    break;
                }
            }
            if (match) results.add(object);
        }
        return results;
    }

    private Field field(String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    private Object get(E object, String name) {
        try {
            return field(name).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
