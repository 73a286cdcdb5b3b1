/*
 * Drives the lab screen under Robolectric against a store filled by seed, which writes three JPEGs
 * for each photo and then saves a record and a filter preset under the next id. Tests open the lab
 * with openLab and act through click, tap and answer, and each of these idles the main looper so
 * posted work lands before the assertions. Photos are seeded with added dates three days apart,
 * and the grid is expected to list them newest first. The lab controller is kept in a field so
 * leaveLab can pause it after each test. ViewerTest and SettingsTest call the static helpers here.
 */
package com.dalremex.kojicam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.analogphoto.rainbow.R;
import com.dalremex.kojicam.activity.ImageActivity;
import com.dalremex.kojicam.activity.MainActivity;
import com.dalremex.kojicam.activity.MyApplication;
import com.dalremex.kojicam.activity.ViewImageActivity;
import com.dalremex.kojicam.fragment.PictureListFragment;
import com.dalremex.kojicam.model.FilterPreset;
import com.dalremex.kojicam.model.PhotoItem;
import com.dalremex.kojicam.util.AppSettings;
import com.dalremex.kojicam.util.PhotoStorage;
import com.dalremex.kojicam.util.RealmManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The lab (ImageActivity with PictureListFragment) and the store rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class LabTest extends ServedConfig {
    /** Sep 13, 2020 and Sep 16, 2020 (UTC). */
    static final long OLD = 1600000000000L, NEW = OLD + 3 * 86400000L;
    /**
     * Kept so leaveLab can pause whatever lab a test opened; a test that has already stopped it
     * sets it to null.
     */
    private ActivityController<ImageActivity> lab;

    /** Robolectric gives each test a new external storage dir; FileProvider caches the first one statically. */
    @Before public void forgetStorageRoot() {
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    @After public void leaveLab() {
        // Tests that never open the lab leave this null, so there is nothing to pause.
        if (lab != null) lab.pause();
    }

    /** Stores a photo as MainActivity.saveProcessedPhoto does: JPEG files in the app folder, then record and preset. */
    static PhotoItem seed(long added) {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.createAppDir();
        // A separate store instance used only for this write and closed once both entries are
        // saved.
        RealmManager helper = AppSettings.getStore().openNewInstance();
        // The id is taken first because it also names the files, for example IMG_1234567890.
        Long id = helper.nextId();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        String name = "IMG_" + id;
        // The false-flagged save becomes the record's first path and the true-flagged one its url,
        // which the share, save and delete checks look at.
        File org = PhotoStorage.saveBitmap(app, name, bitmap, false);
        File file = PhotoStorage.saveBitmap(app, name, bitmap, true);
        File cover = PhotoStorage.saveBitmap(app, name + "_COVER", bitmap, true);
        PhotoItem item = new PhotoItem(id, org.getAbsolutePath(), file.getAbsolutePath(), cover.getAbsolutePath(), null);
        // The added date is what orders the grid and the viewer, so OLD and NEW decide which photo
        // sits at position 0.
        item.realmSet$addedDate(new Date(added));
        FilterPreset preset = new FilterPreset();
        // The preset is keyed by the record id, which storeRules reads back with findSettingsById.
        preset.assignRecordId(id);
        preset.setFilterId(0);
        helper.saveEntries(item, preset);
        helper.close();
        return item;
    }

    /**
     * Runs the tasks queued on the main looper, so UI work posted by a click or by setup is done
     * before anything is asserted.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Clicks the given button of the dialog shown last, for example the confirm dialogs of save
     * and trash.
     */
    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /**
     * Where a saved copy is expected: the public Pictures folder, under the same file name as the
     * photo's url.
     */
    static File inPictures(PhotoItem item) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                new File(item.getUrl()).getName());
    }

    /**
     * Counts the records the store returns for the date query, which is the number of stored
     * photos.
     */
    static int stored() {
        return AppSettings.getStore().queryPhotosByDate().size();
    }

    private ImageActivity openLab(Intent intent) {
        // A null intent is accepted, and the lab then opens with no extras.
        lab = Robolectric.buildActivity(ImageActivity.class, intent).setup();
        idle();
        return lab.get();
    }

    private void tap(int position) {
        RecyclerView grid = lab.get().findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out; with
        // two seeded photos both fit, and 0 is the newest.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The file names shared by the ACTION_SEND_MULTIPLE chooser the lab started last. */
    private List<String> shared() {
        // Takes the chooser that was started next and unwraps the send intent it carries in
        // EXTRA_INTENT, so each call consumes one started activity.
        Intent send = shadowOf(lab.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<String> names = new ArrayList<>();
        for (Uri uri : send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
            assertEquals("com.analogphoto.rainbow.fileprovider", uri.getAuthority());
            // The last path segment of each content URI is the file's name.
            names.add(uri.getLastPathSegment());
        }
        return names;
    }

    private static void waitForText(TextView view, String text) throws InterruptedException {
        // Polls up to 150 times with a 20 ms sleep, about 3 seconds, and idles each round because
        // the text is set by work that finishes later; a timeout reaches the assert below and
        // fails with the last text seen.
        for (int i = 0; i < 150 && !text.equals(view.getText().toString()); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(text, view.getText().toString());
    }

    @Test public void labButtonShowsPhotosNewestFirstAndSavesInFlight() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        StartApp.giveDevice(app);
        seed(OLD);
        PhotoItem newer = seed(NEW);
        // With a count of 2 set before the lab opens, the processing banner is expected to read 2
        // pictures.
        app.loadCount.set(2);
        Activity camera = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(camera, R.id.button_lab);
        Intent toLab = shadowOf(camera).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), toLab.getComponent().getClassName());
        ImageActivity activity = openLab(toLab);

        waitForText((TextView) activity.findViewById(R.id.text_processing), "Processing 2 picture(s)...");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_processing).getVisibility());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // Position 0 holds the newer photo, so the viewer must be started with its id.
        tap(0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newer.getPhotoId().longValue(), open.getLongExtra("picture_id", -1));
    }

    @Test public void selectionSharesSavesAndDeletes() {
        PhotoItem older = seed(OLD), newer = seed(NEW);
        ImageActivity activity = openLab(null);

        click(activity, R.id.select);
        // Selects only the newer photo, so the share list holds its one file name.
        tap(0);
        click(activity, R.id.share);
        assertEquals(java.util.Collections.singletonList(new File(newer.getUrl()).getName()), shared());

        click(activity, R.id.select);
        // Selects both photos and turns the button's label into deselect all.
        click(activity, R.id.select_all);
        assertEquals(activity.getString(R.string.deselect_all), ((TextView) activity.findViewById(R.id.select_all)).getText().toString());
        click(activity, R.id.save);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(inPictures(older).isFile() && inPictures(newer).isFile());

        click(activity, R.id.select);
        // Taps both positions so that the trash deletes both the files and the records.
        tap(0);
        tap(1);
        click(activity, R.id.trash);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(older.getUrl()).exists() || new File(newer.getUrl()).exists());
        assertEquals(0, stored());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test public void deselectAllCancelAndDecliningLeaveNothingSelectedOrDeleted() {
        PhotoItem older = seed(OLD);
        seed(NEW);
        ImageActivity activity = openLab(null);

        click(activity, R.id.select);
        click(activity, R.id.select_all);
        // A second tap on select all clears the selection, so the share that follows sends an
        // empty list.
        click(activity, R.id.select_all);
        click(activity, R.id.share);
        assertTrue(shared().isEmpty());

        click(activity, R.id.select);
        tap(1);
        // Cancel leaves selection mode and drops the tapped photo, which the empty share after
        // reselecting confirms.
        click(activity, R.id.cancel);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.trash).getVisibility());
        click(activity, R.id.select);
        click(activity, R.id.share);
        assertTrue(shared().isEmpty());

        click(activity, R.id.select);
        tap(1);
        click(activity, R.id.trash);
        // Declining the trash dialog keeps the file and both records.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(older.getUrl()).isFile());
        assertEquals(2, stored());
    }

    @Test public void labPausedAfterSavingStateTakesNoFragmentChange() {
        openLab(null);
        // After state is saved the fragment change must be refused quietly; the test passes when
        // showFragment does not throw.
        lab.pause().saveInstanceState(new Bundle()).stop();
        lab.get().showFragment(new PictureListFragment(), true);
        // The controller is already stopped, so leaveLab must not pause it again.
        lab = null;
    }

    @Test public void storeRules() {
        RealmManager store = AppSettings.getStore();
        // The id an empty store hands out first; seed then takes ids in order, so the next one is
        // the newer photo's id plus one.
        assertEquals(Long.valueOf(1234567890L), store.nextId());
        PhotoItem older = seed(OLD), newer = seed(NEW);
        assertEquals(Long.valueOf(newer.getPhotoId() + 1), store.nextId());

        // Deleting an id that is not stored changes nothing.
        store.deletePhotoById(-1L);
        assertEquals(2, stored());
        store.deletePhotoById(older.getPhotoId());
        assertEquals(1, stored());

        assertEquals(newer.getPhotoId(), store.findSettingsById(newer.getPhotoId()).realmGet$recordId());
        assertNull(store.findSettingsById(-1L));
    }
}
