/*
 * Shows the stored photos in a pager ordered by date, opening at the one whose id arrives in the
 * picture_id extra. setupPager opens the store if needed, builds the list of paths and selects the
 * starting photo. A page change then keeps currentPicture and the date label on the shown photo.
 * Save, delete, share and edit all act on currentPicture, and delete and edit leave the screen
 * afterwards. When no stored photo matches the id, the activity finishes at once.
 */
package com.dalremex.kojicam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.analogphoto.rainbow.R;
import com.dalremex.kojicam.adapter.ImagePagerAdapter;
import com.dalremex.kojicam.model.PhotoItem;
import com.dalremex.kojicam.util.AppSettings;
import com.dalremex.kojicam.util.DialogHelper;
import com.dalremex.kojicam.util.PhotoStorage;

import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;


public class ViewImageActivity extends BaseAdActivity implements View.OnClickListener {

    /**
     * Set while the screen is shown: setupPager finishes the activity if it stays null, and each
     * page change replaces it from the same query result.
     */
    private PhotoItem currentPicture;
    private ViewPager pager;
    private View trashView, shareView, backView, saveView;
    private TextView dateText;

    private void deleteCurrentPicture() {
        // The file goes first, then the store row, then the screen closes; its pager list would
        // still hold the removed path.
        deleteImageFile(currentPicture.getUrl());
        helper.deletePhotoById(currentPicture.getPhotoId());
        onBackPressed();
    }

    /**
     * File.delete reports failure, such as a missing file, only through its boolean result, which
     * is ignored here.
     */
    public static void deleteImageFile(String src) {
        File file = new File(src);
        file.delete();
    }

    private void sharePicture() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, PhotoStorage.getUriForFile(this,currentPicture.getUrl()));
        startActivity(Intent.createChooser(share, getString(R.string.share)));
    }

    private void setupPager() {

        if (AppSettings.getStore() == null) {
            AppSettings.initStore(getApplicationContext());
        }
        if (helper == null) {
            helper = AppSettings.getStore();
        }
        // refresh is called on the same handle here, whereas ImageActivity swaps in a new instance
        // from openNewInstance.
        if (! helper.isOpen())
            helper.refresh();

        int current = -1;

        final ArrayList<String> result = new ArrayList<String>();
        RealmResults<PhotoItem> pictureList = helper.queryPhotosByDate();
        // If several rows share the id, the last match wins; whenever currentPicture is set,
        // current holds that row's valid index.
        for (int i = 0; i < pictureList.size(); i++) {
            result.add(pictureList.get(i).getUrl());
            if (pictureList.get(i).getPhotoId().equals(getPictureId())) {
                currentPicture = pictureList.get(i);
                current = i;
            }
        }

        // Returning before the views are wired leaves them without listeners, while the activity
        // is already finishing.
        if (currentPicture == null) {
            finish();
            return;
        }

        trashView =findViewById(R.id.trash) ;
        trashView.setOnClickListener(this);
        shareView =  findViewById(R.id.share) ;
        shareView.setOnClickListener(this);
        backView = findViewById(R.id.back);
        backView.setOnClickListener(this);
        saveView = findViewById(R.id.save);
        saveView.setOnClickListener(this);
        dateText = findViewById(R.id.date);
        dateText.setText(PhotoStorage.formatDate(currentPicture.getAddedDate()));
        pager = findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter(this, result));
        pager.setCurrentItem(current);

        findViewById(R.id.button_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEditor();
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads from the same RealmResults the path list was built from, so the position
                // maps to the row whose image is shown.
                currentPicture = pictureList.get(position);
                dateText.setText(PhotoStorage.formatDate(currentPicture.getAddedDate()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void openEditor() {
        Intent intent = new Intent(this, ImageFilterActivity.class);
        intent.putExtra("picture_id", currentPicture.getPhotoId());
        // The editor gets the unfiltered image path together with the photo id, and then this
        // screen closes.
        intent.putExtra("image_path", currentPicture.getUrlNoFilter());
        startActivity(intent);
        onBackPressed();
    }

    private Long getPictureId() {
        if (getIntent() != null) {
            // A missing extra yields -1. null comes back only when there is no intent, and equals
            // with null never matches, so setupPager then finishes.
            return getIntent().getLongExtra("picture_id", -1L);
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:

                checkReviewPrompt();
                PhotoStorage.savePhoto(currentPicture.getUrl(), this);
                break;

            case R.id.trash:

                // Deletion runs only from the confirm callback passed to DialogHelper.
                DialogHelper.confirmDelete(this, () -> deleteCurrentPicture(), null);

                break;

            case R.id.share:
                sharePicture();
                break;
            // Of the four views given this listener, only back reaches the default branch; the
            // edit button has its own listener.
            default:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        setupPager();
    }
}
