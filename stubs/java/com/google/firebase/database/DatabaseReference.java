// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database): part
// of the small in-process replacement (the service is not served here). setValue stores the value
// at once (objects by their field names, whole numbers as Long) and returns a completed Task.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, 0);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, childPath(pathString));
    }

    public Task<Void> setValue(Object value) {
        database.write(path, ValueMapper.toTree(value));
        return Tasks.forResult(null);
    }
}
