// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database): the
// service is not served here, so this is a small working replacement: one in-process tree of
// values for the life of the process, with the members the app calls. Listeners hear of changes
// later, on the main looper, as with the real database.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** The tree: null, or nested maps whose leaves are Long, Double, String, Boolean or List. */
    private Object root;
    /** Listeners in the order they were added. */
    final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    /** The tree lives in memory only, so there is nothing to persist. */
    public void setPersistenceEnabled(boolean isEnabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    synchronized Object valueAt(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Replaces the value at path (null removes it) and tells the listeners above and below it. */
    synchronized void write(List<String> path, Object value) {
        root = put(root, path, 0, value);
        for (Registration registration : registrations) {
            List<String> other = registration.query.path;
            int common = Math.min(other.size(), path.size());
            if (other.subList(0, common).equals(path.subList(0, common))) deliver(registration);
        }
    }

    /** Copies the maps along the path, so a snapshot taken earlier never changes. */
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) return value;
        Map<String, Object> map = new LinkedHashMap<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                map.put((String) entry.getKey(), entry.getValue());
            }
        }
        String key = path.get(index);
        Object child = put(map.get(key), path, index + 1, value);
        if (child == null) map.remove(key);
        else map.put(key, child);
        return map.isEmpty() ? null : map;
    }

    /** Takes the snapshot now and hands it over on the main looper, unless removed by then. */
    synchronized void deliver(final Registration registration) {
        final DataSnapshot snapshot = registration.query.snapshot();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean active;
                synchronized (FirebaseDatabase.this) {
                    active = registrations.contains(registration);
                }
                if (active) registration.listener.onDataChange(snapshot);
            }
        });
    }

    static final class Registration {
        final Query query;
        final ValueEventListener listener;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
