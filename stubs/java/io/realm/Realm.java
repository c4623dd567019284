// Stand-in for io.realm.Realm (Realm Java): Realm's native library does not load on the JVM host,
// so this small in-memory replacement keeps the objects of each configuration in a map for the
// life of the process. Only the members the app calls are here.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Map<RealmConfiguration, Map<Class<?>, List<RealmObject>>> STORES = new HashMap<>();

    final Map<Class<?>, List<RealmObject>> store;
    private boolean inTransaction;

    private Realm(Map<Class<?>, List<RealmObject>> store) {
        this.store = store;
    }

    public static void init(Context context) {
    }

    /** Every instance of an equal configuration shares that configuration's objects. */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Map<Class<?>, List<RealmObject>> store = STORES.get(configuration);
        if (store == null) {
            store = new HashMap<>();
            STORES.put(configuration, store);
        }
        return new Realm(store);
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        inTransaction = false;
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        List<RealmObject> objects = store.get(object.getClass());
        if (objects == null) {
            objects = new ArrayList<>();
            store.put(object.getClass(), objects);
        }
        objects.add(object);
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** The objects stay in the configuration's store. */
    public void close() {
    }
}
