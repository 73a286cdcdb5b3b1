// Stands in for Realm Java's RealmResults: Realm is not served by any registry and needs native code.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A live, sorted query result: once the store has changed, the next read runs the query again.
 * Change listeners run on the thread that added them, after each commit on the store.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmQuery<E> query;
    private final String fieldName;
    private final Sort sortOrder;
    private final List<Runnable> listeners = new ArrayList<>();
    private List<E> rows;
    private long version = -1;

    RealmResults(RealmQuery<E> query, String fieldName, Sort sortOrder) {
        this.query = query;
        this.fieldName = fieldName;
        this.sortOrder = sortOrder;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public void removeAllChangeListeners() {
        query.store.listeners.removeAll(listeners);
        listeners.clear();
    }

    void addChangeListener(final Runnable listener) {
        final Handler handler = new Handler(Looper.myLooper());
        Runnable post = () -> handler.post(listener);
        listeners.add(post);
        query.store.listeners.add(post);
    }

    private List<E> rows() {
        long current = query.store.version;
        if (version != current) {
            rows = query.find();
            Collections.sort(rows, (a, b) -> {
                int order = RealmStore.compare(RealmStore.value(a, fieldName), RealmStore.value(b, fieldName));
                return sortOrder == Sort.ASCENDING ? order : -order;
            });
            version = current;
        }
        return rows;
    }
}
