// Stands in for Realm Java's Sort: Realm is not served by any registry and needs native code.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
