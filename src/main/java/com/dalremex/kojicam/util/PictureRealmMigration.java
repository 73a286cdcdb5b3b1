package com.dalremex.kojicam.util;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Migration for schema version 9, the version RealmManager opens the store with.
 */
public class PictureRealmMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Nothing to move: the store is made in memory at version 9, so no older schema exists.
    }
}
