// Stand-in for io.realm.RealmQuery (Realm Java): part of the in-memory Realm replacement (the
// native library does not load on the JVM host). equalTo compares the object's field of that name.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        List<RealmObject> objects = realm.store.get(clazz);
        if (objects != null) {
            for (RealmObject object : objects) {
                if (matches(object)) found.add((E) object);
            }
        }
        // The results are a snapshot of the matches, unlike Realm, whose results update live.
        return new RealmResults<>(realm, clazz, found);
    }

    private boolean matches(RealmObject object) {
        for (int i = 0; i < fields.size(); i++) {
            Object actual = fieldValue(object, fields.get(i));
            Object wanted = values.get(i);
            if (actual == null ? wanted != null : !actual.equals(wanted)) return false;
        }
        return true;
    }

    private static Object fieldValue(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // An unknown field fails only while objects are checked, so an empty store gives no error,
        // unlike Realm, whose equalTo rejects it.
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + object.getClass().getSimpleName() + "'.");
    }
}
