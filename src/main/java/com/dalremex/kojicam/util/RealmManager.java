/*
 * Wraps one Realm instance that stores PhotoItem and FilterPreset records. The public constructor
 * initialises Realm, installs the shared configuration as the default and opens the default
 * instance. openNewInstance opens a further instance under the same configuration inside a new
 * manager. Realm instances are tied to the thread that opened them, so each manager belongs to one
 * thread and must be closed there. Each write runs between beginTransaction and commitTransaction
 * on the held instance.
 */
package com.dalremex.kojicam.util;

import android.content.Context;
import android.util.Log;

import com.dalremex.kojicam.model.FilterPreset;
import com.dalremex.kojicam.model.PhotoItem;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

public class RealmManager {
    private Realm realm;
    private RealmConfiguration config;

    public RealmManager(Context context) {
        // Realm.init must run before any configuration is built.
        Realm.init(context);

        RealmConfiguration config = getConfiguration();
        Realm.setDefaultConfiguration(config);
        realm = Realm.getDefaultInstance();
    }

    private RealmManager(Realm realm, RealmConfiguration config) {
        this.realm = realm;
        this.config = config;
    }

    /**
     * Built once and shared with managers opened from this one: schema 9 with PictureRealmMigration.
     */
    private RealmConfiguration getConfiguration() {
        if (config == null) {
            config = new RealmConfiguration.Builder().schemaVersion(9).migration(new PictureRealmMigration()).build();
        }
        return config;
    }

    public void close() {
        Log.e("ffff", "realm close ");
        realm.close();
    }

    public RealmManager openNewInstance() {
        RealmConfiguration realmConfig = getConfiguration();
        Realm realm = Realm.getInstance(realmConfig);

        return new RealmManager(realm, realmConfig);
    }

    public void saveEntries(PhotoItem photo, FilterPreset settings) {
        realm.beginTransaction();
        // copyToRealmOrUpdate overwrites a record with the same primary key; both records are
        // written in one transaction, so they commit together.
        realm.copyToRealmOrUpdate(photo);
        realm.copyToRealmOrUpdate(settings);
        realm.commitTransaction();
    }

    /**
     * Returns the highest photoId plus one, or 1234567890 when there are no photos. The id is not
     * reserved, so save the photo before asking for another.
     */
    public Long nextId() {
        synchronized (this) {
            Number currentId = realm.where(PhotoItem.class).max("photoId");
            Long nextId;
            if (currentId == null) {
                nextId = 1234567890L;
            } else {
                nextId = currentId.longValue() + 1;
            }
            return nextId;
        }
    }

    public FilterPreset findSettingsById(Long id) {
        // Returns null when no preset has this recordId.
        return realm.where(FilterPreset.class).equalTo("recordId", id).findFirst();
    }

    public RealmResults<PhotoItem> queryPhotosByDate() {
        // Returns photos newest first; the results stay tied to this manager's Realm.
        return realm.where(PhotoItem.class).findAllSorted("addedDate", Sort.DESCENDING);
    }

    public boolean isOpen() {
        return !realm.isClosed();
    }

    public void refresh() {
        // After close, isOpen reports false; this opens a new instance under the same
        // configuration so the manager can be used again.
        realm = Realm.getInstance(config);
    }

    public void deletePhotoById(Long id) {
        PhotoItem photo = realm.where(PhotoItem.class).equalTo("photoId", id).findFirst();
        // An unknown id is a no-op and opens no transaction.
        if (photo != null) {
            realm.beginTransaction();
            photo.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    /**
     * The action runs between the same two calls saveEntries uses to wrap its writes. If it throws,
     * the transaction is cancelled so later ones can begin.
     */
    public void runInTransaction(Runnable action) {
        realm.beginTransaction();
        try {
            action.run();
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            throw e;
        }
        realm.commitTransaction();
    }
}
