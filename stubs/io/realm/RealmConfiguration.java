// Stands in for Realm Java's RealmConfiguration: Realm is not served by any registry and needs native code.
package io.realm;

/**
 * Owns the in-memory store shared by every Realm opened on this configuration. The store always
 * starts empty at the current schema, so the schema version and migration are accepted and unused.
 */
public class RealmConfiguration {
    final RealmStore store = new RealmStore();

    public static class Builder {
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
