// Stand-in for io.realm.RealmObject (Realm Java): the base class of stored objects in the
// in-memory Realm replacement (the native library does not load on the JVM host).
package io.realm;

public abstract class RealmObject {
}
