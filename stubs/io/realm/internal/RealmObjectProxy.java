// Stands in for Realm Java's RealmObjectProxy: Realm is not served by any registry and needs native code.
package io.realm.internal;

/**
 * Implemented only by Realm's generated proxies. The in-memory store makes none, so the models'
 * instanceof checks on it are false.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
