// Stand-in for io.realm.RealmResults (Realm Java): part of the in-memory Realm replacement (the
// native library does not load on the JVM host). A list of the objects a query found.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> items;

    RealmResults(Realm realm, Class<E> clazz, List<E> items) {
        this.realm = realm;
        this.clazz = clazz;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Removes these objects from the Realm. */
    public boolean deleteAllFromRealm() {
        List<RealmObject> objects = realm.store.get(clazz);
        boolean removed = false;
        if (objects != null) {
            for (E item : items) {
                for (int i = objects.size() - 1; i >= 0; i--) {
                    if (objects.get(i) == item) {
                        objects.remove(i);
                        removed = true;
                    }
                }
            }
        }
        items.clear();
        return removed;
    }
}
