/*
 * Tests the ad behaviour of BaseAdActivity under Robolectric by building the frames screen
 * (AddFrameActivity2) and the image screen (ImageActivity) and running the main looper by hand. A
 * banner or popup counts as shown when an AdView sits anywhere in the view tree. Ad settings are
 * injected by replacing MyApplication's config field with a JSON fragment, and this is only done
 * after the served config has arrived. Each test relies on forgetLastPopup resetting the static
 * popup time first, so one test's popup cannot hold back the next test's popup.
 */
package com.dalremex.kojicam;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.analogphoto.rainbow.R;
import com.dalremex.kojicam.activity.AddFrameActivity2;
import com.dalremex.kojicam.activity.BaseAdActivity;
import com.dalremex.kojicam.activity.ImageActivity;
import com.dalremex.kojicam.activity.MyApplication;
import com.dalremex.kojicam.config.Config;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Banner and popup ads, the review prompt and the ad-free purchase (BaseAdActivity). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends ServedConfig {
    /**
     * The Robolectric application; its public config field is what config() overwrites for the
     * activities to read.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    /** The popup's last-shown time is static: earlier tests in this JVM must not hold back this test's popup. */
    @Before public void forgetLastPopup() throws Exception {
        // Reflection reaches the private static field, and setLong with a null target is allowed
        // because the field is static. Setting 0 puts the last popup at the epoch, as far before
        // now as a long time value can be here.
        Field last = BaseAdActivity.class.getDeclaredField("lastPopupTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        StartApp.giveDevice(app);
    }

    /** The config as MyApplication reads it, set once the served one (review_count 3) has arrived. */
    private void config(String data) {
        // Polls for up to 5 s, idling the main looper each pass so the served config's work can
        // run. On timeout the loop simply ends and the injected config is still set, with no
        // failure.
        long end = System.currentTimeMillis() + 5000;
        while (app.config.getData().getReviewCount() != 3 && System.currentTimeMillis() < end) {
            idle();
        }
        // Wraps the fragment as {"data":{...}}, so config("\"review_count\": 2") parses
        // {"data":{"review_count": 2}}. Only the given keys are set by this JSON.
        app.config = new Gson().fromJson("{\"data\":{" + data + "}}", Config.class);
    }

    /**
     * Depth-first search for an AdView. The loop's instanceof test stops at once on a leaf view,
     * and a null view gives false.
     */
    private static boolean hasAd(View view) {
        if (view instanceof AdView) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasAd(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /**
     * Runs the tasks already due on the paused main looper; delayed tasks stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BaseAdActivity frames() {
        FramesTest.giveGlEs2(app);
        // setup() takes the activity through create, start and resume; the idle that follows runs
        // what those steps posted.
        BaseAdActivity activity = Robolectric.buildActivity(AddFrameActivity2.class).setup().get();
        idle();
        return activity;
    }

    /**
     * The frames screen's adContainer must hold a banner, and opening ImageActivity must show a
     * dialog with an AdView in its decor view.
     */
    @Test public void bannerAndPopupShowAds() {
        assertTrue(hasAd(frames().findViewById(R.id.adContainer)));

        Robolectric.buildActivity(ImageActivity.class).setup();
        idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertTrue(hasAd(popup.getWindow().getDecorView()));
    }

    @Test public void removeAdsButtonAndPurchaseLeaveTheAppUnpaidWithAds() {
        ImageActivity lab = Robolectric.buildActivity(ImageActivity.class).setup().get();
        idle();
        Button removeAds = lab.findViewById(R.id.adFreeVersion);
        assertEquals(View.VISIBLE, removeAds.getVisibility());
        assertEquals("Remove Ads", removeAds.getText().toString());
        // The click starts the purchase, which never completes here: isAdFree stays false and a
        // new frames screen still gets a banner.
        removeAds.performClick();
        idle();
        assertFalse(lab.isAdFree());
        assertTrue(hasAd(frames().findViewById(R.id.adContainer)));
    }

    /** The rate prompt comes on the config's review_count-th call only. */
    @Test public void reviewPromptOnTheConfiguredCall() {
        // With review_count 2, the three calls give false, true, false: the prompt comes on the
        // second call only, not on every later one.
        config("\"review_count\": 2");
        BaseAdActivity activity = frames();
        assertFalse(activity.checkReviewPrompt());
        assertTrue(activity.checkReviewPrompt());
        assertFalse(activity.checkReviewPrompt());
    }

    /** adx gets its weight out of adx + admob + fb; fb's share goes to admob; no weights give admob. */
    @Test public void adNetworkChosenByConfigWeights() {
        // Each network has its own banner id, so the value getBannerAdId returns shows which
        // network was picked.
        String keys = "\"key_ads\": {\"adx_banner_android\": \"ADX\", \"admob_banner_android\": \"ADMOB\"}, ";
        BaseAdActivity activity = frames();
        // Each case is "adx, admob, fb" weights and the id expected. A fb weight of 100 still
        // gives ADMOB, and all zero gives ADMOB. Twenty draws per case make a stray random pick
        // very likely to show up.
        String[][] cases = {{"100, 0, 0", "ADX"}, {"0, 100, 0", "ADMOB"}, {"0, 0, 100", "ADMOB"}, {"0, 0, 0", "ADMOB"}};
        for (String[] weights : cases) {
            String[] w = weights[0].split(", ");
            config(keys + "\"ads_rate\": {\"banner\": {\"adx\": " + w[0] + ", \"admob\": " + w[1] + ", \"fb\": " + w[2] + "}}");
            for (int i = 0; i < 20; i++) assertEquals(weights[0], weights[1], activity.getBannerAdId());
        }
        // 50, 25, 25 gives adx 50 of 100, about 200 of 400 draws; any count from 151 to 249
        // passes.
        config(keys + "\"ads_rate\": {\"banner\": {\"adx\": 50, \"admob\": 25, \"fb\": 25}}");
        int adx = 0;
        for (int i = 0; i < 400; i++) if (activity.getBannerAdId().equals("ADX")) adx++;
        assertTrue("adx " + adx + " of 400", adx > 150 && adx < 250);
    }

    /** A popup comes only when the config's delay_time has passed since the last one. */
    @Test public void popupsAtLeastTheConfiguredDelayApart() {
        // With delay_time 60000 the second call, made right after the first, shows nothing, so
        // only one dialog has been shown. With delay_time 0 the third call shows a second one.
        config("\"delay_time\": 60000");
        BaseAdActivity activity = frames();
        activity.loadPopupAd();
        activity.loadPopupAd();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        config("\"delay_time\": 0");
        activity.loadPopupAd();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
