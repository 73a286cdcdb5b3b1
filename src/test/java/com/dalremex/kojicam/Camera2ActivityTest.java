/*
 * Tests Camera2Activity on two shadow camera2 devices, each offering 320x240 and 640x480. Each
 * test builds the activity from an explicit intent and clicks its views. It then drains the
 * background handler's looper and then the main looper, so captures are saved before checks read
 * the photo store from AppSettings.getStore(). The checks cover the saved files and their pixel
 * sizes, the stored FilterPreset, the toggle state in AppSettings, timer and front-flash timing on
 * the paused main clock, the back-button dialogs, permission results, and the effects of resume
 * and re-creation.
 */
package com.dalremex.kojicam;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.analogphoto.rainbow.R;
import com.dalremex.kojicam.activity.Camera2Activity;
import com.dalremex.kojicam.activity.MyApplication;
import com.dalremex.kojicam.filter.DustOverlay;
import com.dalremex.kojicam.filter.EffectType;
import com.dalremex.kojicam.filter.LightLeakType;
import com.dalremex.kojicam.model.FilterPreset;
import com.dalremex.kojicam.model.PhotoItem;
import com.dalremex.kojicam.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Camera2Activity, the camera screen on the camera2 device, started by intent. */
@RunWith(RobolectricTestRunner.class)
public class Camera2ActivityTest extends ServedConfig {
    private Application app;

    /** Permissions, and camera2 devices "0" (back) and "1" (front) offering 640x480 and 320x240. */
    @Before public void giveDevice() {
        app = RuntimeEnvironment.getApplication();
        StartApp.giveDevice(app);
        // Id 0 faces back and id 1 faces front; both report a sensor orientation of 90 and the
        // same two sizes.
        for (int id = 0; id < 2; id++) {
            CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(c).set(CameraCharacteristics.LENS_FACING, id == 0
                    ? CameraCharacteristics.LENS_FACING_BACK : CameraCharacteristics.LENS_FACING_FRONT);
            shadowOf(c).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
            StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
            // Both sizes are added for each format, so 640x480 is the largest JPEG size offered;
            // the 4:3 check in the capture test depends on that.
            for (Size size : new Size[]{new Size(320, 240), new Size(640, 480)}) {
                map.addOutputSize(0x21, size).addOutputSize(0x22, size); // HAL formats: JPEG blob, preview
            }
            shadowOf(c).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
            // Cameras are registered under the string ids "0" and "1".
            shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("" + id, c);
        }
    }

    /**
     * Kept so a test can pause, resume, stop or destroy the activity that start() last built.
     */
    private ActivityController<Camera2Activity> controller;

    private Camera2Activity start() {
        // setup() runs create, start and resume before the idle lets posted work finish.
        controller = Robolectric.buildActivity(Camera2Activity.class, new Intent(app, Camera2Activity.class)).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Camera2Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Lets the saves posted to the screen's background thread end, then the main thread. */
    private static void finishSaves(Camera2Activity a) {
        // The background looper has to go first: anything it posts back to the main thread exists
        // only after it runs, and the main idle then handles it.
        shadowOf(a.getBackgroundHandler().getLooper()).idle();
        idle();
    }

    private static List<PhotoItem> photos() {
        // A test that captures once reads its photo at index 0.
        return AppSettings.getStore().queryPhotosByDate();
    }

    private static boolean spinning(Camera2Activity a) {
        // The lab button shows an AnimationDrawable while a save is in progress, so this is the
        // test's way to see a save still running.
        return ((ImageView) a.findViewById(R.id.button_lab)).getDrawable() instanceof AnimationDrawable;
    }

    private static int[] size(String path) {
        // Decoding bounds only reads the dimensions and allocates no pixels. The result is {width,
        // height}.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return new int[]{o.outWidth, o.outHeight};
    }

    @Test public void capturesAndSavesPhotoLikeTheCameraScreen() {
        // With auto-save on, the capture must also leave a copy in the public Pictures folder,
        // which the last assertion checks.
        AppSettings.setAutoSavePhotos(true);
        Camera2Activity a = start();
        click(a, R.id.button_capture);
        assertTrue("lab button spins while saving", spinning(a));
        finishSaves(a);

        assertFalse(spinning(a));
        // MyApplication's loadCount has to stay 0 through a whole capture and save.
        assertEquals(0, ((MyApplication) app).loadCount.get());
        assertEquals(1, photos().size());
        PhotoItem photo = photos().get(0);
        File cover = new File(photo.getDisplayUrl());
        // The unfiltered original, the filtered photo and the cover must all exist as non-empty
        // files.
        for (String path : new String[]{photo.getUrlNoFilter(), photo.getUrl(), cover.getPath()}) {
            assertTrue(path, new File(path).length() > 0);
        }
        assertTrue(photo.getUrlNoFilter().endsWith("_ORG.jpg"));
        assertTrue(cover.getName().endsWith("_COVER.jpg"));
        // 640x480 is the larger of the two sizes offered, so the photo keeps the full 4:3 frame.
        assertArrayEquals("4:3 from the largest JPEG size", new int[]{640, 480}, size(photo.getUrl()));
        FilterPreset preset = AppSettings.getStore().findSettingsById(photo.getPhotoId());
        // No film was picked, so the preset stores the index of the first EffectType.
        assertEquals(Integer.valueOf(EffectType.values()[0].getIndex()), preset.getFilterId());
        File gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The gallery copy keeps the photo's file name, the same way PhotoStorage.savePhoto names
        // its copy.
        assertTrue(new File(gallery, new File(photo.getUrl()).getName()).exists());
    }

    @Test public void togglesShowAndShapeTheNextPhoto() {
        Camera2Activity a = start();
        // 3D starts off and the light leak and dust start on, so one click on each flips them to
        // the state asserted below.
        click(a, R.id.button_3d);
        assertEquals("3D On", ((TextView) a.findViewById(R.id.text_filter_name)).getText().toString());
        click(a, R.id.button_light_leak);
        click(a, R.id.button_dust);
        assertTrue("3D on, light leak and dust off (both start on)", AppSettings.is3DEffectEnabled()
                && !AppSettings.isLightLeakEnabled() && !AppSettings.isDustEffectEnabled());
        assertEquals(R.drawable.dust_off, shadowOf(((ImageView) a.findViewById(R.id.button_dust)).getDrawable()).getCreatedFromResId());

        // After one click the ratio is 1:1, and the crop overlay is shown over the preview.
        click(a, R.id.button_ratio);
        assertEquals("1:1", ((TextView) a.findViewById(R.id.button_ratio)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_crop).getVisibility());
        click(a, R.id.button_grid);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_grid_1).getVisibility());
        click(a, R.id.button_flash);
        assertEquals("Flash on", ShadowToast.getTextOfLatestToast());

        RecyclerView strip = a.findViewById(R.id.list_filter);
        // The adapter item at position 3 has to be laid out for its view holder to be found;
        // setup() lays it out.
        strip.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();
        assertEquals(EffectType.values()[3].getDisplayName(), ((TextView) a.findViewById(R.id.text_filter_name)).getText().toString());

        click(a, R.id.button_capture);
        finishSaves(a);
        PhotoItem photo = photos().get(0);
        // Square crop of the 640x480 frame keeps the short side, which gives 480x480.
        assertArrayEquals("square crop", new int[]{480, 480}, size(photo.getUrl()));
        FilterPreset preset = AppSettings.getStore().findSettingsById(photo.getPhotoId());
        assertEquals(Integer.valueOf(EffectType.values()[3].getIndex()), preset.getFilterId());
        assertTrue(preset.getEnabled());
        // The preset still records the first light leak and the first dust even though both were
        // switched off, and getEnabled is true.
        assertEquals(Integer.valueOf(LightLeakType.values()[0].getIndex()), preset.getLightLeakId());
        assertEquals(Integer.valueOf(DustOverlay.values()[0].getIndex()), preset.getDustId());
    }

    @Test public void timerCountsDownBeforeThePhoto() {
        Camera2Activity a = start();
        // One click moves the timer index from its start to 1.
        click(a, R.id.button_timer);
        assertEquals(Integer.valueOf(1), AppSettings.getTimerIndex());
        click(a, R.id.button_capture);
        finishSaves(a);
        // Right after the capture only the countdown dialog is showing and nothing is saved yet.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(photos().isEmpty());

        // Advancing the paused main clock by 3 s runs the delayed countdown steps; after that the
        // capture goes through and is saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        finishSaves(a);
        assertEquals(1, photos().size());
    }

    @Test public void switchedToFrontCameraFlashLightsTheScreen() {
        Camera2Activity a = start();
        // Switch to the front camera first, then turn the flash on.
        click(a, R.id.button_switch_camera);
        click(a, R.id.button_flash);
        click(a, R.id.button_capture);
        View screen = a.findViewById(R.id.front_flash_screen);
        // On the front camera the flash lights a full-screen view. It is visible right after
        // capture and gone once 500 ms of main-looper time have passed.
        assertEquals(View.VISIBLE, screen.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, screen.getVisibility());
        finishSaves(a);
        assertEquals(1, photos().size());
    }

    /**
     * Uses three separate starts. In the first the partner prompt is declined and the screen
     * finishes without starting anything. In the second the prompt comes again, is accepted, and
     * opens the store with ACTION_VIEW. In the third no prompt appears: the quit dialog carries an
     * ad container, its no button keeps the screen open and its yes button finishes it.
     */
    @Test public void backAsksForThePartnerAppUntilAccepted() {
        Camera2Activity a = start();
        a.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Try our partner app?", ((TextView) prompt.findViewById(R.id.text_title)).getText().toString());
        prompt.findViewById(R.id.button_no).performClick();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());

        a = start();
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id=com.example.partnerapp"));
        assertTrue(a.isFinishing());

        a = start();
        a.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertNotNull("quit dialog, with its ad", quit.findViewById(R.id.adContainer));
        quit.findViewById(R.id.button_no).performClick();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        assertTrue(a.isFinishing());
    }

    @Test public void firstRunAsksForPermissionsAndOpensTheCameraOnceGranted() {
        String[] all = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Both permissions are denied while the activity starts, then granted before the results
        // are delivered.
        shadowOf(app).denyPermissions(all);
        Camera2Activity a = start();
        shadowOf(app).grantPermissions(all);
        // Grant results of 0 are PERMISSION_GRANTED. Both request codes are delivered, and the
        // capture afterwards proves the camera opened.
        a.onRequestPermissionsResult(9999, all, new int[]{0, 0});
        a.onRequestPermissionsResult(9222, all, new int[]{0, 0});
        idle();
        click(a, R.id.button_capture);
        finishSaves(a);
        assertEquals(1, photos().size());
        assertFalse(a.isFinishing());

        // A result of -1 (PERMISSION_DENIED) for the first permission under code 9999 ends the
        // screen with the storage toast, shown in upper case.
        a.onRequestPermissionsResult(9999, all, new int[]{-1, 0});
        assertEquals("Storage permission is needed to run this application!".toUpperCase(), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test public void comingBackReopensCameraAndKeepsSavedPhotos() throws Exception {
        Camera2Activity a = start();
        // Pause and resume must reopen the camera; the capture after them succeeds only if it was
        // reopened.
        controller.pause().resume();
        idle();
        click(a, R.id.button_capture);
        finishSaves(a);
        assertEquals("camera reopened on resume", 1, photos().size());
        File picked = new File(((MyApplication) app).getAppDir(), "TMP_IMG_1.jpg");
        // createNewFile returning true shows the temp file did not exist before.
        assertTrue(picked.createNewFile());
        // The activity is destroyed, and the next start() builds a fresh one.
        controller.pause().stop().destroy();

        start();
        PhotoItem photo = photos().get(0);
        assertTrue(new File(photo.getUrl()).exists() && new File(photo.getUrlNoFilter()).exists());
        // The new screen deletes leftover TMP_ files from the app directory, while the saved photo
        // and its original stay in place.
        assertFalse(picked.exists());
    }
}
