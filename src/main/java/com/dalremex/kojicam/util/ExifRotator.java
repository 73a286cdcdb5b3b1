package com.dalremex.kojicam.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.media.ExifInterface;

import java.io.IOException;

public class ExifRotator {
    /**
     * Turns a bitmap decoded from path upright by the file's EXIF orientation. A null bitmap gives
     * null, and an unreadable EXIF leaves the bitmap as it is.
     */
    public static Bitmap rotateByExif(Context context, String path, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int angle = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (angle == 0) {
            return bitmap;
        }
        return AppUtils2.rotateBitmap(context, angle, bitmap, false);
    }
}
