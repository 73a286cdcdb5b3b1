/*
 * Tests MainActivity, the Camera API 1 camera screen, against a local ConfigServer started once
 * for the whole class. The server serves a temp copy of stubs/config/app.json, and its URL is
 * published in the config.url system property. Tests open the screen through the launcher intent
 * and wait for the served config where they need it. They read the private fields camera,
 * currentFilter and currentEffect through ReflectionHelpers and check the toggles, the kept
 * settings, film selection, camera switching, the back-button dialogs, the update dialog and the
 * permission flow. The update test edits the temp copy and restores it in a finally block, so
 * later tests see the original document. The last test checks SizeCollection and AspectRatio
 * directly, without an activity.
 */
package com.dalremex.kojicam;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.analogphoto.rainbow.R;
import com.dalremex.kojicam.activity.MainActivity;
import com.dalremex.kojicam.activity.MyApplication;
import com.dalremex.kojicam.filter.EffectType;
import com.dalremex.kojicam.ratio.AspectRatio;
import com.dalremex.kojicam.ratio.Size2;
import com.dalremex.kojicam.ratio.SizeCollection;
import com.dalremex.kojicam.util.AppSettings;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import configserver.ConfigServer;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/** The camera screen (MainActivity, Camera API 1): start, toggles, filters, camera switch, back and update. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {
    /**
     * Static and shared by all tests: one server and one document for the class.
     */
    private static ConfigServer server;
    private static File doc;
    private static String json;

    @BeforeClass public static void serveConfig() throws Exception {
        // The original text is kept so the update test can put it back after changing the file.
        json = new String(Files.readAllBytes(new File("stubs/config/app.json").toPath()), "UTF-8");
        // A temp copy lets tests rewrite the served document without touching the stub in the
        // source tree.
        doc = File.createTempFile("app", ".json");
        Files.write(doc.toPath(), json.getBytes("UTF-8"));
        server = ConfigServer.start(doc);
        // Set before any test launches the screen.
        System.setProperty("config.url", server.url());
    }

    /**
     * Runs once after all tests: stops the server and removes the temp file.
     */
    @AfterClass public static void stopServer() {
        server.stop();
        doc.delete();
    }

    private static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Checks the condition, then idles, then sleeps 20 ms, and repeats. The test fails with
        // "timed out" once 10 s have passed without the condition becoming true.
        for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }

    /** Waits for the config the app asked for at start (the document's review_count 3, default 5). */
    private static void waitForConfig() throws Exception {
        // The served value 3 differs from the default 5, so reading 3 proves the served config has
        // arrived.
        waitFor(() -> app().config.getData().getReviewCount() == 3);
    }

    private static MainActivity launch() {
        StartApp.giveDevice(app());
        // The launcher intent makes the screen start as it would from the home screen.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static int icon(Activity a, int id) {
        // Gives the resource id the ImageView's drawable was created from, so icons can be
        // compared by id.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test public void startLoadsConfigSetsFontAndOpensCameraWithFilterStrip() throws Exception {
        MainActivity a = launch();
        waitForConfig();
        // 60000 is the served delay_time.
        assertEquals(60000, app().config.getData().getDelayTime());

        // The button must use the identical Typeface object that TypefaceUtils.load returns for
        // that asset path.
        assertSame(TypefaceUtils.load(a.getAssets(), "fonts/sofiapro-light.otf"),
                ((TextView) a.findViewById(R.id.button_ratio)).getTypeface());
        assertEquals("4:3", text(a, R.id.button_ratio));
        RecyclerView strip = a.findViewById(R.id.list_filter);
        // One strip item per EffectType, at least one laid out, and an open camera.
        assertEquals(EffectType.values().length, strip.getAdapter().getItemCount());
        assertTrue(strip.getChildCount() > 0);
        assertNotNull(getField(a, "camera"));
    }

    @Test public void togglesShowTheirNameChangeIconAndPersist() throws Exception {
        MainActivity a = launch();
        // Each row holds a toggle id, the caption shown in text_filter_name after one click, and
        // the icon the toggle then shows.
        Object[][] toggles = {
                {R.id.button_3d, "3D On", R.drawable.e3d_on},
                {R.id.button_light_leak, "Lightleak Off", R.drawable.lightleaks_off},
                {R.id.button_dust, "Dust Off", R.drawable.dust_off},
                {R.id.button_grid, "Grid on", R.drawable.icon_grid},
                {R.id.button_flash, "Flash on", R.drawable.icon_flash_on}};
        for (Object[] t : toggles) {
            click(a.findViewById((Integer) t[0]));
            assertEquals(t[1], text(a, R.id.text_filter_name));
            assertEquals(t[2], icon(a, (Integer) t[0]));
        }
        assertEquals(View.VISIBLE, visibility(a, R.id.layout_grid_1));
        // The flash toggle must reach the open camera's parameters, not just its icon.
        assertEquals("on", ((Camera) getField(a, "camera")).getParameters().getFlashMode());

        // Four clicks cycle the timer icon 3, 10, 0, 3, so the setting left behind is the 3-second
        // timer.
        int[] timers = {R.drawable.timer_3, R.drawable.timer_10, R.drawable.timer_0, R.drawable.timer_3};
        for (int timer : timers) {
            click(a.findViewById(R.id.button_timer));
            assertEquals(timer, icon(a, R.id.button_timer));
        }

        click(a.findViewById(R.id.button_ratio));
        assertEquals("1:1", text(a, R.id.button_ratio));
        assertEquals(View.VISIBLE, visibility(a, R.id.layout_crop));

        // The arrow hides the filter strip, and a second click shows it again.
        click(a.findViewById(R.id.layout_arrow));
        assertEquals(View.GONE, visibility(a, R.id.list_filter));
        click(a.findViewById(R.id.layout_arrow));
        assertEquals(View.VISIBLE, visibility(a, R.id.list_filter));

        // A new camera screen shows the kept settings.
        MainActivity again = launch();
        assertEquals(R.drawable.e3d_on, icon(again, R.id.button_3d));
        assertEquals(R.drawable.lightleaks_off, icon(again, R.id.button_light_leak));
        assertEquals(R.drawable.dust_off, icon(again, R.id.button_dust));
        assertEquals(R.drawable.timer_3, icon(again, R.id.button_timer));
        // The kept timer index maps to 3 in TIMER_SECONDS, which agrees with the timer_3 icon.
        assertEquals(3, (int) AppSettings.TIMER_SECONDS[AppSettings.getTimerIndex()]);
        assertEquals("1:1", text(again, R.id.button_ratio));
        assertEquals(View.VISIBLE, visibility(again, R.id.layout_crop));
    }

    @Test public void pickingAFilmSwapsTheLookupFilterAndShowsItsName() {
        MainActivity a = launch();
        Object before = getField(a, "currentFilter");
        RecyclerView strip = a.findViewById(R.id.list_filter);
        // Picks the item at adapter position 2.
        click(strip.findViewHolderForAdapterPosition(2).itemView);

        assertEquals("FJ Color 1", text(a, R.id.text_filter_name));
        assertSame(EffectType.values()[2], getField(a, "currentEffect"));
        assertEquals(R.drawable.lookup_fuji, EffectType.values()[2].getLookupRes());
        // Picking a film must replace the filter object, not just its name and effect.
        assertNotSame(before, getField(a, "currentFilter"));
    }

    @Test public void switchingGoesToTheFrontCameraAndBack() {
        MainActivity a = launch();
        // The back camera is kept to check afterwards that it was released.
        Camera back = getField(a, "camera");
        click(a.findViewById(R.id.button_switch_camera));
        Camera front = getField(a, "camera");
        assertTrue(shadowOf(back).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The front camera's parameters carry a rotation of 270.
        assertEquals(270, shadowOf(front.getParameters()).getRotation());

        // Switching again releases the front camera and reopens id 0.
        click(a.findViewById(R.id.button_switch_camera));
        assertTrue(shadowOf(front).isReleased());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test public void backOffersAPartnerAppNotInstalledElseExits() throws Exception {
        // The served config is in place before the screen opens.
        waitForConfig();
        MainActivity a = launch();
        a.onBackPressed();
        idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Partner App", ((TextView) offer.findViewById(R.id.text_title)).getText().toString());
        click(offer.findViewById(R.id.button_install));
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString()
                .startsWith("market://details?id=com.example.partnerapp&"));
        // No closes the offer without ending the screen; the next back press shows the exit
        // dialog, whose yes button finishes it.
        click(offer.findViewById(R.id.button_no));
        assertFalse(offer.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_yes));
        assertTrue(a.isFinishing());

        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.example.partnerapp";
        // With the partner package installed, the next screen's back press shows no new dialog and
        // finishes at once.
        shadowOf(app().getPackageManager()).installPackage(partner);
        MainActivity b = launch();
        Dialog last = ShadowDialog.getLatestDialog();
        b.onBackPressed();
        idle();
        assertSame(last, ShadowDialog.getLatestDialog());
        assertTrue(b.isFinishing());
    }

    @Test public void aNewerVersionShowsTheUpdateDialogWithoutLaterWhenForced() throws Exception {
        waitForConfig();
        // Only the exact text "force": 0 is replaced; if the stub lacked it, the file would stay
        // the same and the later waitFor would time out.
        Files.write(doc.toPath(), json.replace("\"force\": 0", "\"force\": 1").getBytes("UTF-8"));
        try {
            // The screen reloads the config when it resumes; the next screen sees the forced update.
            MainActivity a = launch();
            AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Update", update.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            // The first dialog still shows its negative button, and its positive button opens the
            // store page for the app's own package.
            assertEquals(View.VISIBLE, update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            click(update.getButton(DialogInterface.BUTTON_POSITIVE));
            assertEquals("market://details?id=com.analogphoto.rainbow",
                    shadowOf(a).getNextStartedActivity().getDataString());

            // Waits until the reloaded config carries force 1; the screen launched after that must
            // show a new dialog without the negative button.
            waitFor(() -> app().config.getData().getUpdate().getForce() == 1);
            launch();
            AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNotSame(update, forced);
            assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        } finally {
            // Runs even when an assertion fails, so the other tests are served force 0 again.
            Files.write(doc.toPath(), json.getBytes("UTF-8"));
        }
    }

    @Test public void withoutStoragePermissionTheScreenAsksAndEndsWhenDenied() {
        // Denied before the build, and StartApp.giveDevice is not called yet, so the screen opens
        // without a camera and asks with request code 9222.
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(getField(a, "camera"));
        assertEquals(9222, shadowOf(a).getLastRequestedPermission().requestCode);

        StartApp.giveDevice(app());
        // Granting the camera under 9222 opens the camera.
        a.onRequestPermissionsResult(9222, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(getField(a, "camera"));

        // Denying storage under 9999 shows the upper-case storage toast and finishes the screen.
        a.onRequestPermissionsResult(9999, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("STORAGE PERMISSION IS NEEDED"));
        assertTrue(a.isFinishing());
    }

    /** Preview: the smallest 4:3 size covering the 320x470 screen; picture: the largest 4:3 size. */
    @Test public void theCameraGetsThe43SizesThatFitTheScreen() {
        MainActivity a = launch();
        Camera.Parameters params = ((Camera) getField(a, "camera")).getParameters();
        // 640 wide for the preview and 800 wide for the picture.
        assertEquals(640, shadowOf(params).getPreviewWidth());
        assertEquals(800, shadowOf(params).getPictureWidth());
    }

    @Test public void sizesGroupByReducedRatioInAreaOrder() {
        SizeCollection sizes = new SizeCollection();
        for (Size2 s : Arrays.asList(new Size2(1600, 1200), new Size2(1920, 1080), new Size2(640, 480),
                new Size2(1280, 720))) {
            // add returns true for each new size, and false below for the repeated 640x480.
            assertTrue(sizes.add(s));
        }
        assertFalse(sizes.add(new Size2(640, 480)));
        AspectRatio four3 = AspectRatio.getInstance(4, 3);
        // 1600x1200 reduces to 4:3 and gives the same instance, so ratios are compared by
        // identity.
        assertSame(four3, AspectRatio.getInstance(1600, 1200));
        // 1920x1080 and 1280x720 both reduce to 16:9, so there are two ratios, 4:3 and 16:9.
        assertEquals(2, sizes.getRatios().size());
        // Sizes within one ratio run from smallest to largest area.
        assertEquals(Arrays.asList(new Size2(640, 480), new Size2(1600, 1200)),
                Arrays.asList(sizes.getSizes(four3).toArray()));
        // 32:18 reduces to 16:9, and the largest size of that group is 1920x1080.
        assertEquals(new Size2(1920, 1080), sizes.getSizes(AspectRatio.getInstance(32, 18)).last());
        // A ratio with no sizes gives null, not an empty set.
        assertNull(sizes.getSizes(AspectRatio.getInstance(1, 1)));
        // 1:1 orders before 4:3.
        assertTrue(AspectRatio.getInstance(1, 1).compareTo(four3) < 0);
        // Width and height are not swapped when matching, so 480x640 does not match 4:3.
        assertFalse(four3.matches(new Size2(480, 640)));
    }
}
