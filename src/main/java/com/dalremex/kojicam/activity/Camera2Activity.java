/*
 * A Camera2 camera screen that streams the preview through a GPU filter pipeline into a texture
 * view, with controls for a color lookup filter, 3D, light leak and dust effects, a self-timer, a
 * 4:3 or square crop, a grid and flash. onResume opens the camera, and the state callback builds
 * the pipeline and finds the render that can take photos. A capture goes through takePhoto, then a
 * background decode in processCapturedBitmap, then saveImage on the background handler, which
 * writes the files and a database record before a UI callback restores the lab icon. Capture reads
 * shared fields: rotation from the orientation listener, filterIndex from the filter list, flashOn
 * and cameraId. The effect toggles live in AppSettings and are read again when each photo is
 * saved.
 */
package com.dalremex.kojicam.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.media.ExifInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Size;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ezandroid.ezfilter.core.environment.TextureFitView;

import com.analogphoto.rainbow.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.takwolf.android.aspectratio.AspectRatioLayout;
import com.dalremex.kojicam.adapter.FilterAdapter;
import com.dalremex.kojicam.filter.ColorLookupFilter;
import com.dalremex.kojicam.filter.DustOverlay;
import com.dalremex.kojicam.filter.EffectType;
import com.dalremex.kojicam.filter.LightLeakType;
import com.dalremex.kojicam.filter.VignetteType;
import com.dalremex.kojicam.model.FilterPreset;
import com.dalremex.kojicam.model.PhotoItem;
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
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Camera screen whose state is split between fields that live as long as the activity and toggles
 * kept in AppSettings, so effect choices outlast the activity while the camera device and pipeline
 * are rebuilt on each resume.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2Activity extends BaseAdActivity {
    /**
     * Index into the camera manager's id list, passed as a string; id 1 gets the front flash
     * overlay, mirroring and the extra 180-degree capture rotation.
     */
    private int cameraId = 0;
    /**
     * Camera state callbacks are delivered on the main looper, so onOpened can build the pipeline
     * and attach it to the render view on the UI thread.
     */
    private Handler mainHandler2 = new Handler(Looper.getMainLooper());

    @BindView(R.id.render_view)
    TextureFitView mRenderView;
    @BindView(R.id.layout_grid_1)
    View mGrid1;
    @BindView(R.id.layout_grid_2)
    View mGrid2;
    @BindView(R.id.text_filter_name)
    TextView mFilterNameText;
    @BindView(R.id.button_lab)
    ImageView mLabButton;
    @BindView(R.id.button_flash)
    ImageButton mFlashButton;
    @BindView(R.id.button_3d)
    ImageButton m3DButton;
    @BindView(R.id.button_light_leak)
    ImageButton mLightLeakButton;
    @BindView(R.id.button_dust)
    ImageButton mDustButton;
    @BindView(R.id.button_timer)
    ImageButton mTimerButton;
    @BindView(R.id.button_capture)
    ImageButton mCaptureButton;
    @BindView(R.id.list_filter)
    RecyclerView mFilterList;
    @BindView(R.id.button_grid)
    ImageButton mGridButton;
    @BindView(R.id.image_arrow)
    ImageView mArrowImage;
    @BindView(R.id.button_ratio)
    Button mRatioButton;
    @BindView(R.id.layout_crop)
    View mCropLayout;
    @BindView(R.id.layout_aspect)
    AspectRatioLayout mAspectRatioLayout;

    private FilterAdapter filterAdapter;
    private LinearLayoutManager filterLayoutManager;
    /**
     * Built from EffectType.values() in the same order, so an adapter position maps straight to
     * EffectType.values()[position].
     */
    private ArrayList<EffectType> filterTypes;
    private EffectType currentFilterType;
    /**
     * The lookup render now in the pipeline; it is kept so it can be removed before a new one is
     * added, and it is passed to the pipeline again whenever the camera reopens.
     */
    private cn.ezandroid.ezfilter.core.FilterRender currentFilter;

    private CameraDevice cameraDevice;
    /**
     * Null until the camera first opens; the filter click handler does nothing while it is null.
     */
    private cn.ezandroid.ezfilter.core.RenderPipeline pipeline;
    /**
     * Both sizes are set by openCamera before the device is opened and are read by onOpened to
     * build the pipeline.
     */
    private Size previewSize;
    private Size outputSize;

    /**
     * Set by onOpened from the pipeline's start render; takePhoto returns early while it is null.
     */
    private cn.ezandroid.ezfilter.camera.ISupportTakePhoto photoFilter;
    private cn.ezandroid.ezfilter.media.record.ISupportRecord recordFilter;
    /**
     * Non-null only while a countdown dialog is showing; its dismiss listener clears it.
     */
    private Dialog captureDialog;

    /**
     * Device orientation snapped to 0, 90, 180 or 270 by the orientation listener and read when a
     * photo is taken.
     */
    private int rotation;
    private CameraManager cameraManager;
    /**
     * Position of the selected filter, copied at capture time so later filter changes do not
     * affect a photo already being processed.
     */
    private int filterIndex = 0;


    private final SizeCollection settingsState = new SizeCollection();
    private final SizeCollection settingsBackup = new SizeCollection();


    /**
     * Cleared by goToLabs so onDestroy leaves the shared store open, and set back to true by
     * onCreate and onResume.
     */
    private boolean releaseOnDestroy = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Created here but enabled only in onResume and disabled in onPause, so rotation is
        // tracked only while the screen is in front.
        orientationListener = new OrientationListener(this);
        mRenderView.setScaleType(cn.ezandroid.ezfilter.core.environment.FitViewHelper.ScaleType.CENTER_CROP);

        // The permission request is asynchronous, so the check below is true only if storage was
        // already granted; on a first run the temp files are not cleared.
        requestStoragePermission();
        if (PermissionHelper.hasStoragePermission(this)) {
            application.clearTempFiles();
        }

        // Reopens the shared store if an earlier onDestroy closed it.
        helper = AppSettings.getStore();
        if (helper != null && !helper.isOpen()) {
            helper.refresh();
        }

        releaseOnDestroy = true;

        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);

        // Sync the toggle icons with the stored settings before the first frame; the camera itself
        // is opened in onResume, not here.
        update3DButton();
        updateLightLeakButton();
        updateDustButton();
        updateTimerButton();
        setupFilters();

        updateAspectRatioButton();
        loadPopupAd();
    }

    private void updateLightLeakButton() {
        if (AppSettings.isLightLeakEnabled()) {
            mLightLeakButton.setImageResource(R.drawable.lightleaks_on);
        } else {
            mLightLeakButton.setImageResource(R.drawable.lightleaks_off);
        }
    }

    private void update3DButton() {
        if (AppSettings.is3DEffectEnabled()) m3DButton.setImageResource(R.drawable.e3d_on);
        else m3DButton.setImageResource(R.drawable.e3d_off);
    }

    @SuppressWarnings("ConstantConditions")
    private void updateDustButton() {
        if (AppSettings.isDustEffectEnabled()) {
            mDustButton.setImageResource(R.drawable.dust_on);
        } else {
            mDustButton.setImageResource(R.drawable.dust_off);
        }
    }

    private void updateTimerButton() {
        // Timer indices 0, 1 and 2 map to the 0, 3 and 10 icons; any other value leaves the icon
        // unchanged.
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
    @SuppressWarnings("ConstantConditions")
    void set3D() {
        // The message is picked from the state before the toggle, so turning the effect on shows
        // "On"; the same pattern is used for light leak and dust.
        if (!AppSettings.is3DEffectEnabled()) {
            showFilterName("3D On");
        } else {
            showFilterName("3D Off");
        }
        // Reads the setting again and stores its negation, then refreshes the icon from the new
        // value.
        AppSettings.set3DEffectEnabled(!AppSettings.is3DEffectEnabled());
        update3DButton();
    }

    @OnClick(R.id.button_light_leak)
    @SuppressWarnings("ConstantConditions")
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
    @SuppressWarnings("ConstantConditions")
    void setDust() {
        if (!AppSettings.isDustEffectEnabled()) {
            showFilterName("Dust On");
        } else {
            showFilterName("Dust Off");
        }
        AppSettings.setDustEffectEnabled(!AppSettings.isDustEffectEnabled());
        updateDustButton();
    }

    private void updateAspectRatioButton() {
        // Index 0 means 4:3 and index 1 means square; the crop overlay below is shown only for the
        // square mode.
        Integer ratioIndex = AppSettings.getAspectRatio();
        if (ratioIndex == 0) {
            mRatioButton.setText("4:3");
        } else if (ratioIndex == 1) {
            mRatioButton.setText("1:1");
        }

        if (ratioIndex == 1) {
            mCropLayout.setVisibility(View.VISIBLE);
        } else {
            mCropLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.button_ratio)
    void changeAspectRatio() {
        Integer ratioIndex = AppSettings.getAspectRatio();
        // Toggles between the two modes: 0 becomes 1, and 1 or any other value becomes 0.
        AppSettings.setAspectRatio(ratioIndex == 0 ? 1 : 0);
        updateAspectRatioButton();
    }


    @Override
    public void onBackPressed() {
        // The flag is written only when the user accepts the promotion dialog; from then on, back
        // goes straight to the quit dialog.
        SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        boolean clickTryAppClick = preferences.getBoolean("click_ezglitch", false);
        if (clickTryAppClick) {
            showQuitDialog();
            return;
        }
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_try_ezglitch);

        if (dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Dims the activity behind the dialog to 70 percent.
            lp.dimAmount = 0.7f;
            dialog.getWindow().setAttributes(lp);
        }
        dialog.findViewById(R.id.button_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.findViewById(R.id.button_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                // commit writes synchronously, so the flag is on disk before the activity
                // finishes.
                preferences.edit().putBoolean("click_ezglitch", true).commit();
                dialog.dismiss();
                // Tries the store app's market scheme first; if no activity handles it, the same
                // listing opens as a web URL.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.example.partnerapp&referrer=utm_source%3Dcameraapp%26utm_term%3Dpushinstall%26utm_content%3Dpushinstall%26utm_campaign%3Dpushinstall")));
                }
                catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.partnerapp&referrer=utm_source%3Dcameraapp%26utm_term%3Dpushinstall%26utm_content%3Dpushinstall%26utm_campaign%3Dpushinstall")));
                }
                finish();
            }
        });
        dialog.show();
    }

    private void showQuitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_quit);

        if (dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.7f;
            dialog.getWindow().setAttributes(lp);
        }
        // A medium rectangle banner is added to the dialog's container only when the user is not
        // ad-free.
        if (!isAdFree()) {
            LinearLayout mAdContainer = dialog.findViewById(R.id.adContainer);
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mAdView.setAdUnitId(getBannerAdId());
            mAdContainer.addView(mAdView);
            mAdView.loadAd(AppUtils2.createAdRequest());
        }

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
        // Avoids showing a dialog window for an activity that is already going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void setupFilters() {
        // The initial filter matches item 0, which is marked selected below, so the list and the
        // preview agree at startup.
        currentFilterType = EffectType.EFFECT_TYPE_0;
        currentFilter = new ColorLookupFilter(this, EffectType.EFFECT_TYPE_0.getLookupRes());
        filterTypes = new ArrayList<>(Arrays.asList(EffectType.values()));
        // Enum constants are shared across activity instances, so selection flags left by an
        // earlier screen are cleared before item 0 is marked.
        for (EffectType filterType : filterTypes) {
            filterType.setSelected(false);
        }
        filterTypes.get(0).setSelected(true);
        filterAdapter = new FilterAdapter(this, filterTypes);
        filterLayoutManager = new LinearLayoutManager(this);
        filterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFilterList.setLayoutManager(filterLayoutManager);
        filterAdapter.setHasStableIds(true);
        mFilterList.setHasFixedSize(true);
        mFilterList.setAdapter(filterAdapter);

        filterAdapter.setOnFilterClickListener(new FilterAdapter.OnFilterClickListener() {
            @Override
            public void onFilterSelected(int position) {
                // Taps made before the camera opens are ignored, and the current filter stays in
                // place.
                if (pipeline == null) return;
                // Removing before adding keeps exactly one lookup filter in the chain; filterIndex
                // is updated so the saved photo uses the same lookup.
                pipeline.removeFilterRender(currentFilter);
                currentFilterType = EffectType.values()[position];
                filterIndex = position;
                currentFilter = new ColorLookupFilter(Camera2Activity.this, currentFilterType.getLookupRes());
                pipeline.addFilterRender(currentFilter);
                showFilterName(currentFilterType.getDisplayName());
            }
        });
    }

    private void showFilterName(String name) {
        // Cancels a fade still running so quick taps restart the two-second fade with the new
        // text.
        if (mFilterNameText.getAnimation() != null){
            mFilterNameText.getAnimation().cancel();
        }
        mFilterNameText.setText(name);
        Animation mAnimation = new AlphaAnimation(1f, 0f);
        mAnimation.setDuration(2000);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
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
        mFilterNameText.startAnimation(mAnimation);
    }

    private void requestStoragePermission() {
        // Storage and camera are requested together under code 9999, but
        // onRequestPermissionsResult checks only the first result, the storage grant.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    9999);
        } else {
            application.createAppDir();
        }
    }


    @OnClick(R.id.button_timer)
    void timerCapture() {
        // Cycles the timer 0, 1, 2, 0; for example, index 2 plus one is 3, which wraps to 0.
        Integer index = AppSettings.getTimerIndex() + 1;
        if (index >= 3) {
            index = 0;
        }
        AppSettings.setTimerIndex(index);
        updateTimerButton();
    }

    @OnClick(R.id.button_capture)
    void capture() {
        final Integer index = AppSettings.getTimerIndex();
        // A non-zero index shows a countdown for AppSettings.TIMER_SECONDS[index] seconds; the
        // runnable skips the shot if the activity is finishing by then.
        if (index != 0) {
            captureDialog = DialogHelper.createCountdownDialog(this, new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        takePhoto();
                    }
                }
            }, AppSettings.TIMER_SECONDS[index]);
            captureDialog.show();
            // Runs on both completion and cancel, including the dismiss from onPause, so the
            // capture button is re-enabled and the field cleared either way.
            captureDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mCaptureButton.setEnabled(true);
                    if (captureDialog != null) {
                        captureDialog.cancel();
                        captureDialog = null;
                    }
                }
            });
        } else {
            takePhoto();
        }
    }

    private void takePhoto() {
        // Capture is silently ignored until the camera is open and the pipeline's start render has
        // been picked up. The capture button is not disabled in that case.
        if (cameraDevice == null) return;
        if (photoFilter == null) return;

        // Disabled until the photo callback runs, so a second tap cannot start another capture
        // while one is in flight.
        mCaptureButton.setEnabled(false);

        // The front camera has no flash unit in use here, so the front_flash_screen view is shown
        // for 500 ms instead.
        if (cameraId == 1 && flashOn) {
            findViewById(R.id.front_flash_screen).setVisibility(View.VISIBLE);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.front_flash_screen).setVisibility(View.GONE);
                }
            }, 500);
        }
        showTimedLoading(1000);

        // front stays false if the characteristics query fails, and the photo is still taken.
        boolean front = false;
        try {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(String.valueOf(cameraId));
            Integer cameraFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (cameraFacing != null && cameraFacing == CameraMetadata.LENS_FACING_FRONT) {
                front = true;
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        final long startTime = System.currentTimeMillis();
        photoFilter.takePhoto(front, rotation, flashOn, new cn.ezandroid.ezfilter.camera.PhotoTakenCallback() {
            @Override
            public void onPhotoTaken(final byte[] data) {
                // Logs the chosen filter before any image work.
                if (currentFilterType != null) {
                    logSelectContent("" + currentFilterType.getIndex(), currentFilterType.getDisplayName(), "filter");
                }
                // Starts from the snapped device rotation and adds the angle from the JPEG's EXIF
                // orientation; for example, rotation 90 with ROTATE_90 gives 180. If EXIF cannot
                // be read, the device rotation is used alone.
                int rotationAngle = rotation;
                try {
                    InputStream stream = new ByteArrayInputStream(data);
                    ExifInterface exif = new ExifInterface(stream);
                    int rotationDegrees = 0;
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotationDegrees = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotationDegrees = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotationDegrees = 270;
                            break;
                    }
                    Log.e("ffff", "rotationDegrees " + rotationDegrees + " rotationAngle" + rotationAngle);
                    rotationAngle = (rotationAngle + rotationDegrees) % 360;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Applies to camera 1 in landscape only, and depends on the device rotation, not
                // the summed angle; for example, a sum of 180 plus 180 gives 360, and the next
                // line turns it into 0.
                if (cameraId == 1 && (rotation == 90 || rotation == 270)) {
                    rotationAngle += 180;
                }
                rotationAngle = rotationAngle % 360;
                final int finalRotation = rotationAngle;
                // Copied now because the user may pick another filter before the background save
                // runs.
                final int fIndex = filterIndex;
                mLabButton.setImageResource(R.drawable.spin_animation);
                AnimationDrawable frameAnimationRender = (AnimationDrawable) mLabButton.getDrawable();
                if (frameAnimationRender != null) {
                    frameAnimationRender.start();
                }
                // Each capture adds one pending load; saveImage subtracts it once processing ends,
                // and the lab icon returns to normal only when the count is back to zero.
                application.loadCount.incrementAndGet();
                // Decoding the full-size JPEG happens on the background handler so the UI thread
                // is not blocked.
                getBackgroundHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        Log.e("ffff", "time call handleCropBitmap = " + (System.currentTimeMillis() - startTime));
                        processCapturedBitmap(bitmap, finalRotation, fIndex);
                    }
                });
                // The loading dialog and capture button are released as soon as the work is
                // queued, not when the save finishes, so several captures can be processing at
                // once.
                dismissLoadingDialog();
                mCaptureButton.setEnabled(true);

            }
        });
    }

    private void processCapturedBitmap(final Bitmap bitmap, int rotation, int filterIndex) {
        boolean mirror = false;
        // Mirroring applies only to camera 1 and only when the setting is on.
        if (cameraId == 1 && AppSettings.isMirrorFeatureEnabled()) {
            mirror = true;
        }
        // The bitmap is first size-limited, then rotated by the summed angle and mirrored if
        // needed, so the crop below works in upright coordinates.
        Bitmap scaled = PhotoRenderer.limitBitmapSize(this, bitmap);
        final Bitmap thumbnail = AppUtils2.rotateBitmap(this, rotation, scaled, mirror);

        int width = thumbnail.getWidth();
        int height = thumbnail.getHeight();
        int dim = Math.min(width, height);
        int targetHeight;

        // 4:3 keeps the long side at 4/3 of the short side, otherwise crop to a square
        if (AppSettings.getAspectRatio() == 0) {
            if (width > height) {
                dim = dim * 4 / 3;
                targetHeight = height;
            } else {
                targetHeight = dim * 4 / 3;
                dim = width;
            }
        } else {
            targetHeight = dim;
        }

        // The targets are clamped to the bitmap, so the ratio may not be exactly 4:3. For example,
        // 1200x1000 gives a width of 1333, which is clamped to 1200, so the crop is 1200x1000. For
        // 1080x1920 in 4:3 the crop is 1080x1440; in square it is 1080x1080.
        int w = dim <= width ? dim : width;
        int h = targetHeight <= height ? targetHeight : height;


        // extractThumbnail scales and center-crops to w by h; the rotated bitmap is recycled only
        // when a distinct bitmap came back, so the one passed to saveImage is never recycled here.
        final Bitmap cropped = ThumbnailUtils.extractThumbnail(thumbnail, w, h);
        if (cropped != thumbnail) {
            thumbnail.recycle();
        }

        // The save is queued as a separate job on the background handler, after the crop job has
        // finished.
        getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                saveImage(cropped, Camera2Activity.this, helper, new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The completion callback runs on a background thread, so the icon
                                // change is posted to the UI thread and skipped while other
                                // captures are still pending.
                                if (!isFinishing() && application.loadCount.get() == 0) {
                                    mLabButton.setImageResource(R.drawable.selector_button_lab);
                                }
                            }
                        });
                    }
                }, filterIndex);
            }
        });
    }


    @OnClick(R.id.image_gallery)
    void selectImage() {
        // setAction replaces ACTION_PICK, so the intent that is sent is ACTION_GET_CONTENT with an
        // image MIME type.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 1889);
    }

    private Uri selectedImageUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent or a null URI both show an error toast.
        if (resultCode == RESULT_OK && requestCode == 1889) {
            selectedImageUri = data != null ? data.getData() : null;
            if (selectedImageUri == null) {
                AppUtils2.showErrorToast(this);
                return;
            }
            // The picked image is copied into the app directory under a timestamped name, and the
            // filter screen receives its absolute path in the "image_path" extra.
            File imageFile = new File(application.getAppDir(), "TMP_IMG_" + System.currentTimeMillis() + ".jpg");
            try {
                AppUtils2.copyStream(getContentResolver().openInputStream(selectedImageUri), imageFile);
                Intent intent = new Intent(Camera2Activity.this, ImageFilterActivity.class);
                intent.putExtra("image_path", imageFile.getAbsolutePath());
                startActivity(intent);
            } catch (IOException e) {
                e.printStackTrace();
                AppUtils2.showErrorToast(this);
            }
        }
    }

    @OnClick(R.id.button_lab)
    void goToLabs() {
        Intent intent = new Intent(Camera2Activity.this, ImageActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an ImageActivity already in the task instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        releaseOnDestroy = false;
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Skipped when leaving for the lab screen, so the shared store stays open for it. onResume
        // sets the flag back to true.
        if (releaseOnDestroy && helper != null) {
            helper.close();
        }
        super.onDestroy();
    }

    public void saveImage(final Bitmap bitmap,
                          final Context context,
                          final RealmManager helper,
                          final Runnable runnable,
                          final int filterIndex) {
        // The store is initialized on demand, because this runs on the background handler and may
        // run before or after the activity's own store is set up. A separate instance is opened
        // per save and closed once the photos are saved.
        if (AppSettings.getStore() == null) {
            AppSettings.initStore(getApplicationContext());
        }

        // Falls back to the global store when no helper is passed; openNewInstance gives this
        // thread its own instance, which is closed on each path below that completes processing.
        RealmManager helperToUse = helper != null ? helper : AppSettings.getStore();
        RealmManager instance = helperToUse.openNewInstance();

        // With a null bitmap only a toast is shown; the pending-load count and the callback are
        // not touched on this path.
        if (bitmap == null) {
            Toast.makeText(context, R.string.photo_save_error, Toast.LENGTH_SHORT).show();
        } else {
            // The same timestamp names the raw, filtered and cover files, and the id links the
            // photo record to its preset.
            Long id = instance.nextId();
            String timestamp = PhotoStorage.getTimestampName();
            File unfilteredFile = PhotoStorage.saveBitmap(context, timestamp, bitmap, false);

            // Light leak and dust get a random variant only when enabled, otherwise index 0; the
            // vignette variant is always random.
            int lightLeakIndex = 0;
            if (AppSettings.isLightLeakEnabled()) {
                lightLeakIndex = new Random().nextInt(LightLeakType.values().length);
            }
            int dustIndex = 0;
            if (AppSettings.isDustEffectEnabled()) {
                dustIndex = new Random().nextInt(DustOverlay.values().length);
            }

            int vignetteIndex = new Random().nextInt(VignetteType.values().length);
            Date date = new Date();
            // Effects are applied to the unfiltered bitmap with a fixed strength of 0.5 each, and
            // the date stamp is applied when the timestamp setting is on.
            Bitmap postEffectBitmap = PhotoRenderer.applyVintageEffects(this, bitmap, AppSettings.is3DEffectEnabled(), lightLeakIndex, 0.5f, dustIndex, 0.5f, vignetteIndex, 0.5f, AppSettings.isTimeStampActive(), date);

            // If the effects fail, no files beyond the raw one and no record are written, but the
            // count is still decremented and the callback run so the lab icon can recover.
            if (postEffectBitmap == null) {
                instance.close();
                application.loadCount.decrementAndGet();
                if (runnable != null) {
                    runnable.run();
                }
                return;
            }
            // The lookup filter chosen at capture time is applied last, at full strength.
            Bitmap finalBitmap = PhotoRenderer.applyLut(this, postEffectBitmap, filterIndex, 1f);

            // The filtered image and a scaled cover are both written before the bitmap is
            // recycled.
            File filteredFile = PhotoStorage.saveBitmap(context, timestamp, finalBitmap, true);
            File coverFile = PhotoStorage.saveBitmap(context, timestamp + "_COVER",
                    PhotoRenderer.scaleBitmap(this, finalBitmap, 400f), true);
            finalBitmap.recycle();

            // The preset records the same indices and strengths used above, mapped through
            // getIndex, so the photo can be shown with the settings it was taken with.
            PhotoItem item = new PhotoItem(id, unfilteredFile.getAbsolutePath(), filteredFile.getAbsolutePath(), coverFile.getAbsolutePath(), null);
            FilterPreset preset = new FilterPreset();
            preset.setShowDate(AppSettings.isTimeStampActive());
            preset.setFilterId(EffectType.values()[filterIndex].getIndex());
            preset.assignRecordId(id);
            preset.setLightLeakId(LightLeakType.values()[lightLeakIndex].getIndex());
            preset.setDustId(DustOverlay.values()[dustIndex].getIndex());
            preset.setDustStrength(0.5f);
            preset.setLightLeakStrength(0.5f);
            preset.setFilterStrength(1f);
            preset.setTimestamp(date);
            preset.setEnabled(AppSettings.is3DEffectEnabled());
            instance.saveEntries(item, preset);
            // When auto-save is on, the filtered file is also exported through
            // PhotoStorage.savePhoto.
            if (AppSettings.isAutoSavePhotos()) {
                PhotoStorage.savePhoto(item.getUrl(), context);
            }
            instance.close();
            Runtime.getRuntime().gc();
            // Decrement matches the increment in takePhoto; the callback then restores the lab
            // icon if no captures remain.
            application.loadCount.decrementAndGet();
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    private class OrientationListener extends OrientationEventListener {
        OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Unknown readings (device lying flat) are dropped, so rotation keeps its last snapped
            // value.
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            // The current rotation is passed as the hint, which adds hysteresis around the
            // 45-degree boundaries.
            rotation = snapOrientation(orientation, rotation);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms the store release that goToLabs may have cleared.
        releaseOnDestroy = true;
        orientationListener.enable();
        if (helper != null && !helper.isOpen()) {
            helper.refresh();
        }
        if (PermissionHelper.hasCameraPermission(this)) {
            // onPause closes the device and nulls the field, so each resume opens the camera
            // again.
            if (cameraDevice == null) {
                openCamera(cameraId);
            }
        } else {
            PermissionHelper.requestPermissions(this, false);
        }
        // Resets the controls in case a capture was interrupted by a pause.
        mCaptureButton.setEnabled(true);
        mLabButton.setImageResource(R.drawable.selector_button_lab);
    }

    /**
     * onResume and the permission result path call this only after checking the camera permission.
     */
    @SuppressLint("MissingPermission")
    private void openCamera(int cameraId) {
        try {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId + "");
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // The largest JPEG size by area becomes the still output size and also the aspect
            // ratio the preview size must match.
            Size largest = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)), new SizeComparator());
            int displayRotation = getWindowManager().getDefaultDisplay().getRotation();
            boolean swappedDimensions = false;
            // Dimensions are swapped when the sensor is perpendicular to the display; for example,
            // a portrait display (ROTATION_0) with a 90-degree sensor swaps, so the display's
            // height is used as the preview width.
            int mSensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            switch (displayRotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    if (mSensorOrientation == 90 || mSensorOrientation == 270) {
                        swappedDimensions = true;
                    }
                    break;
                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    if (mSensorOrientation == 0 || mSensorOrientation == 180) {
                        swappedDimensions = true;
                    }
                    break;
                default:
                    break;
            }
            Point displaySize = new Point();
            getWindowManager().getDefaultDisplay().getSize(displaySize);
            int maxPreviewWidth = displaySize.x;
            int maxPreviewHeight = displaySize.y;

            // The preview is capped at 1920x1080 and, where possible, kept at or above 1280x720
            // (720x1280 when swapped).
            int MAX_PREVIEW_WIDTH = 1920;
            int MAX_PREVIEW_HEIGHT = 1080;

            int MIN_PREVIEW_WIDTH = 1280;
            int MIN_PREVIEW_HEIGHT = 720;

            if (swappedDimensions) {
                maxPreviewWidth = displaySize.y;
                maxPreviewHeight = displaySize.x;
                MIN_PREVIEW_WIDTH = 720;
                MIN_PREVIEW_HEIGHT = 1280;
            }
            if (maxPreviewWidth > MAX_PREVIEW_WIDTH) {
                maxPreviewWidth = MAX_PREVIEW_WIDTH;
            }

            if (maxPreviewHeight > MAX_PREVIEW_HEIGHT) {
                maxPreviewHeight = MAX_PREVIEW_HEIGHT;
            }
            // For example, with a largest size of 4000x3000 and the bounds 1280x720 to 1920x1080,
            // both 1280x960 and 1440x1080 qualify, and the smaller, 1280x960, is chosen.
            previewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class),
                    MIN_PREVIEW_WIDTH, MIN_PREVIEW_HEIGHT, maxPreviewWidth, maxPreviewHeight, largest);
            Log.e("ffff", "set preview size = " + previewSize.getWidth() + " " + previewSize.getHeight());
            // Photos are captured at the full JPEG size, not at the preview size.
            outputSize = largest;

            Log.e("ffff", "set output size = " + outputSize.getWidth() + " " + outputSize.getHeight());
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        try {
            // Opening is asynchronous; cameraStateCallback receives the device on the main looper.
            cameraManager.openCamera(cameraId + "", cameraStateCallback, mainHandler2);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private Size chooseOptimalSize(Size[] choices, int minWidth,
                                   int minHeight, int maxWidth, int maxHeight, Size aspectRatio) {
        List<Size> bigEnough = new ArrayList<>();
        List<Size> bigEnough2 = new ArrayList<>();
        // The ratio test uses integer math: option height must equal width*h/w. For a 4000x3000
        // ratio, 1440x1080 passes because 1440*3000/4000 is 1080.
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        for (Size option : choices) {
            if (option.getWidth() <= maxWidth && option.getHeight() <= maxHeight && option.getHeight() == option.getWidth() * h / w) {
                if (option.getWidth() >= minWidth && option.getHeight() >= minHeight) {
                    bigEnough.add(option);
                } else {
                    bigEnough2.add(option);
                }
            }
        }
        // Prefers the smallest size that meets the minimum, then the largest size below it, and
        // otherwise falls back to the first size the camera lists, whatever its ratio.
        if (bigEnough.size() > 0) {
            return Collections.min(bigEnough, new SizeComparator());
        } else if (bigEnough2.size() > 0) {
            return Collections.max(bigEnough2, new SizeComparator());
        } else {
            return choices[0];
        }
    }

    class SizeComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareSizes((Size) lhs, (Size) rhs);
        }

        public int compareSizes(Size lhs, Size rhs) {
            // Areas are compared as longs so large sizes cannot overflow int, and signum reduces
            // the result to -1, 0 or 1.
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() -
                    (long) rhs.getWidth() * rhs.getHeight());
        }
    }

    private CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            cameraDevice = camera;
            // The pipeline feeds camera frames through currentFilter into the render view, using
            // the sizes chosen in openCamera.
            pipeline = cn.ezandroid.ezfilter.EZFilter.input(cameraDevice, previewSize, outputSize)
                    .addFilter(currentFilter)
                    .into(mRenderView);

            cn.ezandroid.ezfilter.core.FBORender startRender = pipeline.getStartPointRender();
            // photoFilter is set only when the pipeline's start render has this type. takePhoto
            // depends on it.
            if (startRender instanceof cn.ezandroid.ezfilter.camera.ISupportTakePhoto) {
                photoFilter = (cn.ezandroid.ezfilter.camera.ISupportTakePhoto) startRender;
            }
            // If several end renders support recording, the last one wins.
            for (cn.ezandroid.ezfilter.core.GLRender endRender : pipeline.getEndPointRenders()) {
                if (endRender instanceof cn.ezandroid.ezfilter.media.record.ISupportRecord) {
                    recordFilter = (cn.ezandroid.ezfilter.media.record.ISupportRecord) endRender;
                }
            }
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            // Closes the shared device field on disconnect; the field keeps its reference until
            // closeCamera nulls it.
            if (cameraDevice != null) {
                cameraDevice.close();
            }
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 9999 is the storage request from onCreate: denial finishes the activity. Any other
        // code comes from PermissionHelper, and the camera is opened if its permission is now
        // granted.
        if (requestCode == 9999) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                application.createAppDir();
            } else {
                Toast.makeText(this, "Storage permission is needed to run this application!".toUpperCase(), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            if (PermissionHelper.hasCameraPermission(this)) {
                openCamera(cameraId);
            }
        }
    }

    @OnClick(R.id.button_switch_camera)
    void switchCamera() {
        try {
            String[] cameras = cameraManager.getCameraIdList();
            // Cycles through all listed cameras; with two cameras the id goes 0, 1, 0.
            cameraId = (cameraId + 1) % cameras.length;
            closeCamera();
            openCamera(cameraId);
            refreshPreview();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

    }

    private void refreshPreview() {
    }

    private boolean flashOn = false;

    @OnClick(R.id.button_flash)
    void turnOnOffFlash() {
        // Only toggles the field and icon; takePhoto passes it to the capture, or uses the screen
        // overlay on camera 1.
        flashOn = !flashOn;
        Toast.makeText(Camera2Activity.this, "Flash " + (flashOn ? "on" : "off"), Toast.LENGTH_SHORT).show();
        mFlashButton.setImageResource(flashOn ? R.drawable.icon_flash_on : R.drawable.icon_flash_off);
        refreshPreview();
    }


    private boolean gridEnabled = false;

    @OnClick(R.id.button_grid)
    void turnOnOffGrid() {
        // The two grid layouts are shown or hidden together with the toggle.
        gridEnabled = !gridEnabled;
        Toast.makeText(Camera2Activity.this, "Grid " + (gridEnabled ? "on" : "off"), Toast.LENGTH_SHORT).show();
        mGridButton.setImageResource(gridEnabled ? R.drawable.icon_grid : R.drawable.icon_grid_off);
        mGrid1.setVisibility(gridEnabled ? View.VISIBLE : View.GONE);
        mGrid2.setVisibility(gridEnabled ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops orientation tracking, releases the camera, stops any recording and dismisses a
        // running countdown, which also re-enables the capture button through its dismiss
        // listener.
        orientationListener.disable();
        closeCamera();
        if (recordFilter != null) {
            recordFilter.stopRecording();
        }
        if (captureDialog != null) {
            captureDialog.dismiss();
        }
        mLabButton.setImageResource(R.drawable.selector_button_lab);

    }

    private OrientationListener orientationListener;

    private void closeCamera() {
        if (cameraDevice != null) {
            cameraDevice.close();
        }
        // Nulling the field makes takePhoto ignore taps and makes onResume reopen the camera.
        cameraDevice = null;
    }


    // Snaps to the nearest multiple of 90, keeping the current orientation while within 50 degrees of it.
    private int snapOrientation(int degrees, int hint) {
        boolean changeOrientation = true;
        if (hint != OrientationEventListener.ORIENTATION_UNKNOWN) {
            int dist = Math.abs(degrees - hint);
            // The distance wraps around 360: for 350 degrees with a hint of 0 the distance is 10,
            // so the hint is kept.
            if (Math.min(dist, 360 - dist) < 50) {
                changeOrientation = false;
            }
        }
        if (changeOrientation) {
            // Adding 45 rounds to the nearest quarter: 150 gives 195/90*90 = 180, and 340 gives
            // 360, which wraps to 0.
            return (degrees + 45) / 90 * 90 % 360;
        }
        return hint;
    }

    @OnClick(R.id.layout_arrow)
    void showHideFilter() {
        // The arrow points at -90 degrees while the filter list is hidden and at 90 degrees while
        // it is shown.
        if (mFilterList.getVisibility() == View.VISIBLE) {
            mFilterList.setVisibility(View.GONE);
            mArrowImage.setRotation(-90);
        } else {
            mFilterList.setVisibility(View.VISIBLE);
            mArrowImage.setRotation(90);
        }
    }
}
