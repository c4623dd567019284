// Stand-in for com.google.firebase.database.Query (Firebase Realtime Database): part of the small
// in-process replacement (the service is not served here). orderByChild sorts the children by
// that child's value (missing first, then false, true, numbers, strings, maps; equal values by
// key); limitToLast keeps the last ones of that order.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    final String orderByChild;
    final int limitToLast;

    Query(FirebaseDatabase database, List<String> path, String orderByChild, int limitToLast) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
        this.limitToLast = limitToLast;
    }

    public Query orderByChild(String path) {
        return new Query(database, this.path, path, limitToLast);
    }

    public Query limitToLast(int limit) {
        return new Query(database, path, orderByChild, limit);
    }

    /** The listener hears the current value, then every change, each later on the main looper. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.Registration registration = new FirebaseDatabase.Registration(this, listener);
        synchronized (database) {
            database.registrations.add(registration);
            database.deliver(registration);
        }
        return listener;
    }

    /**
     * Removes the listener from every query at this location, as the real database does for a
     * removal at a reference; events already queued for it are dropped.
     */
    public void removeEventListener(ValueEventListener listener) {
        synchronized (database) {
            Iterator<FirebaseDatabase.Registration> it = database.registrations.iterator();
            while (it.hasNext()) {
                FirebaseDatabase.Registration registration = it.next();
                if (registration.listener == listener && registration.query.path.equals(path)) it.remove();
            }
        }
    }

    DataSnapshot snapshot() {
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        return new DataSnapshot(key, database.valueAt(path), orderByChild, limitToLast);
    }

    List<String> childPath(String pathString) {
        List<String> child = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) child.add(key);
        }
        return child;
    }
}
