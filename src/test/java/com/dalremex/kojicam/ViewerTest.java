/*
 * Drives the photo viewer, which is opened with a picture_id extra, over photos made by
 * LabTest.seed. The tests page between two photos and check the date label, then share, save and
 * delete the photo on the current page. A second test follows the edit button into the filter
 * editor and checks that an unknown id makes the viewer finish. The storage-root reset runs before
 * each test, and the LabTest helpers click, answer and idle the main looper after each action.
 */
package com.dalremex.kojicam;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.analogphoto.rainbow.R;
import com.dalremex.kojicam.activity.ImageFilterActivity;
import com.dalremex.kojicam.activity.ViewImageActivity;
import com.dalremex.kojicam.model.PhotoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.dalremex.kojicam.LabTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The viewer (ViewImageActivity), opened from the lab with a picture id. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest extends ServedConfig {
    @Before public void forgetStorageRoot() {
        // The reset is an instance method of LabTest, so a throwaway instance runs it.
        new LabTest().forgetStorageRoot();
    }

    private static ViewImageActivity open(long pictureId) {
        Intent intent = new Intent().putExtra("picture_id", pictureId);
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
        idle();
        return viewer;
    }

    /** The day in this machine's time zone, which the app formats in. */
    private static String day(long time) {
        return new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(new Date(time));
    }

    @Test public void viewerPagesWithDatesSharesSavesAndDeletes() {
        PhotoItem older = seed(OLD), newer = seed(NEW);
        ViewImageActivity viewer = open(older.getPhotoId());
        TextView date = viewer.findViewById(R.id.date);
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pages are newest first, so the older photo opens on page 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(day(OLD), date.getText().toString());
        // Moving to page 0 shows the newer photo, and the date label must follow it.
        pager.setCurrentItem(0);
        idle();
        assertEquals(day(NEW), date.getText().toString());

        // Sharing from the viewer sends a single ACTION_SEND with one stream: the photo on the
        // current page.
        click(viewer, R.id.share);
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(new File(newer.getUrl()).getName(), uri.getLastPathSegment());

        // Save copies only the current page's photo to Pictures; the older one gets no copy.
        click(viewer, R.id.save);
        assertTrue(inPictures(newer).isFile());
        assertFalse(inPictures(older).exists());

        // A confirmed trash removes the current photo's file and record, leaving one, and closes
        // the viewer.
        click(viewer, R.id.trash);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(newer.getUrl()).exists());
        assertEquals(1, stored());
        assertTrue(viewer.isFinishing());
    }

    @Test public void editOpensEditorOnUnfilteredPhotoAndUnknownIdCloses() {
        PhotoItem photo = seed(OLD);
        ViewImageActivity viewer = open(photo.getPhotoId());
        // Edit passes the same id and the photo's unfiltered path to the filter editor, and the
        // viewer finishes.
        click(viewer, R.id.button_edit);
        Intent edit = shadowOf(viewer).getNextStartedActivity();
        assertEquals(ImageFilterActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photo.getPhotoId().longValue(), edit.getLongExtra("picture_id", -1));
        assertEquals(photo.getUrlNoFilter(), edit.getStringExtra("image_path"));
        assertTrue(viewer.isFinishing());

        // An id the store does not hold makes the viewer finish as soon as it opens.
        assertTrue(open(-1L).isFinishing());
    }
}
