// Stand-in for io.realm.RealmSchema (Realm Java): part of the in-memory Realm replacement (the
// native library does not load on the JVM host). The in-memory objects need no schema, so this
// only records the field names a migration adds, per class name.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    RealmSchema() {
    }

    public RealmObjectSchema get(String className) {
        RealmObjectSchema schema = classes.get(className);
        if (schema == null) {
            schema = new RealmObjectSchema();
            classes.put(className, schema);
        }
        return schema;
    }
}
