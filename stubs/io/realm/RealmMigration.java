// Stands in for Realm Java's RealmMigration: Realm is not served by any registry and needs native code.
package io.realm;

/**
 * Never called here: the in-memory store is always made at the configuration's schema version.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
