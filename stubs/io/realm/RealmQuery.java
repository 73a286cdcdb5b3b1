// Stands in for Realm Java's RealmQuery: Realm is not served by any registry and needs native code.
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Matches the stored objects of one model class, reading their fields by reflection each time the
 * query runs.
 */
public class RealmQuery<E extends RealmObject> {
    final RealmStore store;
    private final Class<E> clazz;
    private final Map<String, Object> conditions = new HashMap<>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    /**
     * Null when nothing matches.
     */
    public Number max(String fieldName) {
        Object max = null;
        for (E object : find()) {
            Object value = RealmStore.value(object, fieldName);
            if (RealmStore.compare(value, max) > 0) {
                max = value;
            }
        }
        return (Number) max;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        conditions.put(fieldName, value);
        return this;
    }

    /**
     * Null when nothing matches.
     */
    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return new RealmResults<>(this, fieldName, sortOrder);
    }

    List<E> find() {
        List<E> found = new ArrayList<>();
        for (E object : store.all(clazz)) {
            boolean matches = true;
            for (Map.Entry<String, Object> condition : conditions.entrySet()) {
                matches &= Objects.equals(RealmStore.value(object, condition.getKey()), condition.getValue());
            }
            if (matches) {
                found.add(object);
            }
        }
        return found;
    }
}
