/*
 * Checks and requests the runtime permissions the camera features need. The two check methods
 * report whether camera access or external-storage writing has been granted. requestPermissions
 * always asks for camera and audio, and adds storage when its flag is set. It always uses request
 * code 9222, so the activity's permission-result callback must look for that code. Only the
 * Activity argument is used to check and request, so these methods keep no state of their own.
 */
package com.dalremex.kojicam.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class PermissionHelper {
    public static boolean hasCameraPermission(Activity activity) {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission(Activity activity) {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, boolean requestStoragePermission) {
        // When the system says a rationale should be shown for any requested permission, a toast
        // is shown first. The storage rationale is checked only when storage is being requested.
        // Both branches send the same request.
        if ((ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA))
                || (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO))
                || (requestStoragePermission && (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)))) {
            // The toast does not wait for the user, so it shows alongside the system permission
            // prompt.
            Toast.makeText(activity, "Camera permission is needed to run this application", Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(activity, requestStoragePermission ? new String[] { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE } : new String[] { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO }, 9222);
        } else {
            ActivityCompat.requestPermissions(activity, requestStoragePermission ? new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE} : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 9222);
        }
    }
}
