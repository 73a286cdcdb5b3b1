package com.dalremex.kojicam.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * Decodes the image file off the main thread, subsampled to about width x height, and hands the
 * bitmap to the callback on the main thread.
 */
public class ThumbnailLoader extends AsyncTask<Void, Void, Bitmap> {
    private final String imagePath;
    private final int width;
    private final int height;
    private final ThumbnailCallback callback;

    public ThumbnailLoader(Resources resources, String imagePath, int width, int height, ThumbnailCallback callback) {
        this.imagePath = imagePath;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // The largest whole sample size that keeps both sides at least the requested size; the
        // decoder may round it down to a power of 2.
        options.inSampleSize = Math.min(options.outWidth / width, options.outHeight / height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        callback.onBitmapLoaded(bitmap);
    }

    public interface ThumbnailCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
