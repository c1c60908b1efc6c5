// Stand-in for Realm's io.realm.Realm (its Android library needs a native core that is not served),
// with the members RealmManager calls: getInstance, where, createObject, executeTransaction and
// Transaction.execute.
// A small working store: the objects are read from the configuration's file (JSON by Gson, one
// array per class) when the realm opens, and written back after each transaction, so what one
// start stores the next start reads.
package io.realm;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Gson GSON = new Gson();

    private final RealmConfiguration config;
    private final Map<Class<?>, List<RealmObject>> store = new LinkedHashMap<Class<?>, List<RealmObject>>();
    private boolean inTransaction;
    private boolean closed;

    private Realm(RealmConfiguration config) {
        this.config = config;
        load();
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static Realm getInstance(RealmConfiguration config) {
        // Each call builds a new instance that reads the file afresh, unlike Realm's cached,
        // reference-counted instance per thread, so two instances don't share changes.
        return new Realm(config);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<E>(this, clazz);
    }

    /** A new object kept by the store; only inside a transaction. */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkOpen();
        if (!inTransaction) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        try {
            // A plain object from the no-arg constructor, not a managed proxy as in Realm: edits
            // made outside a transaction go unchecked and reach the file with the next commit.
            E object = clazz.newInstance();
            list(clazz).add(object);
            return object;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Commits to the file, or rolls back if the transaction throws. */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        inTransaction = true;
        try {
            transaction.execute(this);
            inTransaction = false;
            save();
        } catch (RuntimeException e) {
            inTransaction = false;
            // Rollback reads the file into fresh objects, so references the caller still holds
            // keep their changes but leave the store, whereas Realm's managed objects revert.
            load();
            throw e;
        }
    }

    public void close() {
        closed = true;
        store.clear();
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> objects(Class<E> clazz) {
        return new ArrayList<E>((List<E>) list(clazz));
    }

    void remove(Collection<? extends RealmObject> objects) {
        checkOpen();
        if (!inTransaction) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        for (RealmObject object : objects) {
            List<RealmObject> list = store.get(object.getClass());
            if (list == null) continue;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == object) {
                    list.remove(i);
                    break;
                }
            }
        }
    }

    private List<RealmObject> list(Class<?> clazz) {
        List<RealmObject> list = store.get(clazz);
        if (list == null) {
            list = new ArrayList<RealmObject>();
            store.put(clazz, list);
        }
        return list;
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    private void load() {
        store.clear();
        File file = config.getFile();
        if (!file.exists()) return;
        try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            JsonObject root = JsonParser.parseReader(in).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                Class<?> clazz = Class.forName(entry.getKey());
                List<RealmObject> list = list(clazz);
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    list.add((RealmObject) GSON.fromJson(element, clazz));
                }
            }
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private void save() {
        JsonObject root = new JsonObject();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : store.entrySet()) {
            JsonArray array = new JsonArray();
            for (RealmObject object : entry.getValue()) array.add(GSON.toJsonTree(object));
            root.add(entry.getKey().getName(), array);
        }
        File file = config.getFile();
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            GSON.toJson(root, out);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
