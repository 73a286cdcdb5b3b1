// Stands in for Realm Java's DynamicRealm, the type RealmMigration.migrate takes: Realm is not served by any registry and needs native code.
package io.realm;

public class DynamicRealm {
}
