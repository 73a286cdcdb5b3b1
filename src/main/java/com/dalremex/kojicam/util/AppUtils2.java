/*
 * Static helpers shared by screens: an error toast, copying a stream into a file, checking whether
 * a package is installed or the network is up, rotating and mirroring a bitmap, and building a
 * plain ad request.
 */
package com.dalremex.kojicam.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppUtils2 {
    public static void showErrorToast(Context context) {
        Toast.makeText(context, "Cannot open this photo! Please try again.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies the whole stream into dst, replacing it, and closes both.
     */
    public static void copyStream(InputStream in, File dst) throws IOException {
        OutputStream out = new FileOutputStream(dst);
        try {
            // Each read fills at most 8 KB; the loop ends when read returns -1 at the end of the
            // stream, and each write uses only the count actually read.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Rotates by angle degrees, then flips horizontally when mirror is set. The source is recycled
     * when a new bitmap was made.
     */
    public static Bitmap rotateBitmap(Context context, int angle, Bitmap bitmap, boolean mirror) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        if (mirror) {
            // Applied after the rotation, so the flip works on the rotated image; with 90 and
            // mirror the picture is turned first, then its new left and right are swapped.
            matrix.postScale(-1, 1);
        }
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the source itself when the matrix changes nothing, as with angle
        // 0 and no mirror; recycling it then would free the bitmap being returned.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, which gives false.
        return info != null && info.isConnected();
    }

    public static AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }
}
