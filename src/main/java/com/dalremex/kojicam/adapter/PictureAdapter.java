/*
 * Shows thumbnails of stored photos from a Realm collection and routes taps one of two ways. In
 * selection mode a tap flips the check badge on screen and passes the PhotoItem to clickListener.
 * Otherwise a tap passes the photo id and a file path to pathClickListener. selectedItems belongs
 * to the caller and is only read here, to decide whether each badge shows. preferPreview picks
 * between the filtered and unfiltered files for both the thumbnail and the tapped path.
 */
package com.dalremex.kojicam.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.analogphoto.rainbow.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.dalremex.kojicam.model.PhotoItem;
import com.dalremex.kojicam.util.AppSettings;
import com.dalremex.kojicam.util.LongKeyCallback;
import com.dalremex.kojicam.util.ResultCallback;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class PictureAdapter extends RealmRecyclerViewAdapter<PhotoItem, PictureAdapter.PictureViewHolder> {
    private final Context context;
    private final List<PhotoItem> selectedItems;
    private final LongKeyCallback<String> pathClickListener;
    private final ResultCallback clickListener;
    /**
     * Nothing in this class changes it, so it stays true: thumbnails load getDisplayUrl and taps
     * pass getUrl.
     */
    private Boolean preferPreview = true;
    /**
     * Read only at bind time, so changing it affects only rows bound afterwards. Rows already on
     * screen keep their old click behaviour until they are rebound.
     */
    private boolean selectionEnabled;

    public PictureAdapter(Context context,
                          OrderedRealmCollection<PhotoItem> pictures,
                          List<PhotoItem> selectedItems,
                          LongKeyCallback<String> pathClickListener,
                          ResultCallback clickListener) {
        // The Realm collection is handed to RealmRecyclerViewAdapter, which supplies getItem and
        // the item count.
        super(pictures);
        this.context = context;
        this.clickListener = clickListener;
        this.selectedItems = selectedItems;
        this.pathClickListener = pathClickListener;
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_picture, parent, false);
        return new PictureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PictureViewHolder holder, int position) {
        PhotoItem photoItem = getItem(position);
        holder.bind(context, photoItem);
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    public class PictureViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        private final ImageView selectedBadge;

        PictureViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.image);
            selectedBadge = itemView.findViewById(R.id.selected);
        }

        void bind(Context context, final PhotoItem item) {
            String path = preferPreview ? item.getDisplayUrl() : item.getUrlNoFilter();
            Uri thumbnailUri = Uri.fromFile(new File(path));
            // A new formatter is built on each bind. It has second precision, so the cache
            // signature changes only when the modify time moves by at least a second.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z");
            String signatureAddedDate = sdf.format(item.getAddedDate());
            // Falls back to the added date when the photo has never been modified, so the
            // signature always has a value.
            String signatureModifiedDate = signatureAddedDate;
            if (item.getLastModifyDate() != null) {
                signatureModifiedDate = sdf.format(item.getLastModifyDate());
            }

            // Keying the request on the modify date makes Glide treat an edited file at the same
            // path as a new image. With disk caching off, only a decode still held in memory under
            // the same signature can be reused.
            Glide.with(context)
                    .load(thumbnailUri)
                    .apply(new RequestOptions().signature(new ObjectKey(signatureModifiedDate))
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(thumbnail);
            // Badge shows membership in selectedItems at bind time, using PhotoItem's equals.
            if (selectedItems.contains(item)) {
                selectedBadge.setVisibility(View.VISIBLE);
            } else {
                selectedBadge.setVisibility(View.GONE);
            }

            // Only one of the two click listeners is set. If the matching callback is null, no
            // listener is set, and a recycled view keeps the listener from its earlier bind.
            if (selectionEnabled) {
                if (clickListener != null) {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!AppSettings.getStore().isOpen()) {
                                AppSettings.getStore().refresh();
                            }
                            // Badge is flipped from the list's state before clickListener runs.
                            // The list itself is not changed here, so keeping it in step with the
                            // badge is left to the callback.
                            if (selectedItems.contains(item)) {
                                selectedBadge.setVisibility(View.GONE);
                            } else {
                                selectedBadge.setVisibility(View.VISIBLE);
                            }

                            clickListener.onResult(item);
                        }
                    });
                }
            } else {
                if (pathClickListener != null) {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!AppSettings.getStore().isOpen()) {
                                AppSettings.getStore().refresh();
                            }
                            // The tapped path differs from the thumbnail's: getUrl instead of
                            // getDisplayUrl when preferPreview is set.
                            String path = preferPreview ? item.getUrl() : item.getUrlNoFilter();
                            pathClickListener.onEntry(item.getPhotoId(), path);
                        }
                    });
                }
            }
        }
    }
}
