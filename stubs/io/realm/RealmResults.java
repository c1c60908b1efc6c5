// Stand-in for Realm's io.realm.RealmResults: the objects a query found, iterable as a list;
// deleteAllFromRealm takes them out of the store (inside a transaction, as in Realm).
package io.realm;

import java.util.ArrayList;

/**
 * Unlike Realm's results, add and remove work here and change only this list.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final Realm realm;

    RealmResults(Realm realm) {
        this.realm = realm;
    }

    public boolean deleteAllFromRealm() {
        realm.remove(this);
        boolean deleted = !isEmpty();
        clear();
        return deleted;
    }
}
