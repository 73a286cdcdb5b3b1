/*
 * Drives the camera screen under Robolectric with a Camera shadow that hands every takePicture
 * call a prepared JPEG, then checks the files and store rows a save leaves behind, and the editor
 * launch after an imported picture. setUp rebuilds that JPEG and resets the shot counter before
 * each test, and the JpegCamera shadow and the tests share both through static fields. After a
 * capture, waitSaves drains the background save and then the UI work it posts, and only then are
 * the store or the disk read. Import tests register the picked uri with the resolver before the
 * activity is set up, because a share is read during create.
 */
package com.dalremex.kojicam;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.media.ExifInterface;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;

import com.analogphoto.rainbow.R;
import com.dalremex.kojicam.activity.ImageActivity;
import com.dalremex.kojicam.activity.ImageFilterActivity;
import com.dalremex.kojicam.activity.MainActivity;
import com.dalremex.kojicam.activity.MyApplication;
import com.dalremex.kojicam.filter.EffectType;
import com.dalremex.kojicam.model.FilterPreset;
import com.dalremex.kojicam.model.PhotoItem;
import com.dalremex.kojicam.util.AppSettings;
import com.dalremex.kojicam.util.PhotoRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Taking a photo on the camera screen (MainActivity), the rules its save rests on, and importing a photo. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CaptureTest.JpegCamera.class)
public class CaptureTest extends ServedConfig {
    /** The frame the camera hands over, and the pictures taken. */
    static byte[] frame;
    /**
     * Static because Robolectric creates the shadow instance itself, so the shadow and the test
     * can meet only through class state; setUp puts it back to zero so each test counts from
     * nothing.
     */
    static int shots;

    /**
     * Replaces Camera.takePicture for every Camera in this class's tests, as registered by the
     * Config annotation on the class.
     */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @RealObject Camera real;

        @Implementation @Override
        protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Counted before the callback, so a test can tell whether a trigger reached the camera
            // even before anything is saved.
            shots++;
            // Delivers the frame at once on the caller's thread and never calls the shutter or raw
            // callbacks, so the save starts before the capture click returns.
            jpeg.onPictureTaken(frame, real);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One fixed content uri serves as the gallery's answer, the share's stream and the resolver's
     * registered source, so any imported copy must hold exactly the frame bytes.
     */
    private final Uri picked = Uri.parse("content://media/external/images/media/7");

    /** A 400x300 JPEG, left half red and right half blue, EXIF-tagged to be turned 90 degrees. */
    private static byte[] jpeg(Context context) throws Exception {
        // 400 wide by 300 high, so after the EXIF turn the upright picture is 300x400 with the
        // former left half on top.
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        Canvas c = new Canvas(b);
        // Clipping to x 0 to 199 limits drawColor to the left half; the right half keeps the blue
        // erased above.
        c.clipRect(0, 0, 200, 300);
        c.drawColor(Color.RED);
        File f = new File(context.getCacheDir(), "frame.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(f.getPath());
        // The tag goes onto the file after compress, and the file is read back only after
        // saveAttributes, so the returned bytes carry it.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        return Files.readAllBytes(f.toPath());
    }

    @Before public void setUp() throws Exception {
        StartApp.giveDevice(app);
        // Rebuilt for every test, which also rewrites frame.jpg in the cache dir.
        frame = jpeg(app);
        shots = 0;
        // ButterKnife's click debounce, left off by a test that ended before the looper reset it.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    private MainActivity start() {
        // setup runs create, start, resume and visible; the idle then runs what those steps posted
        // to the main looper.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the saves on the background thread, then runs what they posted to the UI. */
    private static void waitSaves(MainActivity a) throws Exception {
        MyApplication application = (MyApplication) a.getApplication();
        // Polls up to 600 times 50 ms, about 30 seconds, while the application's load counter is
        // above zero; on timeout it falls through rather than failing, leaving the later asserts
        // to report a stuck save.
        for (int i = 0; i < 600 && application.loadCount.get() > 0; i++) Thread.sleep(50);
        // Background looper first, then main, because the save posts its results to the UI thread,
        // and idling main first would find nothing yet.
        shadowOf(a.getBackgroundHandler().getLooper()).idle();
        idle();
    }

    private static File gallery(PhotoItem photo) {
        // Only the file name of the filtered photo is kept, so this is where its copy is expected
        // under the public Pictures folder.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                new File(photo.getUrl()).getName());
    }

    private static boolean spinning(MainActivity a) {
        // The lab button shows an AnimationDrawable while a save is in progress, so this reads as
        // the save still running.
        return ((ImageView) a.findViewById(R.id.button_lab)).getDrawable() instanceof AnimationDrawable;
    }

    /** Reddish pixels from row top down. */
    private static int reddish(Bitmap b, int top) {
        int n = 0;
        for (int y = top; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++) if (Color.red(b.getPixel(x, y)) > 100) n++;
        return n;
    }

    /** The blue in rows from to to - 1. */
    private static long blue(Bitmap b, int from, int to) {
        long sum = 0;
        for (int y = from; y < to; y++)
            for (int x = 0; x < b.getWidth(); x++) sum += Color.blue(b.getPixel(x, y));
        return sum;
    }

    private static void assertColor(int expected, int actual) {
        // Compares the blue, green and red bytes (shifts 0, 8 and 16) each within 10 and leaves
        // alpha out; for example 0xFF0000 against 0xF50805 passes, as the bytes differ by 10, 8
        // and 5.
        for (int shift = 0; shift < 24; shift += 8)
            assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 10);
    }

    @Test public void shutterSavesTheRotatedFilteredPhotoAndItsPreset() throws Exception {
        // Light leak and dust off leave the lookup and the date stamp as the only changes to the
        // pixels checked below; 3D on is compared later against a shot with it off.
        AppSettings.setLightLeakEnabled(false);
        AppSettings.setDustEffectEnabled(false);
        AppSettings.set3DEffectEnabled(true);
        MainActivity a = start();
        RecyclerView list = a.findViewById(R.id.list_filter);
        // Item 4 of the filter list; the assertions read filter 4's lookup resource and index to
        // match it.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        a.findViewById(R.id.button_capture).performClick();
        // Checked right after the click because JpegCamera has already started the save; the
        // animation must stop once waitSaves has drained it.
        assertTrue(spinning(a));
        waitSaves(a);
        assertFalse(spinning(a));

        List<PhotoItem> photos = a.helper.queryPhotosByDate();
        assertEquals(1, photos.size());
        PhotoItem photo = photos.get(0);
        // EXIF 6 turns the 400x300 frame upright: its red left half is now on top.
        Bitmap org = BitmapFactory.decodeFile(photo.getUrlNoFilter());
        assertEquals(300, org.getWidth());
        assertEquals(400, org.getHeight());
        assertColor(Color.RED, org.getPixel(150, 50));
        assertColor(Color.BLUE, org.getPixel(150, 350));
        // Rows 200 to 399 are the former right half, so no reddish pixel may be left there.
        assertEquals(0, reddish(org, 200));
        // The filtered file got the date stamp at the bottom and the chosen lookup.
        Bitmap table = BitmapFactory.decodeResource(a.getResources(), EffectType.values()[4].getLookupRes());
        Bitmap filtered = BitmapFactory.decodeFile(photo.getUrl());
        // Both expected colours are fixed cells of filter 4's lookup image, which ties the
        // filtered pixels to that table rather than to a literal colour.
        assertColor(table.getPixel(63, 0), filtered.getPixel(150, 50));
        assertColor(table.getPixel(7 * 64, 7 * 64), filtered.getPixel(150, 350));
        // The lower half had no reddish pixel before filtering, as checked above, so more than 20
        // here must come from what was drawn over the bottom.
        assertTrue(reddish(filtered, 200) > 20);
        // The display file may be scaled down but never above the original's 400-pixel height.
        assertTrue(BitmapFactory.decodeFile(photo.getDisplayUrl()).getHeight() <= 400);
        FilterPreset preset = a.helper.findSettingsById(photo.getPhotoId());
        // Compared through getIndex, the value the preset keeps for its filter.
        assertEquals(EffectType.values()[4].getIndex(), (int) preset.getFilterId());
        assertTrue(preset.getShowDate());
        assertTrue(preset.getEnabled());
        assertTrue(gallery(photo).exists());

        // 3D draws the blue channel enlarged, so the red/blue border is less blue than in a shot with 3D off.
        a.findViewById(R.id.button_3d).performClick();
        idle();
        a.findViewById(R.id.button_capture).performClick();
        waitSaves(a);
        // Relies on queryPhotosByDate listing the newest photo first, so index 0 is this second
        // shot.
        Bitmap flat = BitmapFactory.decodeFile(a.helper.queryPhotosByDate().get(0).getUrl());
        // Rows 198 to 201 span the red/blue border: 4 rows of 300 pixels make 1200 pixels, so a
        // margin of 40 * 300 = 12000 asks the 3D shot to be on average more than 10 less blue per
        // pixel.
        assertTrue(blue(filtered, 198, 202) < blue(flat, 198, 202) - 40 * 300);
    }

    @Test public void countdownShootsWhenItEnds() throws Exception {
        MainActivity a = start();
        // With the timer on, the capture click shows a countdown dialog instead of shooting at
        // once.
        a.findViewById(R.id.button_timer).performClick();
        idle();
        a.findViewById(R.id.button_capture).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After 2 seconds of looper time no picture is taken and within the third second exactly
        // one is, so the shot fires between 2 and 3 seconds and only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, shots);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, shots);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitSaves(a);
        assertEquals(1, a.helper.queryPhotosByDate().size());
    }

    @Test public void volumeDownShootsOnlyWhenTheSettingIsOn() throws Exception {
        MainActivity a = start();
        // The setting changes after the activity has started, so it has to be read at each key
        // press.
        AppSettings.setVolumeDownCapture(false);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(0, shots);
        AppSettings.setVolumeDownCapture(true);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(1, shots);
        waitSaves(a);
        assertEquals(1, a.helper.queryPhotosByDate().size());
    }

    @Test public void squareRatioCropsToTheShorterSideAndNoAutoSaveSkipsTheGallery() throws Exception {
        // Ratio 1 gives the square crop: the upright 300x400 frame is cut to its shorter side,
        // 300x300.
        AppSettings.setAspectRatio(1);
        AppSettings.setAutoSavePhotos(false);
        MainActivity a = start();
        a.findViewById(R.id.button_capture).performClick();
        waitSaves(a);
        PhotoItem photo = a.helper.queryPhotosByDate().get(0);
        Bitmap org = BitmapFactory.decodeFile(photo.getUrlNoFilter());
        assertEquals(300, org.getWidth());
        assertEquals(300, org.getHeight());
        // With auto save off the photo is still stored in the app, but no copy reaches the public
        // Pictures folder.
        assertFalse(gallery(photo).exists());
    }

    @Test public void lookupNoneKeepsPixelsAndAnotherCastsThem() {
        int[] colors = {Color.RED, Color.rgb(30, 140, 200), Color.WHITE, Color.BLACK};
        // createBitmap from a colour array gives an immutable bitmap, and applyLut changes the
        // bitmap it is given, so a mutable copy is needed.
        Bitmap b = Bitmap.createBitmap(colors, 4, 1, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        // Lookup 0 at strength 1 must keep every pixel within the per-byte tolerance of
        // assertColor.
        PhotoRenderer.applyLut(app, b, 0, 1f);
        for (int i = 0; i < 4; i++) assertColor(colors[i], b.getPixel(i, 0));
        Bitmap fuji = BitmapFactory.decodeResource(app.getResources(), EffectType.EFFECT_TYPE_FUJI.getLookupRes());
        // Applied to the same bitmap, whose first pixel is still red after lookup 0; here applyLut
        // takes the ordinal, and the expected colour is read from the Fuji table the way the
        // capture test reads filter 4's.
        PhotoRenderer.applyLut(app, b, EffectType.EFFECT_TYPE_FUJI.ordinal(), 1f);
        assertColor(fuji.getPixel(63, 0), b.getPixel(0, 0));
    }

    // Importing a photo: a gallery pick on the camera screen or in the lab, or a share into the app.

    /** The gallery serves the picked uri to the activity's resolver. */
    private <T extends Activity> T withGallery(ActivityController<T> controller) {
        // Registered before setup, because a share intent is read during create; each open gets a
        // fresh stream over the frame bytes.
        shadowOf(controller.get().getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(frame));
        return controller.setup().get();
    }

    /** The gallery, asked with request 1889, answers the picked uri. */
    private void pick(Activity a) {
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // Also proves the click started an activity for result at all, since
        // getNextStartedActivityForResult gives null otherwise and the field access fails.
        assertEquals(1889, request.requestCode);
        // Answers with RESULT_OK and the picked uri as the result data.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** The editor opened on a copy of the photo in the app folder. */
    private void assertEditorOpened(Activity a) throws Exception {
        Intent editor = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageFilterActivity.class.getName(), editor.getComponent().getClassName());
        File copy = new File(editor.getStringExtra("image_path"));
        // The copy lands directly in the app folder and holds the exact bytes of the frame, so the
        // import copies the stream unchanged, EXIF tag included.
        assertEquals(((MyApplication) app).getAppDir(), copy.getParentFile());
        assertArrayEquals(frame, Files.readAllBytes(copy.toPath()));
    }

    @Test public void galleryPickOnTheCameraScreenOpensTheEditor() throws Exception {
        MainActivity a = withGallery(Robolectric.buildActivity(MainActivity.class));
        a.findViewById(R.id.image_gallery).performClick();
        pick(a);
        assertEditorOpened(a);
    }

    @Test public void galleryPickInTheLabOpensTheEditor() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.button_lab).performClick();
        idle();
        // The lab is built from the intent MainActivity started when the lab button was clicked.
        ImageActivity lab = withGallery(Robolectric.buildActivity(ImageActivity.class, shadowOf(main).getNextStartedActivity()));
        idle();
        lab.findViewById(R.id.text_import).performClick();
        pick(lab);
        assertEditorOpened(lab);
    }

    @Test public void sharedImageOpensTheEditorAtLaunchAndWhileRunning() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, picked);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, share);
        MainActivity a = withGallery(controller);
        // A share at launch opens the editor during setup, with no click.
        assertEditorOpened(a);
        // A share while it runs reaches the one camera screen through onNewIntent.
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivity.class), 0);
        // singleTask keeps a single camera screen, so a second share is delivered to the running
        // one rather than starting another.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // newIntent hands the share to onNewIntent of the same activity a, which must open the
        // editor again.
        controller.newIntent(share);
        assertEditorOpened(a);
    }
}
