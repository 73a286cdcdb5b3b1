/*
 * Runs the main camera screen. It opens a device camera with the legacy Camera API, streams the
 * preview through a render pipeline that holds one color lookup filter, and turns each capture
 * into a processed, saved photo. A capture goes from takePhoto to the picture callback, which
 * combines the snapped device orientation with the EXIF angle. From there processCapturedPhoto and
 * saveProcessedPhoto run on the background handler to resize, rotate, crop, add overlays and the
 * lookup table, then write files and a record. The camera is opened in onResume and released in
 * onPause.
 */
package com.dalremex.kojicam.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.support.media.ExifInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ezandroid.ezfilter.core.FilterRender;
import cn.ezandroid.ezfilter.core.GLRender;
import cn.ezandroid.ezfilter.core.RenderPipeline;
import cn.ezandroid.ezfilter.core.environment.TextureFitView;
import cn.ezandroid.ezfilter.media.record.RecordableRender;

import com.analogphoto.rainbow.R;
import com.appsflyer.adx.custom.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.takwolf.android.aspectratio.AspectRatioLayout;
import com.dalremex.kojicam.adapter.FilterAdapter;
import com.dalremex.kojicam.config.SystemAd;
import com.dalremex.kojicam.filter.ColorLookupFilter;
import com.dalremex.kojicam.filter.DustOverlay;
import com.dalremex.kojicam.filter.EffectType;
import com.dalremex.kojicam.filter.LightLeakType;
import com.dalremex.kojicam.model.FilterPreset;
import com.dalremex.kojicam.model.PhotoItem;
import com.dalremex.kojicam.ratio.AspectRatio;
import com.dalremex.kojicam.ratio.RatioConstants;
import com.dalremex.kojicam.ratio.Size2;
import com.dalremex.kojicam.ratio.SizeCollection;
import com.dalremex.kojicam.util.AppSettings;
import com.dalremex.kojicam.util.AppUtils2;
import com.dalremex.kojicam.util.DialogHelper;
import com.dalremex.kojicam.util.PermissionHelper;
import com.dalremex.kojicam.util.PhotoRenderer;
import com.dalremex.kojicam.util.PhotoStorage;
import com.dalremex.kojicam.util.RealmManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.SortedSet;

/**
 * The lifecycle methods, the ButterKnife click handlers and the background save steps all read
 * this class's fields in turn. Flash and grid state exist only in fields, while the effect
 * toggles, timer and crop ratio are read from AppSettings each time they are needed.
 */
public class MainActivity extends BaseAdActivity {

    /**
     * Rendering pipeline for camera.
     */
    private RenderPipeline renderPipeline;

    /**
     * Null before openCamera succeeds and after releaseCamera. While it is null, takePhoto returns
     * early and applyFlashMode does nothing.
     */
    private Camera camera;

    /**
     * Passed as the camera id to Camera.open and Camera.getCameraInfo, and also compared with the
     * facing constants. switchCamera advances it modulo the number of cameras.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

    /**
     * Both collections are cleared and refilled from the camera's supported sizes each time
     * configureCameraParameters runs. applyPreviewAndPictureSizes then looks them up by aspect
     * ratio.
     */
    private final SizeCollection previewSizes = new SizeCollection();
    private final SizeCollection pictureSizes = new SizeCollection();

    private int deviceRotation;
    /**
     * The last device angle snapped to 0, 90, 180 or 270 by snapToRightAngle. It starts at 0 and
     * is read when a picture arrives to work out the photo's rotation.
     */
    private int orientation;

    /**
     * Enabled in onResume and disabled in onPause, so the orientation only updates while the
     * screen is in the foreground.
     */
    private RotationListener orientationListener;

    /**
     * Fetched and changed in configureCameraParameters, then pushed to the camera by
     * applyPreviewAndPictureSizes. applyFlashMode works on its own fresh copy instead of this one.
     */
    private Camera.Parameters cameraParameters;
    /**
     * Set in openCamera to the pipeline's recordable end-point render, if there is one, so that
     * onPause can stop its recording.
     */
    private RecordableRender cameraFilter;

    /**
     * Non-null only while a timer countdown dialog is alive. Its dismiss listener sets it back to
     * null, and onPause dismisses it.
     */
    private Dialog countdownDialog;

    @BindView(R.id.button_ratio)
    Button mRatioButton;

    @BindView(R.id.render_view)
    TextureFitView mRenderView;

    @BindView(R.id.list_filter)
    RecyclerView mFilterList;

    @BindView(R.id.image_arrow)
    ImageView mArrowImage;

    @BindView(R.id.button_lab)
    ImageView mLabButton;

    @BindView(R.id.button_capture)
    ImageButton mCaptureButton;

    @BindView(R.id.layout_crop)
    View mCropLayout;

    @BindView(R.id.text_filter_name)
    TextView mFilterNameText;

    @BindView(R.id.layout_grid)
    AspectRatioLayout mGridLayout;

    @BindView(R.id.button_dust)
    ImageButton mDustButton;

    @BindView(R.id.button_light_leak)
    ImageButton mLightLeakButton;

    @BindView(R.id.button_grid)
    ImageButton mGridButton;

    @BindView(R.id.button_flash)
    ImageButton mFlashButton;

    @BindView(R.id.button_timer)
    ImageButton mTimerButton;

    @BindView(R.id.button_3d)
    ImageButton m3DButton;

    @BindView(R.id.layout_grid_1)
    View mGrid1;

    @BindView(R.id.layout_grid_2)
    View mGrid2;

    @BindView(R.id.layout_aspect)
    AspectRatioLayout mAspectRatioLayout;

    /**
     * Position of the selected effect in EffectType.values(). The picture callback copies it, so
     * changing the filter while a photo is saving doesn't change that photo.
     */
    private int filterIndex = 0;

    private FilterAdapter filterAdapter;
    /**
     * The lookup filter now in the pipeline. onFilterSelected must remove this exact object before
     * adding a new one, or both would stay in the chain.
     */
    private FilterRender currentFilter;
    private EffectType currentEffect;
    private ArrayList<EffectType> filters;

    private LinearLayoutManager filterLayoutManager;

    /**
     * Ratio used to choose the camera's preview and picture sizes. It is separate from the 4:3 or
     * 1:1 crop setting stored in AppSettings.
     */
    private AspectRatio aspectRatio;

    long lastProcessTime = 0;
    /**
     * goToLabs clears this so that onDestroy leaves the store helper open while the lab screen is
     * used. onCreate and onResume set it back to true.
     */
    private boolean releaseOnDestroy = true;
    /**
     * Reused buffer that openCamera fills with Camera.getCameraInfo.
     */
    private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    /**
     * Flash and grid start off every time the activity is created, because they are not stored in
     * AppSettings.
     */
    private boolean flashOn = false;
    private boolean gridOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppUtils.showRate(this);
        // The bound views are null until this runs, so every button and view access below must
        // come after it.
        ButterKnife.bind(this);

        orientationListener = new RotationListener(this);

        // CENTER_CROP fills the whole view with the preview and cuts off the overflow instead of
        // letterboxing it.
        mRenderView.setScaleType(cn.ezandroid.ezfilter.core.environment.FitViewHelper.ScaleType.CENTER_CROP);

        // Asks for storage and camera permission when storage is not yet granted. The app
        // directory is created on whichever path finds storage granted.
        checkStoragePermission();
        if (PermissionHelper.hasStoragePermission(this)) {
            application.createAppDir();
        }

        // Reopens the shared store if it exists but is closed, for example after an earlier
        // instance of this screen closed it in onDestroy.
        helper = AppSettings.getStore();
        if (null != helper && !helper.isOpen()) {
            helper.refresh();
        }

        releaseOnDestroy = true;

        // Sets each toggle icon from its persisted setting, so the buttons match the saved state
        // at launch.
        update3DButton();
        updateLightLeakButton();
        updateDustButton();
        updateTimerButton();

        // Must run before onResume opens the camera, because openCamera adds currentFilter to the
        // new pipeline.
        setupFilters();
        updateAspectRatio();

        checkForUpdate();

        // An ACTION_SEND launch with an image MIME type goes straight to importSharedImage. Any
        // other launch just shows the camera.
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                importSharedImage(intent);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Applies the same share handling to an intent delivered to an instance that is already
        // running. Only the intent passed in is read, because setIntent is not called.
        super.onNewIntent(intent);
        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                importSharedImage(intent);
            }
        }
    }

    /**
     * Copies the shared stream into a TMP_IMG_<millis>.jpg file in the app directory. It then
     * opens ImageFilterActivity with that file's path under the image_path extra. If reading or
     * writing fails, the stack trace is printed and no screen is opened.
     */
    private void importSharedImage(Intent intent) {
        try {
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            File f = new File(application.getAppDir(), "TMP_IMG_" + System.currentTimeMillis() + ".jpg");

            InputStream pictureInputStream = getContentResolver().openInputStream(uri);
            AppUtils2.copyStream(pictureInputStream, f);
            Intent intentSend = new Intent(this, ImageFilterActivity.class);
            intentSend.putExtra("image_path", f.getAbsolutePath());
            startActivity(intentSend);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each toggle handler calls its update method right after flipping the setting, so the icon
     * always shows the stored value.
     */
    private void updateLightLeakButton() {
        if (AppSettings.isLightLeakEnabled()) {
            mLightLeakButton.setImageResource(R.drawable.lightleaks_on);
        } else {
            mLightLeakButton.setImageResource(R.drawable.lightleaks_off);
        }
    }

    private void update3DButton() {
        if (AppSettings.is3DEffectEnabled()) {
            m3DButton.setImageResource(R.drawable.e3d_on);
        } else {
            m3DButton.setImageResource(R.drawable.e3d_off);
        }
    }

    private void updateDustButton() {
        if (AppSettings.isDustEffectEnabled()) {
            mDustButton.setImageResource(R.drawable.dust_on);
        } else {
            mDustButton.setImageResource(R.drawable.dust_off);
        }
    }

    /**
     * Stored indexes 0, 1 and 2 each select one icon. Any other value leaves the current icon as
     * it is.
     */
    private void updateTimerButton() {
        int index = AppSettings.getTimerIndex();
        if (index == 0) {
            mTimerButton.setImageResource(R.drawable.timer_0);
        } else if (index == 1) {
            mTimerButton.setImageResource(R.drawable.timer_3);
        } else if (index == 2) {
            mTimerButton.setImageResource(R.drawable.timer_10);
        }
    }

    @OnClick(R.id.button_3d)
    void set3D() {
        if (!AppSettings.is3DEffectEnabled()) {
            showFilterName("3D On");
        } else {
            showFilterName("3D Off");
        }
        AppSettings.set3DEffectEnabled(!AppSettings.is3DEffectEnabled());
        update3DButton();
    }

    @OnClick(R.id.button_light_leak)
    void setLightLeak() {
        if (!AppSettings.isLightLeakEnabled()) {
            showFilterName("Lightleak On");
        } else {
            showFilterName("Lightleak Off");
        }
        AppSettings.setLightLeakEnabled(!AppSettings.isLightLeakEnabled());
        updateLightLeakButton();
    }

    @OnClick(R.id.button_dust)
    void setDust() {
        if (!AppSettings.isDustEffectEnabled()) {
            showFilterName("Dust On");
        } else {
            showFilterName("Dust Off");
        }
        AppSettings.setDustEffectEnabled(!AppSettings.isDustEffectEnabled());
        updateDustButton();
    }

    private void updateAspectRatio() {
        // Setting 0 shows 4:3, a 3:4 grid layout and no crop overlay. Setting 1 shows 1:1, a
        // square grid and the crop overlay. Any other value keeps the button text and uses the 3:4
        // layout.
        Integer ratio = AppSettings.getAspectRatio();

        if (ratio == 0)
            mRatioButton.setText("4:3");
        else if (ratio == 1)
            mRatioButton.setText("1:1");

        if (ratio == 1) {
            mCropLayout.setVisibility(View.VISIBLE);
            mGridLayout.setAspectRatio(1, 1);
        } else {
            mCropLayout.setVisibility(View.GONE);
            mGridLayout.setAspectRatio(3, 4);
        }

        // Forces a new layout pass so the grid takes its new ratio right away.
        mGridLayout.requestLayout();
    }

    @OnClick(R.id.button_ratio)
    void changeAspectRatio() {
        // Flips 0 to 1 and any other value to 0, then refreshes the views. processCapturedPhoto
        // reads this same setting when it crops a capture.
        Integer ratio = AppSettings.getAspectRatio() == 0 ? 1 : 0;

        AppSettings.setAspectRatio(ratio);

        updateAspectRatio();
    }

    private SystemAd pickRandomAd() {
        // Collects the indexes of configured ads whose target package is not installed and returns
        // one at random. It returns null when the list is empty or every target is installed.
        // Example: with three ads and only the second installed, the candidates are 0 and 2.
        List<Integer> availableIndex = new ArrayList<>();
        for(int i = 0; i < application.config.getData().getSystemAds().size(); i++) {
            String packageName = application.config.getData().getSystemAds().get(i).getLinkAndroid();
            if (!AppUtils2.isPackageInstalled(this, packageName)) {
                availableIndex.add(i);
            }
        }

        if (availableIndex.size() > 0) {
            Random rand = new Random(System.currentTimeMillis());
            int randomIndex = rand.nextInt(availableIndex.size());
            return application.config.getData().getSystemAds().get(availableIndex.get(randomIndex));
        }

        return null;
    }

    @Override
    public void onBackPressed() {
        // Exits at once when no ad is available or the user is ad-free. Otherwise it shows an exit
        // dialog that promotes the picked ad.
        final SystemAd ad = pickRandomAd();
        if (ad == null || isAdFree()) {
            exitApp();
            return;
        }

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_try_ezglitch);
        // When the dialog has a window, the screen behind it is dimmed with a dim amount of 0.7.
        if (dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.7f;
            dialog.getWindow().setAttributes(lp);
        }

        ImageView icon = dialog.findViewById(R.id.image_icon);
        ImageView cover = dialog.findViewById(R.id.image_intro);

        TextView title = dialog.findViewById(R.id.text_title);
        TextView description = dialog.findViewById(R.id.text_description);

        // Glide loads the icon and cover asynchronously, so the dialog may appear before the
        // images do.
        Glide.with(this).load(ad.getIcon()).into(icon);
        Glide.with(this).load(ad.getCover()).into(cover);

        title.setText(ad.getTitle());
        description.setText(ad.getBody());

        // One shared listener opens the store page from the icon, cover, title, description and
        // install button.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAdInStore(ad);
            }
        };

        icon.setOnClickListener(onClickListener);
        cover.setOnClickListener(onClickListener);
        description.setOnClickListener(onClickListener);
        title.setOnClickListener(onClickListener);
        dialog.findViewById(R.id.button_install).setOnClickListener(onClickListener);

        // button_no only closes the dialog and stays on the camera. button_yes closes it and
        // finishes the activity.
        dialog.findViewById(R.id.button_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.button_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    private void openAdInStore(SystemAd ad) {
        // Tries the market: scheme first and falls back to the https store page when no app can
        // handle it. Both links carry the same package name and the same referrer query.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + ad.getLinkAndroid() + "&referrer=utm_source%3D1976cam%26utm_term%3Dpushinstall%26utm_content%3Dpushinstall%26utm_campaign%3Dpushinstall")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                    + ad.getLinkAndroid() + "&referrer=utm_source%3D1976cam%26utm_term%3Dpushinstall%26utm_content%3Dpushinstall%26utm_campaign%3Dpushinstall")));
        }
    }

    private void setupFilters() {
        // Starts with the first effect. Its filter object is created here but only joins a
        // pipeline when openCamera builds one.
        currentEffect = EffectType.EFFECT_TYPE_0;
        currentFilter = new ColorLookupFilter(this, currentEffect.getLookupRes());

        // The EffectType constants are shared enum objects that keep a selected flag. Every flag
        // is reset before the first is marked, so exactly one item is highlighted.
        filters = new ArrayList<>(Arrays.asList(EffectType.values()));
        for (EffectType f : filters) {
            f.setSelected(false);
        }

        filters.get(0).setSelected(true);

        filterAdapter = new FilterAdapter(this, filters);
        filterLayoutManager = new LinearLayoutManager(this);
        filterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mFilterList.setLayoutManager(filterLayoutManager);

        // setHasStableIds is called before setAdapter, because a RecyclerView adapter refuses this
        // change once it has observers.
        filterAdapter.setHasStableIds(true);
        mFilterList.setHasFixedSize(true);
        mFilterList.setAdapter(filterAdapter);

        filterAdapter.setOnFilterClickListener(new FilterAdapter.OnFilterClickListener() {
            @Override
            public void onFilterSelected(int selectedIndex) {
                // The adapter reports a position in EffectType.values(). Before a pipeline exists,
                // the selection is dropped and filterIndex and currentFilter stay unchanged.
                if (null == renderPipeline) return;

                // The old filter is removed before the replacement is added, so exactly one lookup
                // filter runs.
                renderPipeline.removeFilterRender(currentFilter);

                currentEffect = EffectType.values()[selectedIndex];
                filterIndex = selectedIndex;
                currentFilter = new ColorLookupFilter(MainActivity.this, currentEffect.getLookupRes());
                renderPipeline.addFilterRender(currentFilter);

                showFilterName(currentEffect.getDisplayName());
            }
        });
    }

    private void showFilterName(String name) {
        // Cancels any fade still running, then shows the text and fades it from full to zero
        // opacity over 2000 ms, hiding it at the end. Calling it again restarts the fade with the
        // new text.
        if (null != mFilterNameText.getAnimation())
            mFilterNameText.getAnimation().cancel();
        mFilterNameText.setText(name);

        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(2000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mFilterNameText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mFilterNameText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mFilterNameText.startAnimation(animation);
    }

    private void checkStoragePermission() {
        // Asks for storage and camera together with request code 9999, which
        // onRequestPermissionsResult matches. If storage is already granted, the app directory is
        // created at once.
        int check = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (check != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat
                    .requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 9999);
        } else {
            application.createAppDir();
        }
    }

    @OnClick(R.id.button_timer)
    void timerCapture() {
        // Cycles the stored timer index through 0, 1, 2 and back to 0. Example: 2 plus 1 reaches 3
        // and wraps to 0.
        Integer index = AppSettings.getTimerIndex();
        index++;

        if (index >= 3)
            index = 0;

        AppSettings.setTimerIndex(index);

        updateTimerButton();
    }

    @OnClick(R.id.button_capture)
    void capture() {
        // Capture
        final Integer selectedIndex = AppSettings.getTimerIndex();
        // Index 0 means no timer. Indices 1 and 2 look up their countdown value in
        // TIMER_SECONDS.
        if (selectedIndex != 0) {
            // When the countdown ends, the dialog runs takePhoto unless the activity is finishing.
            countdownDialog = DialogHelper.createCountdownDialog(this,
                    new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                takePhoto();
                            }
                        }
                    }, AppSettings.TIMER_SECONDS[selectedIndex]);

            // The dismiss listener re-enables capture, then cancels and clears countdownDialog so
            // that onPause will not dismiss it again.
            countdownDialog.show();
            countdownDialog
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mCaptureButton.setEnabled(true);
                            if (null != countdownDialog) {
                                countdownDialog.cancel();
                                countdownDialog = null;
                            }
                        }
                    });
        } else {
            // With no timer set, the photo is taken at once.
            takePhoto();
        }
    }

    private void takePhoto() {
        // The capture button stays disabled until the picture callback turns it back on. This
        // blocks a second takePicture while one is still pending.
        if (null == camera) return;

        mCaptureButton.setEnabled(false);

        // With the front camera and flash on, the front_flash_screen view is shown and then hidden
        // 500 ms later by a delayed post on mainHandler.
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT && flashOn) {
            findViewById(R.id.front_flash_screen).setVisibility(View.VISIBLE);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.front_flash_screen).setVisibility(View.GONE);
                }
            }, 500);
        }

        showTimedLoading(1000);

        final long startTime = System.currentTimeMillis();
        // Only the JPEG callback is passed; the shutter and raw callbacks are null.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] bytes, Camera camera) {
                if (currentEffect != null) {
                    String eid = currentEffect.getIndex() + "";
                    String ename = currentEffect.getDisplayName();
                }

                // Starts from the snapped device angle and adds the angle from the JPEG's EXIF
                // tag, modulo 360. Example: a device at 90 and EXIF ROTATE_90 give 180. If the
                // EXIF data can't be read, the device angle is used alone.
                int finalRotation = orientation;
                int mExifOrientation = 0;
                try {
                    ExifInterface exif =
                            new ExifInterface(new ByteArrayInputStream(bytes));
                    mExifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                    switch (mExifOrientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            mExifOrientation = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            mExifOrientation = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            mExifOrientation = 270;
                            break;
                        // Normal, flipped and missing orientation tags all count as 0.
                        default:
                            mExifOrientation = 0;
                            break;
                    }
                    finalRotation = (finalRotation + mExifOrientation) % 360;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // With the front camera held sideways, another 180 is added. Example: a device at
                // 90 with no EXIF rotation gives 270.
                switch (cameraFacing) {
                    case Camera.CameraInfo.CAMERA_FACING_FRONT:
                        if (orientation == 90 || orientation == 270) {
                            finalRotation = (finalRotation + 180) % 360;
                        }
                        break;
                }

                // Copied here on the main thread, so the background work sees the filter chosen at
                // capture time.
                final int filterSnapshot = filterIndex;

                // The lab button shows a spinning frame animation while saves are pending. The
                // save callback restores the normal icon only once loadCount drops back to 0.
                mLabButton.setImageResource(R.drawable.spin_animation);
                AnimationDrawable frameAnimation = (AnimationDrawable) mLabButton.getDrawable();
                if (null != frameAnimation)
                    frameAnimation.start();

                // Incremented once per capture. saveProcessedPhoto decrements it on its
                // frame-failure path and on its success path.
                application.loadCount.incrementAndGet();
                final int angle = finalRotation;
                final int rotation = mExifOrientation;

                // JPEG decoding and all later processing run on the background handler, so this
                // callback returns quickly.
                getBackgroundHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap orgBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                        Log.e("ffff", "time call handleCropBitmap = " + (System.currentTimeMillis() - startTime));
                        processCapturedPhoto(orgBitmap, angle, rotation, filterSnapshot);
                    }
                });

                // These steps run right after posting, without waiting for the background work.
                // The preview restarts, because the legacy camera stops its preview after
                // takePicture, and capture is re-enabled while the photo is still processing. The
                // field is named explicitly because the callback's camera parameter hides it.
                dismissLoadingDialog();
                MainActivity.this.camera.startPreview();
                mCaptureButton.setEnabled(true);
            }
        });
    }

    private void processCapturedPhoto(final Bitmap orgBitmap, final int angle, int rotation, final int filterIndex) {
        // Mirroring is applied only for the front camera when the mirror setting is on. The bitmap
        // is first shrunk by limitBitmapSize and then rotated by angle.
        boolean isMirrorFeatureEnabled = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                && AppSettings.isMirrorFeatureEnabled();

        lastProcessTime = System.currentTimeMillis();
        Bitmap thumbnail = PhotoRenderer.limitBitmapSize(this, orgBitmap);
        lastProcessTime = System.currentTimeMillis();
        Bitmap saveOrigin = AppUtils2.rotateBitmap(MainActivity.this, angle, thumbnail, isMirrorFeatureEnabled);

        int dstCenterWidth = saveOrigin.getWidth();
        int dstCenterHeight = saveOrigin.getHeight();

        // Works out the crop from the short side. Setting 0 makes the axis that is already longer
        // 4/3 of the short side, and any other value makes it square. Examples: 4000x3000 stays
        // 4000x3000 and 3000x4000 stays 3000x4000, while 3000x3000 first asks for a height of
        // 4000.
        int shortSide = Math.min(dstCenterWidth, dstCenterHeight);

        if (AppSettings.getAspectRatio() == 0) {
            if (dstCenterWidth > dstCenterHeight) {
                dstCenterWidth = shortSide * 4 / 3;
            } else {
                dstCenterHeight = shortSide * 4 / 3;
            }
        } else {
            dstCenterWidth = shortSide;
            dstCenterHeight = shortSide;
        }

        int cropWidth = dstCenterWidth;
        int cropHeight = dstCenterHeight;

        // Clamps the crop to the bitmap's real size. The 3000x3000 example therefore comes back to
        // 3000x3000 and stays square.
        if (dstCenterWidth <= saveOrigin.getWidth())
            cropWidth = dstCenterWidth;
        else cropWidth = saveOrigin.getWidth();

        if (dstCenterHeight <= saveOrigin.getHeight())
            cropHeight = dstCenterHeight;
        else cropHeight = saveOrigin.getHeight();

        // extractThumbnail scales and center-crops. It can hand back the same bitmap, and
        // recycling that would destroy the result, so saveOrigin is recycled only when a new
        // bitmap came back.
        final Bitmap cropped = ThumbnailUtils.extractThumbnail(saveOrigin, cropWidth, cropHeight);
        if (cropped != saveOrigin) {
            saveOrigin.recycle();
        }

        // Saving is posted as its own background task. The after-save Runnable moves to the UI
        // thread and resets the lab icon only if the screen is not finishing and no captures are
        // pending.
        getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                // Save and open results
                saveProcessedPhoto(cropped,
                        MainActivity.this,
                        helper,
                        new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing() && application.loadCount.get() == 0)
                                            mLabButton.setImageResource(R.drawable.selector_button_lab);
                                    }
                                });
                            }
                        },
                        filterIndex);
            }
        });
    }

    @OnClick(R.id.image_gallery)
    void selectImage() {
        // The ACTION_PICK given to the constructor is replaced by setAction, so the request goes
        // out as ACTION_GET_CONTENT for any image type. Request code 1889 is matched in
        // onActivityResult.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(photoPickerIntent, 1889);
    }

    /**
     * The last picked image URI, used only by the copy in onActivityResult.
     */
    private Uri pickedImageUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handles only the gallery request with an OK result. A missing URI or a failed copy shows
        // the error toast; otherwise the image is copied to a temp file and opened as in
        // importSharedImage.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1889 && resultCode == RESULT_OK) {
            pickedImageUri = null != intent ? intent.getData() : null;

            if (pickedImageUri == null) {
                AppUtils2.showErrorToast(this);
                return;
            }

            File f = new File(application.getAppDir(), "TMP_IMG_" + System.currentTimeMillis() + ".jpg");

            try {
                InputStream pictureInputStream = getContentResolver().openInputStream(pickedImageUri);
                AppUtils2.copyStream(pictureInputStream, f);

                Intent intentSend = new Intent(this, ImageFilterActivity.class);
                intentSend.putExtra("image_path", f.getAbsolutePath());
                startActivity(intentSend);
            } catch (IOException e) {
                e.printStackTrace();
                AppUtils2.showErrorToast(this);
            }

        }

    }

    @OnClick(R.id.button_lab)
    void goToLabs() {
        // CLEAR_TOP with SINGLE_TOP reuses an ImageActivity already in the task instead of
        // stacking a new one. Clearing releaseOnDestroy keeps the store open for that screen.
        final Intent intent = new Intent(this, ImageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        releaseOnDestroy = false;
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The shared store is closed only if this screen is ending without having started the lab
        // screen since it was last resumed.
        if (releaseOnDestroy && helper != null) {
            helper.close();
        }
        super.onDestroy();
    }

    private void exitApp() {
        finish();
    }

    private class RotationListener extends OrientationEventListener {
        /**
         * Passes sensor angles from 0 to 359 through snapToRightAngle. ORIENTATION_UNKNOWN
         * readings, which the sensor reports when the device lies flat, are ignored.
         */
        RotationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            MainActivity.this.orientation = snapToRightAngle(orientation, MainActivity.this.orientation);
        }
    }

    /**
     * Snap to a right angle with some tolerance; small changes keep the previous orientation.
     */
    private int snapToRightAngle(int newOrientation, int deviceOrientation) {
        // Keeps the previous angle while a new reading is within 50 degrees of it, wrapping at
        // 360; otherwise it rounds to the nearest multiple of 90. Examples: from 0, a reading of
        // 40 keeps 0, and 60 gives (60+45)/90*90 = 90. From 90, a reading of 350 is 100 away and
        // gives 395/90*90 % 360 = 0.
        boolean wasOrientation = (deviceOrientation != OrientationEventListener.ORIENTATION_UNKNOWN);
        boolean changeOrientation = true;
        if (wasOrientation) {
            boolean change90 = Math.min(Math.abs(newOrientation - deviceOrientation), 360 - Math.abs(newOrientation - deviceOrientation)) < 50;
            if (change90) {
                changeOrientation = false;
            }
        }
        if (changeOrientation) {
            return ((newOrientation + 45) / 90 * 90) % 360;
        }
        return deviceOrientation;
    }

    @OnClick(R.id.layout_arrow)
    void showHideFilter() {
        if (mFilterList.getVisibility() == View.VISIBLE) {
            mFilterList.setVisibility(View.GONE);
            mArrowImage.setRotation(-90);
        } else {
            mFilterList.setVisibility(View.VISIBLE);
            mArrowImage.setRotation(90);
        }
    }

    private boolean isSideRotation(int _deviceRotation) {
        // True for the two angles at which the screen's width and height trade places.
        return _deviceRotation == 90 || _deviceRotation == 270;
    }

    private void openCamera(int cameraFacing) {
        // If the camera can't be opened, or open returns null, a toast is shown and the activity
        // finishes. After configuring, the pipeline is built from the camera's current preview
        // size, which is the size applyPreviewAndPictureSizes just set.
        Camera.getCameraInfo(cameraFacing, cameraInfo);

        try {
            camera = Camera.open(cameraFacing);
        } catch (Exception e) {
            Toast.makeText(this, "Failed to connect to camera service", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if (null == camera) {
            Toast.makeText(this, "Failed to connect to camera service", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        configureCameraParameters();

        Camera.Parameters params = camera.getParameters();
        // Camera frames flow through currentFilter into mRenderView. Later filter changes swap
        // renders on this same pipeline.
        renderPipeline = cn.ezandroid.ezfilter.EZFilter
                .input(camera, params.getPreviewSize())
                .addFilter(currentFilter)
                .into(mRenderView);

        // Keeps the last RecordableRender, so onPause can stop its recording.
        for (GLRender filter : renderPipeline.getEndPointRenders()) {
            if (filter instanceof RecordableRender) {
                cameraFilter = (RecordableRender) filter;
            }
        }
    }

    private void configureCameraParameters() {
        // If getParameters throws, a toast is shown and no sizes, focus or orientation are
        // configured.
        try {
            cameraParameters = camera.getParameters();
        } catch (Exception e) {
            Toast.makeText(this, "Cannot connect to the camera! Please try again.", Toast.LENGTH_SHORT).show();
            return;
        }

        previewSizes.clear();
        for (Camera.Size size : cameraParameters.getSupportedPreviewSizes()) {
            previewSizes.add(new Size2(size.width, size.height));
        }
        pictureSizes.clear();
        for (Camera.Size size : cameraParameters.getSupportedPictureSizes()) {
            pictureSizes.add(new Size2(size.width, size.height));
        }

        // Set to the default only the first time. Later calls keep the current ratio, which
        // applyPreviewAndPictureSizes may replace if the camera lacks it.
        if (aspectRatio == null) {
            aspectRatio = RatioConstants.DEFAULT_RATIO;
        }

        List<String> modes = cameraParameters.getSupportedFocusModes();
        // Continuous-picture focus is set only when the camera lists it.
        if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        // In portrait, the orientation and rotation keys are written through set() and the display
        // orientation follows the sensor angle. The front camera uses 360 minus the sensor angle,
        // so a front sensor at 270 gives 90.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraFacing, info);
            int rotation = 0;

            cameraParameters.set("orientation", "portrait");
            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraParameters.set("rotation", 270);
                rotation = 360 - info.orientation;
            } else {
                cameraParameters.set("rotation", 90);
                rotation = info.orientation;
            }

            camera.setDisplayOrientation(rotation);
            mRenderView.setRotate90Degrees(0);
        } else {
            // In landscape, the display orientation is 0 and setRotate90Degrees receives 1 instead
            // of 0.
            cameraParameters.set("orientation", "landscape");
            camera.setDisplayOrientation(0);
            mRenderView.setRotate90Degrees(1);
        }

        applyPreviewAndPictureSizes();
    }

    private AspectRatio findDefaultAspectRatio() {
        // Returns DEFAULT_RATIO if the preview sizes include it, or else the last ratio the
        // iteration reaches. It returns null only when there are no preview sizes.
        AspectRatio result = null;
        Iterator<AspectRatio> it = previewSizes.getRatios().iterator();
        while (it.hasNext()) {
            result = it.next();
            if (result.equals(RatioConstants.DEFAULT_RATIO)) {
                break;
            }
        }
        return result;
    }

    void applyPreviewAndPictureSizes() {
        // If the current ratio has no preview sizes, it falls back to findDefaultAspectRatio. The
        // preview size is chosen to cover the screen, and the picture size is the last size in set
        // order for the same ratio. Both are sent in one setParameters call.
        SortedSet<Size2> sizes = previewSizes.getSizes(aspectRatio);
        if (sizes == null) { // Not supported
            aspectRatio = findDefaultAspectRatio();
            sizes = previewSizes.getSizes(aspectRatio);
        }
        Size2 previewSize = chooseBestPreviewSize(sizes);
        Size2 pictureSize = pictureSizes.getSizes(aspectRatio).last();

        cameraParameters.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
        cameraParameters.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());

        camera.setParameters(cameraParameters);
    }

    private Size2 chooseBestPreviewSize(SortedSet<Size2> sizes) {
        // The screen width and height are swapped when isSideRotation(deviceRotation) is true. It
        // returns the first size, in set order, that is at least as wide and as tall as the
        // screen, or the last size if none is. Example: on a 1080x1920 screen the loop stops only
        // at a size at least 1080 wide and 1920 tall.
        Size2 size = null;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int w = metrics.widthPixels;
        int h = metrics.heightPixels;

        if (isSideRotation(deviceRotation)) {
            int t = h;
            h = w;
            w = t;
        }

        for (Size2 ts : sizes) {
            size = ts;
            if (w <= size.getWidth() && h <= size.getHeight()) {
                break;
            }
        }
        return size;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 9999 comes from checkStoragePermission and checks only the first result, storage. A
        // denial shows a toast and finishes the activity. Any other code opens the camera if
        // camera permission is now held.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 9999:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    application.createAppDir();
                } else {
                    Toast.makeText(MainActivity.this, "Storage permission is needed to run this application!".toUpperCase(), Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            default:
                if (PermissionHelper.hasCameraPermission(this)) {
                    openCamera(cameraFacing);
                }
        }
    }

    @OnClick(R.id.button_switch_camera)
    void switchCamera() {
        // With two cameras the value goes 0, 1, 0; with one camera it stays 0. The old camera is
        // released before the next opens, and flash is applied again because the new camera starts
        // from its own parameters.
        cameraFacing = (cameraFacing + 1) % Camera.getNumberOfCameras();
        releaseCamera();

        openCamera(cameraFacing);

        applyFlashMode();
    }

    @OnClick(R.id.button_flash)
    void turnOnOffFlash() {
        // Flips the flag, announces the new state, swaps the icon and pushes the mode to the open
        // camera.
        flashOn = !flashOn;
        showFilterName("Flash " + (flashOn ? "on" : "off"));
        mFlashButton.setImageResource(flashOn ? R.drawable.icon_flash_on : R.drawable.icon_flash_off);

        applyFlashMode();
    }

    private void applyFlashMode() {
        // Sets FLASH_MODE_ON or FLASH_MODE_OFF only when the camera lists FLASH_MODE_ON; otherwise
        // it leaves the parameters untouched. Nothing happens while camera is null.
        if (camera != null) {
            if (flashOn) {
                Camera.Parameters cameraParameters = camera.getParameters();
                if (supportsFlashOn(cameraParameters)) {
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    camera.setParameters(cameraParameters);
                }
            } else {
                Camera.Parameters cameraParameters = camera.getParameters();
                if (supportsFlashOn(cameraParameters)) {
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(cameraParameters);
                }
            }
        }
    }

    @OnClick(R.id.button_grid)
    void turnOnOffGrid() {
        // The grid is shown or hidden by changing the visibility of its two line views.
        gridOn = !gridOn;
        showFilterName("Grid " + (gridOn ? "on" : "off"));
        mGridButton.setImageResource(gridOn ? R.drawable.icon_grid : R.drawable.icon_grid_off);

        mGrid1.setVisibility(gridOn ? View.VISIBLE : View.GONE);
        mGrid2.setVisibility(gridOn ? View.VISIBLE : View.GONE);
    }

    private boolean supportsFlashOn(Camera.Parameters cameraParameters) {
        // Returns true only when FLASH_MODE_ON is in the supported list. If the camera reports no
        // flash modes (a null list), the result is false.
        List<String> supportedFlashModes = cameraParameters.getSupportedFlashModes();
        if (supportedFlashModes == null) {
            return false;
        }
        Iterator<String> it = supportedFlashModes.iterator();
        while (it.hasNext()) {
            String flashMode = it.next();
            if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        // Releases the camera and onResume reopens it. Dismissing a pending countdown fires its
        // listener, which re-enables capture, and the lab icon is reset.
        super.onPause();
        orientationListener.disable();
        releaseCamera();
        if (null != cameraFilter)
            cameraFilter.stopRecording();

        if (null != countdownDialog)
            countdownDialog.dismiss();

        mLabButton.setImageResource(R.drawable.selector_button_lab);
    }

    private void releaseCamera() {
        // The preview is stopped before release, and the field is nulled so that openCamera
        // reopens it and takePhoto stops early.
        if (null != camera) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Runs on the background handler. It opens its own store instance and closes it on every path
     * that saves a photo.
     */
    public void saveProcessedPhoto(
            Bitmap bitmap, Context context, RealmManager helper, Runnable doAfterSave, int filterIndex) {
        // Get helper
        if (null == (AppSettings.getStore())) {
            // If no store exists yet, one is created from the application context.
            AppSettings.initStore(getApplicationContext());
        }
        // The helper passed in, or the shared store when none is passed, supplies a fresh instance
        // through openNewInstance. Every path below that saves a photo closes that instance.
        helper = (helper == null) ? AppSettings.getStore() : helper;
        helper = helper.openNewInstance();

        // Save images
        if (bitmap == null) {
            Toast.makeText(context, R.string.photo_save_error, Toast.LENGTH_SHORT).show();
        } else {
            // This single id is shared by the PhotoItem and its preset, which links the two
            // records.
            Long id = helper.nextId();
            String name = PhotoStorage.getTimestampName();

            // The unprocessed bitmap is written first with the false flag. The processed versions
            // are written later with true.
            File orgFile = PhotoStorage.saveBitmap(context, name, bitmap, false);

            // When enabled, light leak and dust each pick a random overlay index; when disabled,
            // the index is 0. Example: with n light leak types, the index runs from 0 to n minus
            // 1. Each index goes both to the renderer and to the stored preset.
            int lightLeakIndex = AppSettings.isLightLeakEnabled()
                    ? new Random().nextInt(LightLeakType.values().length)
                    : 0;

            int dustOverlayIndex = AppSettings.isDustEffectEnabled()
                    ? new Random().nextInt(DustOverlay.values().length)
                    : 0;

            final Date timestamp = new Date();

            Bitmap frameBitmap = PhotoRenderer.applyVintageEffects(this, bitmap,
                    AppSettings.is3DEffectEnabled(), lightLeakIndex, .5f, dustOverlayIndex, .5f, 0, .75f,
                    AppSettings.isTimeStampActive(), timestamp);

            // If the vintage render fails, the helper is closed, the counter decremented and the
            // callback run, so the lab icon can still reset. No record is saved, and the original
            // file stays on disk.
            if (null == frameBitmap) {
                helper.close();
                application.loadCount.decrementAndGet();

                if (doAfterSave != null) doAfterSave.run();
                return;
            }

            // filterIndex indexes EffectType.values(), the same order the filter list and onFilterSelected
            // use.
            Bitmap mLutBitmap = PhotoRenderer.applyLut(this, frameBitmap, filterIndex, 1.0f);

            // The processed image is saved under the same name. A cover copy, scaled with
            // scaleBitmap using 400, is saved under the name plus _COVER.
            File scaledFile = PhotoStorage.saveBitmap(
                    context, name, mLutBitmap, true);

            File thumbFile = PhotoStorage.saveBitmap(
                    context, name + "_COVER", PhotoRenderer.scaleBitmap(this, mLutBitmap, 400.0f), true);

            // The LUT bitmap is recycled once both files are written; the item keeps only the file
            // paths.
            mLutBitmap.recycle();

            PhotoItem item = new PhotoItem(id, orgFile.getAbsolutePath(), scaledFile.getAbsolutePath(), thumbFile.getAbsolutePath(), null);
            // The preset stores the same constants passed to applyVintageEffects and applyLut
            // above. Changing one set without the other would make the stored record disagree with
            // the saved image.
            FilterPreset preset = new FilterPreset();

            preset.setShowDate(AppSettings.isTimeStampActive());
            // The stored filter id comes from EffectType.getIndex, not from the list position.
            preset.setFilterId(EffectType.values()[filterIndex].getIndex());
            preset.assignRecordId(id);

            preset.setLightLeakId(LightLeakType.values()[lightLeakIndex].getIndex());
            preset.setDustId(DustOverlay.values()[dustOverlayIndex].getIndex());
            preset.setDustStrength(0.5f);
            preset.setBorderId(0);
            preset.setVignetteStrength(0.75f);
            preset.setLightLeakStrength(0.5f);
            preset.setFilterStrength(1.0f);
            preset.setTimestamp(timestamp);
            preset.setEnabled(AppSettings.is3DEffectEnabled());
            helper.saveEntries(item, preset);

            boolean autoSavePhotos = AppSettings.isAutoSavePhotos();
            if (autoSavePhotos) {
                // When auto-save is on, the item's URL is also handed to PhotoStorage.savePhoto.
                PhotoStorage.savePhoto(item.getUrl(), context);
            }
            helper.close();

            Runtime.getRuntime().gc();

            // The counter is decremented before the callback runs, so the callback's check for
            // zero counts this save as finished.
            application.loadCount.decrementAndGet();

            if (doAfterSave != null) doAfterSave.run();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets releaseOnDestroy after a trip to the lab and starts orientation updates. The
        // camera opens only if none is open and permission is held; otherwise permissions are
        // requested, and onRequestPermissionsResult opens it.
        releaseOnDestroy = true;
        orientationListener.enable();
        if (null != helper && !helper.isOpen()) {
            RealmManager openHelper = helper;
        }

        if (PermissionHelper.hasCameraPermission(this)) {
            if (camera == null) {
                openCamera(cameraFacing);
            }
        } else {
            PermissionHelper.requestPermissions(this, false);
        }

        // Restores the capture button and the lab icon in case a capture or save was cut short by
        // the last pause.
        mCaptureButton.setEnabled(true);
        mLabButton.setImageResource(R.drawable.selector_button_lab);
        application.onMainResumed();
    }

    private void checkForUpdate() {
        // Does nothing offline. A prompt appears only when both versions are positive and the
        // remote one is newer. If the package lookup fails, appVersion stays 0 and no dialog is
        // shown. A force value of 1 marks the update as forced.
        if (!AppUtils2.isNetworkAvailable(this)) return;

        int onlineVersion = application.config.getData().getUpdate().getAndroidVersion();
        int appVersion = 0;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0 );
            appVersion = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (onlineVersion > 0 && appVersion > 0) {
            if (onlineVersion > appVersion) {
                showUpdateDialog(application.config.getData().getUpdate().getForce() == 1);
            }
        }
    }

    private void showUpdateDialog(boolean isForce) {
        // The dialog can't be cancelled with back or an outside tap. A forced update gets no Later
        // button, so Update is its only action.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("New Update")
                .setMessage(application.config.getData().getUpdate().getMsg())
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String androidUrl = application.config.getData().getUpdate().getUrlAndroid();
                        try {
                            // Opens the configured package through the market: scheme, falling
                            // back to the https store page when no app handles it.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + androidUrl)));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + androidUrl)));
                        }
                    }
                });
        if (!isForce)
            builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });

        builder.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When enabled, volume-down captures at once and skips the timer. Returning true consumes
        // the key, so the volume does not change.
        if (AppSettings.isVolumeDownCapture()
                && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            takePhoto();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
