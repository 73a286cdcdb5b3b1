/*
 * Opens the two frame screens on the Robolectric main looper and checks their lists through the
 * views. The card slider gets a generated 800x600 JPEG through image_path, fills its thumbnails
 * asynchronously, which the test waits for by sleeping and idling, and keeps the active card in a
 * private position field read by reflection. The frame strip needs GL ES 2 in the device
 * configuration before it is built.
 */
package com.dalremex.kojicam;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.analogphoto.rainbow.R;
import com.dalremex.kojicam.activity.AddFrameActivity;
import com.dalremex.kojicam.activity.AddFrameActivity2;
import com.dalremex.kojicam.filter.BorderType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The frames screens: the card slider (AddFrameActivity) and the frame strip (AddFrameActivity2). */
@RunWith(RobolectricTestRunner.class)
public class FramesTest extends ServedConfig {
    private final Context app = RuntimeEnvironment.getApplication();

    /** The host has no GL; GPUImageView asks the device for GL ES 2. */
    static void giveGlEs2(Context context) {
        ConfigurationInfo info = new ConfigurationInfo();
        // reqGlEsVersion holds the major version in the high 16 bits and the minor in the low 16,
        // so 0x20000 is version 2.0.
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File jpeg() throws Exception {
        File file = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 800x600 picture; only its decoding matters, not its content.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test public void cardSliderShowsOneCardPerBorderStyleAndTracksTheActiveCard() throws Exception {
        Intent intent = new Intent(app, AddFrameActivity.class).putExtra("image_path", jpeg().getPath());
        AddFrameActivity activity = Robolectric.buildActivity(AddFrameActivity.class, intent).setup().get();
        idle();
        RecyclerView slider = activity.findViewById(R.id.recycler_view);
        assertEquals(BorderType.values().length, slider.getAdapter().getItemCount());
        ImageView card = slider.getChildAt(0).findViewById(R.id.image);
        // Waits up to 10 seconds of real time for the first card's thumbnail, idling between
        // sleeps so the posted result gets set.
        for (long end = System.currentTimeMillis() + 10000; card.getDrawable() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull("thumbnail of the image", card.getDrawable());
        // The active card rests larger than the next one, which a scroll brings nearer and enlarges.
        RecyclerView.LayoutManager cards = slider.getLayoutManager();
        float next = cards.findViewByPosition(1).getScaleX();
        // At rest the active card 0 is larger than card 1, and a 60-pixel scroll makes card 1
        // larger than it was.
        assertTrue(cards.findViewByPosition(0).getScaleX() > next);
        slider.scrollBy(60, 0);
        assertTrue(cards.findViewByPosition(1).getScaleX() > next);

        slider.smoothScrollToPosition(2);
        // Five seconds of looper time let the smooth scroll settle to idle before the active
        // position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, slider.getScrollState());
        // position is private, so reflection reads the card the activity counts as active.
        Field position = AddFrameActivity.class.getDeclaredField("position");
        position.setAccessible(true);
        assertEquals(2, position.getInt(activity));
        assertTrue(cards.findViewByPosition(2).getScaleX() > cards.findViewByPosition(3).getScaleX());
    }

    @Test public void cardSliderWithoutImageCloses() {
        // Without an image path the card slider finishes during setup.
        assertTrue(Robolectric.buildActivity(AddFrameActivity.class).setup().get().isFinishing());
    }

    @Test public void frameStripListsNoneThenTwoFramesPerStyleAndCloseGoesBack() {
        // Called before setup so the GPUImageView on this screen finds GL ES 2.
        giveGlEs2(app);
        AddFrameActivity2 activity = Robolectric.buildActivity(AddFrameActivity2.class).setup().get();
        idle();
        RecyclerView strip = activity.findViewById(R.id.list_frame);
        // One leading none item plus two per border style.
        assertEquals(1 + 2 * BorderType.values().length, strip.getAdapter().getItemCount());
        assertEquals("none", ((TextView) strip.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
        assertNull(((ImageView) strip.getChildAt(0).findViewById(R.id.image)).getDrawable());
        assertEquals("paper4x3_4x3_normal_white", ((TextView) strip.getChildAt(1).findViewById(R.id.text_name)).getText().toString());
        // Unlike none, the first real item has a name and a preview drawable.
        assertNotNull(((ImageView) strip.getChildAt(1).findViewById(R.id.image)).getDrawable());

        activity.findViewById(R.id.close).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
