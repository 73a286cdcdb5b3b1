// Stands in for realm android-adapters' RealmRecyclerViewAdapter: it is not served by any registry, and it needs Realm, which needs native code.
package io.realm;

import android.support.v7.widget.RecyclerView;

/**
 * Shows an ordered collection and, while attached to a RecyclerView, redraws after each commit on
 * the collection's store.
 */
public abstract class RealmRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final OrderedRealmCollection<T> adapterData;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data) {
        this.adapterData = data;
    }

    @Override
    public int getItemCount() {
        return adapterData.size();
    }

    public T getItem(int index) {
        return adapterData.get(index);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        ((RealmResults<?>) adapterData).addChangeListener(this::notifyDataSetChanged);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        ((RealmResults<?>) adapterData).removeAllChangeListeners();
    }
}
