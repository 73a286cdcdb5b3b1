// Stands in for Realm Java's Realm: Realm is not served by any registry and needs native code, so this works on an in-memory store.
package io.realm;

import android.content.Context;

/**
 * One instance over the store of its configuration. Writes reach the store at once; committing
 * tells the change listeners.
 */
public class Realm {
    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        store = configuration.store;
    }

    /**
     * Nothing to load: the store lives in memory.
     */
    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return getInstance(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Each write takes the store's lock by itself, so there is nothing to begin.
     */
    public void beginTransaction() {
    }

    /**
     * Tells the change listeners.
     */
    public void commitTransaction() {
        for (Runnable listener : store.listeners) {
            listener.run();
        }
    }

    /**
     * Writes reach the store at once, so there is no transaction to undo.
     */
    public void cancelTransaction() {
    }

    /**
     * The store keeps this very object, in place of any earlier one with the
     * same primary key.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        store.put(object);
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }
}
