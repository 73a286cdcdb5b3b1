// Stands in for the database file that Realm Java's native core keeps: Realm is not served by any registry and needs native code, so objects are held in memory for the life of the process.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The objects of one configuration, shared by every Realm opened on it from any thread. Each model
 * class has a table keyed by its primary key, the model's first declared field (photoId, recordId).
 */
final class RealmStore {
    private final Map<Class<?>, Map<Object, RealmObject>> tables = new HashMap<>();
    final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    // Raised on every change, so results know when to run their query again.
    volatile long version;

    synchronized void put(RealmObject object) {
        table(object.getClass()).put(primaryKey(object), object);
        object.store = this;
        version++;
    }

    synchronized void remove(RealmObject object) {
        table(object.getClass()).remove(primaryKey(object));
        version++;
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> all(Class<E> clazz) {
        return new ArrayList<>((Collection<E>) (Collection<?>) table(clazz).values());
    }

    private Map<Object, RealmObject> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, k -> new LinkedHashMap<>());
    }

    private static Object primaryKey(RealmObject object) {
        return value(object, object.getClass().getDeclaredFields()[0].getName());
    }

    static Object value(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
        }
    }

    /**
     * Orders field values the way Realm sorts them: null first, then by natural order.
     */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        return a == null ? (b == null ? 0 : -1) : b == null ? 1 : ((Comparable<Object>) a).compareTo(b);
    }
}
