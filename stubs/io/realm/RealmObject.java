// Stands in for Realm Java's RealmObject: Realm is not served by any registry and needs native code.
package io.realm;

/**
 * Base of the models. An object copied into a store keeps a reference to that store.
 */
public abstract class RealmObject {
    RealmStore store;

    /**
     * Removes the stored object with this object's primary key.
     */
    public final void deleteFromRealm() {
        store.remove(this);
    }
}
