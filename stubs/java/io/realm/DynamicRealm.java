// Stand-in for io.realm.DynamicRealm (Realm Java): part of the in-memory Realm replacement (the
// native library does not load on the JVM host); only the schema access a migration uses.
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
