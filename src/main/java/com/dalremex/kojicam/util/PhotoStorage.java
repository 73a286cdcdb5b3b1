package com.dalremex.kojicam.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.format.DateFormat;

import com.dalremex.kojicam.activity.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Photo files: the app's own copies in the app directory, and copies saved to the device's
 * pictures.
 */
public class PhotoStorage {
    public static String getTimestampName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /**
     * Writes a JPEG into the app directory: name + ".jpg" when filtered, name + "_ORG.jpg" for the
     * unfiltered original, so both can share one name. Returns the file even if writing failed.
     */
    public static File saveBitmap(Context context, String name, Bitmap bitmap, boolean filtered) {
        File dir = ((MyApplication) context.getApplicationContext()).getAppDir();
        File file = new File(dir, filtered ? name + ".jpg" : name + "_ORG.jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Copies the photo at path into the device's Pictures folder and has the media scanner add
     * it, so it shows in the gallery.
     */
    public static void savePhoto(String path, Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, new File(path).getName());
        try {
            AppUtils2.copyStream(new FileInputStream(path), file);
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Uri getUriForFile(Context context, String path) {
        return FileProvider.getUriForFile(context, "com.analogphoto.rainbow.fileprovider", new File(path));
    }

    public static CharSequence formatDate(Date date) {
        return DateFormat.format("MMM dd, yyyy", date);
    }
}
