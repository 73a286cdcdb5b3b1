// Stands in for Realm Java's OrderedRealmCollection: Realm is not served by any registry and needs native code.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
}
