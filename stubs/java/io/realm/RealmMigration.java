// Stand-in for io.realm.RealmMigration (Realm Java): part of the in-memory Realm replacement (the
// native library does not load on the JVM host). The in-memory store starts empty on each run, so
// it never has an older schema to migrate and never calls this.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
