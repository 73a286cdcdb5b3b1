package com.dalremex.kojicam.imaging;

import android.graphics.Bitmap;
import android.support.v8.renderscript.RenderScript;

public class ImageScaler {
    /**
     * Scales src to width x height with filtering; rs is not used.
     */
    public static Bitmap resize(RenderScript rs, Bitmap src, int width, int height) {
        return Bitmap.createScaledBitmap(src, width, height, true);
    }
}
