/*
 * Tests the photo editor through its views: photo writes a grey JPEG into the app folder, open
 * launches the editor on it and waits until the loading layout is gone, pick and the seekbar
 * change the choices, and save drains the editor's background looper and then the main one. The
 * result is read back from AppSettings' store as the single PhotoItem and its FilterPreset. Each
 * test makes its own photo file, and the date spinner offers a different number of choices
 * depending on whether that file has an EXIF date.
 */
package com.dalremex.kojicam;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.media.ExifInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.analogphoto.rainbow.R;
import com.dalremex.kojicam.activity.ImageActivity;
import com.dalremex.kojicam.activity.ImageFilterActivity;
import com.dalremex.kojicam.activity.MyApplication;
import com.dalremex.kojicam.filter.DustOverlay;
import com.dalremex.kojicam.filter.EffectType;
import com.dalremex.kojicam.filter.LightLeakType;
import com.dalremex.kojicam.filter.VignetteType;
import com.dalremex.kojicam.model.FilterPreset;
import com.dalremex.kojicam.model.PhotoItem;
import com.dalremex.kojicam.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The photo editor (ImageFilterActivity), started with an image path as the camera's import does. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest extends ServedConfig {
    /**
     * Written into the DateTime tag; an EXIF date adds a fourth choice to the date spinner and
     * becomes the saved timestamp when chosen.
     */
    static final String EXIF_DATE = "2020:09:13 12:00:00";

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A w x h grey JPEG in the app folder, as MainActivity imports one; exifDate may be null. */
    static String photo(int w, int h, String exifDate) throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The folder is created first so the FileOutputStream below has a directory to write into.
        app.createAppDir();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(90, 110, 130));
        // nanoTime keeps apart the names of several photos made in one test.
        File f = new File(app.getAppDir(), "TMP_IMG_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // With a null date the file has no DateTime tag, and the spinner then offers three
        // choices.
        if (exifDate != null) {
            ExifInterface exif = new ExifInterface(f.getPath());
            exif.setAttribute(ExifInterface.TAG_DATETIME, exifDate);
            exif.saveAttributes();
        }
        return f.getAbsolutePath();
    }

    /** Starts the editor and waits for its preview pipeline and the preset restore. */
    static ImageFilterActivity open(String path, long pictureId) throws Exception {
        Intent intent = new Intent().putExtra("image_path", path);
        // Without picture_id the photo is saved as a new one; with it, the stored preset for that
        // id is restored and the save updates that photo.
        if (pictureId != -1) intent.putExtra("picture_id", pictureId);
        ImageFilterActivity a = Robolectric.buildActivity(ImageFilterActivity.class, intent).setup().get();
        View loading = a.findViewById(R.id.layout_loading);
        // Each round sleeps 20 ms of real time for the worker and advances the main clock 100 ms,
        // up to 250 rounds, about 5 seconds real; the assert below fails if loading never hides.
        for (int i = 0; i < 250 && loading.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.GONE, loading.getVisibility());
        // A further 1.1 seconds of looper time lets delayed UI work after loading run before the
        // test touches the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return a;
    }

    /** Opens a list through its menu button and taps an item. */
    static void pick(ImageFilterActivity a, int menu, int list, int position) {
        a.findViewById(menu).performClick();
        idle();
        RecyclerView view = a.findViewById(list);
        assertEquals(View.VISIBLE, view.getVisibility());
        // The holder must be laid out; a position off screen gives null and fails here.
        view.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The visibility of the slider icon on a list's item. */
    static int sliderIcon(ImageFilterActivity a, int list, int position) {
        RecyclerView view = a.findViewById(list);
        return view.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image_slider).getVisibility();
    }

    static void save(ImageFilterActivity a) {
        a.findViewById(R.id.button_save).performClick();
        // The save runs on the editor's background looper and posts its results to the main
        // looper, hence this order.
        shadowOf(a.getBackgroundHandler().getLooper()).idle();
        idle();
    }

    static SeekBar seekbar(ImageFilterActivity a) {
        return a.findViewById(R.id.seekbar);
    }

    static Spinner dates(ImageFilterActivity a) {
        return a.findViewById(R.id.spinner_choose_date);
    }

    static PhotoItem only() {
        // Exactly one stored photo is required, so a save that adds a second row instead of
        // updating fails here.
        List<PhotoItem> photos = AppSettings.getStore().queryPhotosByDate();
        assertEquals(1, photos.size());
        return photos.get(0);
    }

    static FilterPreset preset(PhotoItem p) {
        return AppSettings.getStore().findSettingsById(p.getPhotoId());
    }

    /** Picks filter 3, light leak 2 at strength 0.8, dust 1, vignette 2, the picture date and 3D, then saves. */
    static ImageFilterActivity edit(String path) throws Exception {
        ImageFilterActivity a = open(path, -1);
        pick(a, R.id.button_menu_filter, R.id.list_filter, 3);
        pick(a, R.id.button_menu_dust, R.id.list_dust, 1);
        pick(a, R.id.button_menu_vignette, R.id.list_vignette, 2);
        pick(a, R.id.button_menu_light_leak, R.id.list_light_leak, 2);
        // A second tap on the already chosen light leak brings up its slider, which starts at 50.
        pick(a, R.id.button_menu_light_leak, R.id.list_light_leak, 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_seekbar).getVisibility());
        assertEquals(50, seekbar(a).getProgress());
        // 80 of 100 becomes the stored light leak strength 0.8.
        seekbar(a).setProgress(80);
        assertEquals(4, dates(a).getCount());
        // With an EXIF date, position 2 is that date, as the first test shows by comparing the
        // saved timestamp with EXIF_DATE.
        dates(a).setSelection(2);
        idle();
        a.findViewById(R.id.checkbox_3d).performClick();
        save(a);
        return a;
    }

    @Test public void editorSavesTheEditedPhotoWithItsPresetAndOpensTheLab() throws Exception {
        String path = photo(400, 300, EXIF_DATE);
        ImageFilterActivity a = edit(path);

        Intent lab = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), lab.getComponent().getClassName());
        // Saving starts the lab and finishes the editor.
        assertTrue(a.isFinishing());
        PhotoItem p = only();
        FilterPreset s = preset(p);
        assertEquals(EffectType.values()[3].getIndex(), (int) s.getFilterId());
        assertEquals(LightLeakType.values()[2].getIndex(), (int) s.getLightLeakId());
        assertEquals(DustOverlay.values()[1].getIndex(), (int) s.getDustId());
        assertEquals(VignetteType.values()[2].getIndex(), (int) s.getBorderId());
        assertEquals(0.8f, s.getLightLeakStrength(), 0.001f);
        assertTrue(s.getShowDate());
        assertTrue(s.getEnabled());
        // The stored timestamp is the EXIF date parsed in its colon-separated format.
        assertEquals(new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse(EXIF_DATE), s.getTimestamp());
        Bitmap org = BitmapFactory.decodeFile(p.getUrlNoFilter());
        Bitmap edited = BitmapFactory.decodeFile(p.getUrl());
        assertEquals(400, edited.getWidth());
        assertEquals(300, edited.getHeight());
        // At (100, 100) the grey 90, 110, 130 must have changed under filter 3 and the overlays.
        assertNotEquals(org.getPixel(100, 100), edited.getPixel(100, 100));
        assertTrue(LabTest.inPictures(p).isFile());
    }

    @Test public void storedPhotoReopensWithItsPreset() throws Exception {
        edit(photo(400, 300, EXIF_DATE));
        PhotoItem p = only();
        FilterPreset before = preset(p);

        ImageFilterActivity a = open(p.getUrlNoFilter(), p.getPhotoId());
        // The date choice comes back from the stored preset as position 2.
        assertEquals(2, dates(a).getSelectedItemPosition());
        pick(a, R.id.button_menu_light_leak, R.id.list_light_leak, 2);
        // The light leak slider shows 80 again, the stored 0.8 times 100.
        assertEquals(80, seekbar(a).getProgress());
        save(a);

        // Same id and still a single photo: saving a stored photo updates its row.
        assertEquals(p.getPhotoId(), only().getPhotoId());
        FilterPreset after = preset(p);
        // With nothing changed, the preset comes back identical.
        assertEquals(before.toString(), after.toString());
        assertEquals(before.getBorderId(), after.getBorderId());
        assertTrue(after.getEnabled());
        assertEquals(before.getTimestamp(), after.getTimestamp());
    }

    @Test public void sliderSetsTheShownListsStrengthAndDateSpinnerPicksOrCancels() throws Exception {
        ImageFilterActivity a = open(photo(400, 300, null), -1);
        View bar = a.findViewById(R.id.layout_seekbar);
        // Dust item 0 shows no slider bar.
        pick(a, R.id.button_menu_dust, R.id.list_dust, 0);
        assertEquals(View.GONE, bar.getVisibility());
        pick(a, R.id.button_menu_filter, R.id.list_filter, 3);
        // A second tap on filter 3 opens its slider, which for filters starts at 100, not at the
        // 50 of light leak.
        pick(a, R.id.button_menu_filter, R.id.list_filter, 3);
        assertEquals(100, seekbar(a).getProgress());
        seekbar(a).setProgress(40);
        // Choosing another filter hides the bar, yet the 40 set on filter 3 is saved below as
        // filter 2's strength 0.4, so the strength belongs to the list rather than to an item.
        pick(a, R.id.button_menu_filter, R.id.list_filter, 2);
        assertEquals(View.GONE, bar.getVisibility());
        // The filter and dust lists show no slider icon; the vignette list marks its chosen item.
        assertEquals(View.GONE, sliderIcon(a, R.id.list_filter, 2));
        assertEquals(View.GONE, sliderIcon(a, R.id.list_dust, 0));
        pick(a, R.id.button_menu_vignette, R.id.list_vignette, 1);
        pick(a, R.id.button_menu_vignette, R.id.list_vignette, 1);
        assertEquals(View.VISIBLE, sliderIcon(a, R.id.list_vignette, 1));
        seekbar(a).setProgress(30);

        // Three choices without an EXIF date, and position 2 opens a DatePickerDialog.
        assertEquals(3, dates(a).getCount());
        dates(a).setSelection(1);
        idle();
        dates(a).setSelection(2);
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The negative button returns the spinner to the choice held before, position 1.
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, dates(a).getSelectedItemPosition());
        dates(a).setSelection(2);
        idle();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 2 is March and the saved date formats as 2021-03-04.
        picker.updateDate(2021, 2, 4);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        save(a);

        FilterPreset s = preset(only());
        assertEquals(EffectType.values()[2].getIndex(), (int) s.getFilterId());
        assertEquals(0.4f, s.getFilterStrength(), 0.001f);
        assertEquals(0.3f, s.getVignetteStrength(), 0.001f);
        // Light leak was never touched, so it keeps the default 50, stored as 0.5.
        assertEquals(0.5f, s.getLightLeakStrength(), 0.001f);
        assertTrue(s.getShowDate());
        assertEquals("2021-03-04", new SimpleDateFormat("yyyy-MM-dd").format(s.getTimestamp()));
    }

    @Test public void photoGoneOrNoPathSavesNothingAndNoDateStoresNoStamp() throws Exception {
        String path = photo(40, 30, null);
        ImageFilterActivity a = open(path, -1);
        // Deleted after the editor has loaded it, so only the save finds it missing.
        assertTrue(new File(path).delete());
        save(a);
        assertEquals("The photo could not be saved", ShadowToast.getTextOfLatestToast());
        // The latest dialog is closed again after the failed save.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppSettings.getStore().queryPhotosByDate().isEmpty());

        // Without image_path the editor finishes during create.
        assertTrue(Robolectric.buildActivity(ImageFilterActivity.class, new Intent()).create().get().isFinishing());

        a = open(photo(40, 30, null), -1);
        dates(a).setSelection(1);
        idle();
        // Going back to 0 makes position 0 the choice that a cancelled picker returns to.
        dates(a).setSelection(0);
        idle();
        dates(a).setSelection(2);
        idle();
        // Cancelling the picker falls back to position 0, and a save at position 0 stores no date
        // stamp.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals(0, dates(a).getSelectedItemPosition());
        save(a);
        assertFalse(preset(only()).getShowDate());
    }
}
