/*
 * Loads a thumbnail of an image file into a card's ImageView, sized to the card. The first bind
 * waits for a layout pass to measure the card and stores its size in static fields shared by all
 * cards. Later binds reuse that size and start loading at once. Each load is a ThumbnailLoader
 * that reports back through onBitmapLoaded, and cancelLoading stops the latest one.
 */
package com.dalremex.kojicam.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.analogphoto.rainbow.R;
import com.dalremex.kojicam.util.ThumbnailLoader;

public class SliderCardViewHolder extends RecyclerView.ViewHolder
        implements ThumbnailLoader.ThumbnailCallback {
    /**
     * Zero means not yet measured. Because these are static, the first measured card fixes the
     * size for every card bound later.
     */
    private static int thumbWidth = 0;
    private static int thumbHeight = 0;
    private final ImageView imageView;
    private ThumbnailLoader loadTask;

    public SliderCardViewHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.image);
    }

    void bind(final String imagePath, final int position) {
        if (thumbWidth == 0) {
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so this one-shot listener does not start another load on each
                    // later layout pass.
                    itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    thumbWidth = itemView.getWidth();
                    thumbHeight = itemView.getHeight();
                    loadThumbnail(imagePath, position);

                }
            });
        } else {
            loadThumbnail(imagePath, position);
        }
    }

    void cancelLoading() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    private void loadThumbnail(final String imagePath, final int position) {
        // Replaces loadTask, so cancelLoading can reach only the most recent load.
        loadTask = new ThumbnailLoader(itemView.getResources(),
                imagePath, thumbWidth, thumbHeight, this);
        loadTask.execute();
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
