// Stand-in for io.realm.RealmObjectSchema (Realm Java): part of the in-memory Realm replacement
// (the native library does not load on the JVM host); it records field names only.
package io.realm;

import java.util.HashSet;
import java.util.Set;

public class RealmObjectSchema {

    private final Set<String> fields = new HashSet<>();

    RealmObjectSchema() {
    }

    public boolean hasField(String fieldName) {
        return fields.contains(fieldName);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        fields.add(fieldName);
        return this;
    }
}
