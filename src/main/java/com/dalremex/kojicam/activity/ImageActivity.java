/*
 * Hosts a fragment container that starts with PictureListFragment, and copies an image returned
 * from another activity into the app directory before opening ImageFilterActivity on that copy.
 * onCreate installs the first fragment and opens the photo store handle, and onDestroy closes it.
 * showFragment swaps fragments only while the paused flag, kept by onPause and onResume, is false.
 */
package com.dalremex.kojicam.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.analogphoto.rainbow.R;
import com.dalremex.kojicam.fragment.PictureListFragment;
import com.dalremex.kojicam.util.AppSettings;
import com.dalremex.kojicam.util.AppUtils2;

import java.io.File;
import java.io.IOException;


public class ImageActivity extends BaseAdActivity {


    private Uri selectedImageUri;
    private Handler backgroundHandler2;
    /**
     * Set in onPause and cleared in onResume; showFragment reads it to refuse transactions in
     * between.
     */
    private boolean paused;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        // On recreation the fragment manager restores the fragment it already had, so a new list
        // is installed only on a first start.
        if (savedInstanceState == null) {
            showFragment(new PictureListFragment(), false);
        }

        helper = AppSettings.getStore().openNewInstance();

        loadPopupAd();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent itself is not read; only a closed store handle is replaced by a fresh
        // one.
        if (!helper.isOpen())
            helper = helper.openNewInstance();
    }

    @Override
    protected void onDestroy() {
        finish();
        helper.close();
        if (backgroundHandler2 != null) {
            // quitSafely exists from API 18; before that, quit stops the looper and drops any
            // queued messages, while quitSafely first lets messages that are already due run.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                backgroundHandler2.getLooper().quit();
            } else {
                backgroundHandler2.getLooper().quitSafely();
            }
            backgroundHandler2 = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }


    public void showFragment(Fragment fragment, boolean addToBackStack) {
        // A request made while paused is dropped rather than queued, since committing after the
        // state is saved can fail with a state-loss exception.
        if (!paused) {
            // The simple class name becomes the fragment's tag, not the back stack entry name,
            // which stays null.
            String backStateName = fragment.getClass().getSimpleName();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.main_content_fragment_layout, fragment, backStateName);
            if (addToBackStack) {
                ft.addToBackStack(null);
            }
            ft.commit();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1889 with RESULT_OK is handled; cancelled results and other codes do
        // nothing.
        if (resultCode == RESULT_OK) {
            switch(requestCode) {
                case 1889:
                    selectedImageUri = data != null ? data.getData() : null;
                    // A result without data carries no image, so the toast shows.
                    if (selectedImageUri == null) {
                        AppUtils2.showErrorToast(this);
                        return;
                    }
                    // save file
                    File file = new File(application.getAppDir(), "TMP_IMG_" + System.currentTimeMillis() + ".jpg");

                    // The TMP_IMG_ prefix is what MyApplication.clearTempFiles matches when it
                    // removes these copies, and the millisecond time keeps the names of separate
                    // picks apart.
                    try {
                        // On an IOException the error toast shows and the editor is not opened.
                        AppUtils2.copyStream(getContentResolver().openInputStream(selectedImageUri),
                                file);
                        // The editor gets only the path of the copy and no picture_id extra,
                        // unlike the editor that ViewImageActivity starts.
                        Intent intent = new Intent(this, ImageFilterActivity.class);
                        intent.putExtra("image_path", file.getAbsolutePath());
                        startActivity(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        AppUtils2.showErrorToast(this);
                    }
                    break;
            }
        }
    }
}
