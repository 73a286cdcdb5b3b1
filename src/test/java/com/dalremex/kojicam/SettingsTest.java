/*
 * Drives the settings screen, which is opened from the lab's settings button. It checks that each
 * check box shows its expected value, taps some of them, and then saves a photo from the editor to
 * see which settings that save follows. The settings helper asserts the current state before it
 * taps, so each call also checks what the previous call left behind. Because seed-like ids ascend,
 * the photo with the highest id is taken as the one just saved.
 */
package com.dalremex.kojicam;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.analogphoto.rainbow.R;
import com.dalremex.kojicam.activity.ImageActivity;
import com.dalremex.kojicam.activity.SettingActivity;
import com.dalremex.kojicam.model.PhotoItem;
import com.dalremex.kojicam.util.AppSettings;
import com.dalremex.kojicam.util.PhotoRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;

import static com.dalremex.kojicam.EditorTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen (SettingActivity), opened from the lab, and the paths that read it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServedConfig {
    /**
     * Each expected array passed to settings lines up with this order.
     */
    private static final int[] BOXES = {R.id.checkbox_auto_save, R.id.checkbox_high_resolution,
            R.id.checkbox_mirror_front, R.id.checkbox_volume_down_capture, R.id.checkbox_date_stamp};

    /** Opens the settings from the lab, checks the boxes show expected, then taps the given ones. */
    private static SettingActivity settings(boolean[] expected, int... taps) {
        ImageActivity lab = Robolectric.buildActivity(ImageActivity.class).setup().get();
        idle();
        lab.findViewById(R.id.settings).performClick();
        Intent intent = shadowOf(lab).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        idle();
        for (int i = 0; i < BOXES.length; i++)
            assertEquals(expected[i], ((CheckBox) s.findViewById(BOXES[i])).isChecked());
        // The taps flip the boxes, and the next opening of settings must show the flipped values.
        for (int id : taps) s.findViewById(id).performClick();
        return s;
    }

    /** Saves a 1700x1275 photo (under the memory-short cap of 1800) from the editor and returns the stored one. */
    private static PhotoItem saveFromEditor() throws Exception {
        save(open(photo(1700, 1275, null), -1));
        PhotoItem last = null;
        for (PhotoItem p : AppSettings.getStore().queryPhotosByDate())
            if (last == null || p.getPhotoId() > last.getPhotoId()) last = p;
        return last;
    }

    @Test public void eachSettingChangesAndTheSavePathsFollow() throws Exception {
        // Starts from the defaults and taps all five boxes, which flips each one.
        SettingActivity s = settings(new boolean[]{true, false, false, true, true}, BOXES);
        Spinner formats = s.findViewById(R.id.spinner_date_stamp_format);
        assertEquals("MM dd yy", formats.getSelectedItem());
        // Picks the third format, which should render 25 December 2024 as '24 12 25; month 11 is
        // December because GregorianCalendar counts months from zero.
        formats.setSelection(2);
        idle();

        settings(new boolean[]{false, true, true, false, false});
        assertEquals("'24 12 25", PhotoRenderer.formatDateStamp(new GregorianCalendar(2024, 11, 25).getTime()));
        PhotoItem p = saveFromEditor();
        // High resolution is on now, so the 1700-wide photo keeps its width, and with auto save
        // off no copy goes to Pictures.
        assertEquals(1700, BitmapFactory.decodeFile(p.getUrl()).getWidth());
        assertFalse(LabTest.inPictures(p).exists());

        settings(new boolean[]{false, true, true, false, false}, R.id.checkbox_auto_save, R.id.checkbox_high_resolution);
        p = saveFromEditor();
        // With high resolution off the width drops to 1440, and with auto save on a copy goes to
        // Pictures.
        assertEquals(1440, BitmapFactory.decodeFile(p.getUrl()).getWidth());
        assertTrue(LabTest.inPictures(p).isFile());
    }
}
