/*
 * Builds an editing screen for one photo file: a screen-sized copy is decoded and rotated on a
 * background thread, then dust, light-leak, vignette, date-stamp and color-lookup layers are
 * stacked into a live render pipeline shown in the TextureFitView. Four horizontal lists swap each
 * layer, and one shared seek bar sets the strength of whichever layer's menu is open. When a
 * FilterPreset exists for the picture id, its choices are applied only after the pipeline is
 * built, by polling a pending flag, because every select method returns early while the pipeline
 * is null. Saving decodes the full file again, applies the same choices through PhotoRenderer,
 * writes full, filtered and cover images, stores a PhotoItem with a new FilterPreset, then returns
 * to ImageActivity.
 */
package com.dalremex.kojicam.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ezandroid.ezfilter.core.FilterRender;
import cn.ezandroid.ezfilter.core.RenderPipeline;
import cn.ezandroid.ezfilter.core.environment.TextureFitView;

import com.analogphoto.rainbow.R;
import com.github.angads25.toggle.LabeledSwitch;
import com.dalremex.kojicam.adapter.DustAdapter;
import com.dalremex.kojicam.adapter.FilterAdapter;
import com.dalremex.kojicam.adapter.LightLeakAdapter;
import com.dalremex.kojicam.adapter.VignetteAdapter;
import com.dalremex.kojicam.filter.AlphaBlendFilter;
import com.dalremex.kojicam.filter.ColorLookupFilter;
import com.dalremex.kojicam.filter.DustOverlay;
import com.dalremex.kojicam.filter.EffectType;
import com.dalremex.kojicam.filter.LightLeakType;
import com.dalremex.kojicam.filter.NormalBlendFilter;
import com.dalremex.kojicam.filter.ScreenBlendFilter;
import com.dalremex.kojicam.filter.VignetteType;
import com.dalremex.kojicam.model.FilterPreset;
import com.dalremex.kojicam.model.PhotoItem;
import com.dalremex.kojicam.util.ExifRotator;
import com.dalremex.kojicam.util.PhotoRenderer;
import com.dalremex.kojicam.util.PhotoStorage;
import com.dalremex.kojicam.util.RealmManager;
import com.dalremex.kojicam.util.AppSettings;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The load thread started in onCreate writes the bitmap, its size, the four layer filters and the
 * pipeline into fields that the UI-thread handlers below read later.
 */
public class ImageFilterActivity extends BaseAdActivity {

    private VignetteAdapter vignetteAdapter;
    private DustAdapter dustAdapter;
    private LightLeakAdapter lightLeakAdapter;

    /**
     * Each index is a position in the matching enum's values() list. Position 0 means no effect
     * and is rendered as a bare FilterRender in that layer's slot.
     */
    private int lightLeakIndex;
    private int vignetteIndex;
    private int dustIndex;
    private int filterIndex;
    private FilterAdapter filterAdapter;
    private EffectType selectedEffectType;

    private ArrayList<LightLeakType> lightLeakTypes;
    private ArrayList<VignetteType> vignetteTypes;
    private ArrayList<DustOverlay> dustOverlays;
    private ArrayList<EffectType> effectTypes;

    private Bitmap sourceBitmap;

    private String imagePath;
    private int screenWidth;
    private int screenHeight;
    /**
     * Layer strengths run from 0 to 1, matching seek bar progress divided by 100. These defaults
     * stay in use until a preset or the seek bar replaces them, and they are what
     * saveFilteredPhoto applies and stores.
     */
    private float lightLeakStrength = 0.5f;
    private float dustStrength = 0.5f;
    private float filterStrength = 1f;
    private float vignetteStrength = 0.75f;

    // Positions of each layer in the render pipeline
    private int lightLeakSlot = 1;
    /**
     * The slot numbers match the order in which the load thread adds the layers (dust, light leak,
     * vignette, date, lookup). Each select method removes its layer and adds the new one at the
     * same slot, which keeps this order.
     */
    private int dustSlot = 0;
    private int vignetteSlot = 2;
    private int dateSlot = 3;
    private int filterSlot = 4;

    /**
     * Size of the decoded preview bitmap, set on the load thread. It sets the dust aspect ratio
     * and the size of the date-stamp bitmap.
     */
    private int bitmapWidth, bitmapHeight;

    private boolean dateStampEnabled;
    private boolean is3DEnabled;
    private Date selectedDate = new Date();

    private FilterRender lightLeakFilter, vignetteFilter, dustFilter, dateFilter;
    private ColorLookupFilter colorLookupFilter;
    private RenderPipeline pipeline;
    /**
     * Stays true until 300 ms after the pipeline is built; restoreSelectionDelayed keeps
     * rescheduling itself while it is true.
     */
    private boolean pipelinePending = true;
    /**
     * Last confirmed date spinner position. Choosing the picker entry does not change it, so
     * cancelling the picker returns the spinner to the previous choice.
     */
    private int dateOption;
    /**
     * currentDate is fixed when the screen is created. pictureDate comes from EXIF or the preset
     * and stays null when neither gives one.
     */
    private Date currentDate = new Date(), pictureDate;
    private SpinnerAdapter dateSpinnerAdapter;

    private FilterPreset preset;

    /**
     * Holds -1 for a new photo. Any other value loads that record's preset and is reused as the id
     * on save, so the record is written again under the same id.
     */
    private Long pictureId;
    private Handler handler = new Handler();
    /**
     * Chooses which layer the seek bar changes: 0 dust, 1 light leak, 2 vignette, 3 filter. These
     * match the array order in showMenuSection and the branches in applyStrength.
     */
    private int menuIndex = 0;

    @BindView(R.id.list_dust)
    RecyclerView mDustList;
    @BindView(R.id.list_vignette)
    RecyclerView mVignetteList;
    @BindView(R.id.list_light_leak)
    RecyclerView mLightLeakList;
    @BindView(R.id.list_filter)
    RecyclerView mFilterList;
    @BindView(R.id.seekbar)
    SeekBar mSeekbar;
    @BindView(R.id.layout_seekbar)
    View mSeekbarLayout;
    @BindView(R.id.button_menu_filter)
    Button mMenuFilterButton;
    @BindView(R.id.button_menu_light_leak)
    Button mMenuLightLeakButton;
    @BindView(R.id.button_menu_dust)
    Button mMenuDustButton;
    @BindView(R.id.button_menu_vignette)
    Button mMenuVignetteButton;
    @BindView(R.id.render_view)
    TextureFitView mRenderView;
    @BindView(R.id.spinner_choose_date)
    Spinner mChooseDateSpinner;
    @BindView(R.id.layout_loading)
    View mLoadingView;
    @BindView(R.id.checkbox_3d)
    LabeledSwitch checkBox3D;

    /**
     * Rebuilds only the date layer. A stamp bitmap sized to the preview is drawn with selectedDate
     * and wrapped in an AlphaBlendFilter, or a bare FilterRender is used when stamping is off,
     * then it goes back in at dateSlot. Before the pipeline exists it does nothing; the load
     * thread then builds the date layer itself from dateStampEnabled.
     */
    void updateDateStamp() {
        if (pipeline == null) return;
        if (dateFilter != null) {
            pipeline.removeFilterRender(dateFilter);
        }
        if (dateStampEnabled) {
            Bitmap dateStampBitmap = PhotoRenderer.createDateStampBitmap(this, bitmapWidth, bitmapHeight, selectedDate);
            dateFilter = new AlphaBlendFilter(this, 0);
            ((AlphaBlendFilter) dateFilter).setOverlayBitmaps(this, new Bitmap[]{dateStampBitmap});
        } else {
            dateFilter = new FilterRender();
        }
        if (pipeline != null)
            pipeline.addFilterRender(dateSlot, dateFilter);
        mRenderView.requestRender();
    }

    /**
     * Parses the EXIF DateTime tag with its colon-separated date pattern. A missing file, an I/O
     * error or a parse error leaves pictureDate null, and then the preset timestamp is used. So
     * this must run after loadPreset.
     */
    private void readPictureDate() {
        File photoFile = new File(imagePath);
        if (photoFile.exists()) {
            try {
                ExifInterface exif = new ExifInterface(imagePath);
                String dateStr = exif.getAttribute(ExifInterface.TAG_DATETIME);
                if (!TextUtils.isEmpty(dateStr)) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US);
                    pictureDate = format.parse(dateStr);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (pictureDate == null && preset != null) {
            pictureDate = preset.getTimestamp();
        }
    }

    /**
     * Closed spinner rows use the app's white item layout and the drop-down list uses the platform
     * layout.
     */
    private SpinnerAdapter createSpinnerAdapter(Context context, String[] optionNames) {
        ArrayAdapter<String> spinnerArray = new ArrayAdapter<>(
                context, R.layout.simple_white_spinner_item, optionNames);
        spinnerArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return spinnerArray;
    }

    /**
     * The positions depend on whether a picture date exists. With one there are four entries: 0
     * none, 1 current, 2 picture, 3 pick. Without one there are three, and position 2 is the
     * picker. spinnerLength tells the two cases apart; for example, with no picture date, tapping
     * position 2 opens the date picker rather than using pictureDate.
     */
    private void setupDateSpinner() {
        final String today = "Current Date";
        final String pick = "Pick a Date...";
        String picture = "Picture Date";
        // Used only for the labels, in the device's default locale; the stamp bitmap is drawn by
        // PhotoRenderer from the Date itself.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

        // The picture date comes from the EXIF data, or else from the saved preset.
        // Without either, the "picture date" option is left out of the date spinner.

        String[] dates = {"No Date",
                today + " (" + format.format(currentDate) + ")",
                pick};

        if (pictureDate != null) {
            dates = new String[]{"No Date",
                    today + " (" + format.format(currentDate) + ")",
                    picture + " (" + format.format(pictureDate) + ")",
                    pick};
        }
        final int spinnerLength = dates.length;
        dateSpinnerAdapter = createSpinnerAdapter(this, dates);
        mChooseDateSpinner.setAdapter(dateSpinnerAdapter);

        mChooseDateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    dateOption = 0;
                    dateStampEnabled = false;
                    updateDateStamp();
                } else {
                    dateStampEnabled = true;
                    if (position == 1) {
                        dateOption = 1;
                        selectedDate = currentDate;
                        updateDateStamp();
                    } else if (position == 2 && spinnerLength == 4) {
                        dateOption = 2;
                        selectedDate = pictureDate;
                        updateDateStamp();
                    } else if ((position == 3 && spinnerLength == 4) || (position == 2 && spinnerLength == 3)) {
                        // The picker always opens on today's date, not on the last chosen date.
                        // Because the same Calendar is reused in onDateSet, the chosen day keeps
                        // the time of day at which the picker was opened.
                        final Calendar c = Calendar.getInstance();
                        int year = c.get(Calendar.YEAR);
                        int month = c.get(Calendar.MONTH);
                        int day = c.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog dialog = new DatePickerDialog(ImageFilterActivity.this,
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        c.set(Calendar.YEAR, year);
                                        c.set(Calendar.MONTH, monthOfYear);
                                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                        selectedDate = c.getTime();
                                        updateDateStamp();
                                    }
                                }, year, month, day);
                        // Selecting dateOption again fires onItemSelected for that position, which
                        // resets selectedDate and the stamp to the earlier choice.
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            mChooseDateSpinner.setSelection(dateOption);
                                        }
                                    }
                                });
                        // Back or a tap outside cancels the picker the same way.
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                mChooseDateSpinner.setSelection(dateOption);
                            }
                        });
                        dialog.show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The spinner starts on "No Date". If the listener runs for this first selection,
        // updateDateStamp returns early because the pipeline is not built yet.
        dateOption = 0;
        mChooseDateSpinner.setSelection(dateOption);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_image);
        ButterKnife.bind(this);

        // Without an image_path extra the screen closes at once; a missing picture_id becomes -1,
        // meaning a new photo.
        imagePath = getIntent().getStringExtra("image_path");
        pictureId = getIntent().getLongExtra("picture_id", -1L);
        if (imagePath == null) {
            finish();
            return;
        }

        // Reopens the shared settings store if needed before loadPreset queries it.
        helper = AppSettings.getStore();
        if (!helper.isOpen()) {
            helper.refresh();
        }
        // Order matters: the preset is needed by readPictureDate as a fallback date and by
        // setupLists for the starting selections, and the picture date decides how many entries
        // setupDateSpinner builds.
        loadPreset();
        readPictureDate();
        setupDateSpinner();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        // The decode target is a 4:3 portrait area as wide as the screen; for example, a width of
        // 1080 gives a height of 1440.
        screenHeight = screenWidth * 4 / 3;

        setupLists();

        mRenderView.setScaleType(cn.ezandroid.ezfilter.core.environment.FitViewHelper.ScaleType.FIT_CENTER);
        initRenderer();

        // Decoding and building the pipeline run off the UI thread; only the failure toast and the
        // loading-view change are posted back to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sourceBitmap = PhotoRenderer.decodeSampledBitmap(imagePath, screenWidth, screenHeight);
                sourceBitmap = ExifRotator.rotateByExif(ImageFilterActivity.this, imagePath, sourceBitmap);
                // A null result from either the sampled decode or the EXIF rotation ends the
                // screen with a toast, and no pipeline is built.
                if (sourceBitmap == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ImageFilterActivity.this, "Cannot load photo! Please try again.", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                    return;
                }
                bitmapWidth = sourceBitmap.getWidth();
                bitmapHeight = sourceBitmap.getHeight();

                // The layer indices are normally still 0 here, since setupLists sets them and the
                // select methods cannot run before the pipeline exists. The preset's layers are
                // added later by applySelections.
                if (lightLeakIndex != 0) {
                    lightLeakFilter = new ScreenBlendFilter(ImageFilterActivity.this, lightLeakTypes.get(lightLeakIndex).getDrawableRes());
                } else {
                    lightLeakFilter = new FilterRender();
                }
                if (dustIndex != 0) {
                    // The dust texture gets the photo's aspect ratio; for example, a 1080 by 1440
                    // preview gives 0.75.
                    dustFilter = new ScreenBlendFilter(ImageFilterActivity.this, dustOverlays.get(dustIndex).getImageRes());
                    ((ScreenBlendFilter) dustFilter).setRatio(bitmapWidth * 1f / bitmapHeight);
                    ((ScreenBlendFilter) dustFilter).setRatio2(1f);
                } else {
                    dustFilter = new FilterRender();
                }
                if (vignetteIndex != 0) {
                    // Variant 0 vignettes use a normal blend and the others a screen blend.
                    // Indexing values() and vignetteTypes gives the same entry because the list is
                    // built from values().
                    if (VignetteType.values()[vignetteIndex].getVariant() == 0) {
                        vignetteFilter = new NormalBlendFilter(ImageFilterActivity.this, vignetteTypes.get(vignetteIndex).getDrawableRes());
                    } else {
                        vignetteFilter = new ScreenBlendFilter(ImageFilterActivity.this, vignetteTypes.get(vignetteIndex).getDrawableRes());
                    }
                } else {
                    vignetteFilter = new FilterRender();
                }
                if (dateStampEnabled) {
                    Bitmap dateStampBitmap = PhotoRenderer.createDateStampBitmap(ImageFilterActivity.this, bitmapWidth, bitmapHeight, selectedDate);
                    dateFilter = new AlphaBlendFilter(ImageFilterActivity.this, 0);
                    ((AlphaBlendFilter) dateFilter).setOverlayBitmaps(ImageFilterActivity.this, new Bitmap[]{dateStampBitmap});
                } else {
                    dateFilter = new FilterRender();
                }
                // selectedEffectType was set to the first effect by setupLists, so the lookup
                // layer starts on that effect even when a preset names another.
                colorLookupFilter = new ColorLookupFilter(ImageFilterActivity.this, selectedEffectType.getLookupRes());
                // Adding the layers in this order gives them the indices 0 to 4 that the slot
                // fields refer to.
                pipeline = cn.ezandroid.ezfilter.EZFilter.input(sourceBitmap)
                        .addFilter(dustFilter)
                        .addFilter(lightLeakFilter)
                        .addFilter(vignetteFilter)
                        .addFilter(dateFilter)
                        .addFilter(colorLookupFilter)
                        .into(mRenderView);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing pipelinePending lets the next restoreSelectionDelayed poll
                        // apply the preset.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLoadingView.setVisibility(View.GONE);
                                pipelinePending = false;
                            }
                        }, 300);
                    }
                });
            }
        }).start();
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 75 becomes strength 0.75. Calls to setProgress in the list listeners
                // also reach this, which writes the stored strength back unchanged.
                float strength = progress * 1f / 100;
                applyStrength(strength);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Only the lookup layer takes the 3D flag; update3DEffect returns early until that filter
        // exists.
        checkBox3D.setOnToggledListener(new com.github.angads25.toggle.interfaces.OnToggledListener() {
            @Override
            public void onSwitched(LabeledSwitch labeledSwitch, boolean isOn) {
                is3DEnabled = isOn;
                update3DEffect();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the screen is finishing, the flag is cleared so the pending restore stops
        // rescheduling itself.
        if (isFinishing()) {
            pipelinePending = false;
        }
    }

    /**
     * Only an existing picture has a preset; when nothing is found, preset stays null and every
     * list starts at position 0.
     */
    private void loadPreset() {
        if (pictureId != -1) {
            preset = helper.findSettingsById(pictureId);
        }
    }

    @OnClick(R.id.button_save)
    void savePhoto() {
        if(checkReviewPrompt()) {
            return;
        }
        showLoadingDialog();
        final int filterPosition = filterIndex;
        getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                Bitmap originalBitmap = BitmapFactory.decodeFile(imagePath);
                originalBitmap = PhotoRenderer.limitBitmapSize(ImageFilterActivity.this, originalBitmap);
                Bitmap bitmap = ExifRotator.rotateByExif(ImageFilterActivity.this, imagePath, originalBitmap);
                saveFilteredPhoto(bitmap, ImageFilterActivity.this, helper, new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        openImageActivity();
                    }
                }, filterPosition);
            }
        });
    }

    void openImageActivity() {
        Intent intent = new Intent(ImageFilterActivity.this, ImageActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to an ImageActivity already in the task, if there is
        // one, and removes the screens above it instead of stacking a new copy; this screen then
        // finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * A fresh store instance is opened and closed on each exit path. The unfiltered bitmap is
     * written first. Then the vintage layers and the lookup table are applied at the current
     * strengths, and the result is written as the overlay file. A copy scaled to 400 becomes the
     * cover. A null input or a null effect result ends early without storing a record, but still
     * runs saveCompleteAction.
     */
    public void saveFilteredPhoto(Bitmap bitmap, Context context, RealmManager sourceManager, Runnable saveCompleteAction, int filterPosition) {
        if (AppSettings.getStore() == null) {
            AppSettings.initStore(getApplicationContext());
        }
        RealmManager store = sourceManager == null ? AppSettings.getStore() : sourceManager;
        store = store.openNewInstance();
        if (bitmap == null) {
            Toast.makeText(context, R.string.photo_save_error, Toast.LENGTH_SHORT).show();
            store.close();
            if (saveCompleteAction != null) {
                saveCompleteAction.run();
            }
        } else {
            // Reusing pictureId means editing an existing picture replaces its record instead of
            // adding one; the store assigns a new id only for a new photo.
            Long picId = pictureId != -1 ? pictureId : store.nextId();
            String timestamp = PhotoStorage.getTimestampName();
            File fullSizeFile = PhotoStorage.saveBitmap(context, timestamp, bitmap, false);

            bitmap = PhotoRenderer.applyVintageEffects(ImageFilterActivity.this, bitmap, is3DEnabled,
                    lightLeakIndex, lightLeakStrength,
                    dustIndex, dustStrength,
                    vignetteIndex, vignetteStrength,
                    dateStampEnabled, selectedDate);
            if (bitmap == null) {
                store.close();
                application.loadCount.decrementAndGet();
                if (saveCompleteAction != null) {
                    saveCompleteAction.run();
                }
                return;
            }
            bitmap = PhotoRenderer.applyLut(this, bitmap, filterPosition, filterStrength);
            File overlayFile = PhotoStorage.saveBitmap(context, timestamp, bitmap, true);
            Bitmap coverBitmap = PhotoRenderer.scaleBitmap(this, bitmap, 400f);
            File coverFile = PhotoStorage.saveBitmap(context, timestamp + "_COVER", coverBitmap, true);
            // The cover is scaled before this recycle, so only the full filtered bitmap is
            // released here.
            bitmap.recycle();

            PhotoItem pictureItem = new PhotoItem(picId, fullSizeFile.getAbsolutePath(),
                    overlayFile.getAbsolutePath(), coverFile.getAbsolutePath(), null);
            Log.e("ffff", "saved picture " + pictureItem.toString());

            // The preset stores each enum's getIndex value, not its list position; setupLists maps
            // these back with findPosition and indexOf when the picture is opened again.
            FilterPreset settings = new FilterPreset();
            settings.setShowDate(dateStampEnabled);
            final EffectType e = EffectType.values()[filterPosition];
            settings.setFilterId(e.getIndex());
            settings.assignRecordId(picId);
            LightLeakType lightLeakType = LightLeakType.values()[lightLeakIndex];
            settings.setLightLeakId(lightLeakType.getIndex());
            DustOverlay dustOverlay = DustOverlay.values()[dustIndex];
            settings.setDustId(dustOverlay.getIndex());
            settings.setDustStrength(dustStrength);
            VignetteType vignetteType = VignetteType.values()[vignetteIndex];
            settings.setBorderId(vignetteType.getIndex());
            settings.setVignetteStrength(vignetteStrength);
            settings.setLightLeakStrength(lightLeakStrength);
            settings.setFilterStrength(filterStrength);
            settings.setEnabled(is3DEnabled);
            settings.setTimestamp(selectedDate);
            store.saveEntries(pictureItem, settings);

            // When auto-save is on, the saved image is also copied out through PhotoStorage.
            if (AppSettings.isAutoSavePhotos()) {
                PhotoStorage.savePhoto(pictureItem.getUrl(), context);
            }
            logSelectContent(e.getIndex() + "", e.getDisplayName(), "filter");
            logSelectContent(lightLeakType.getIndex() + "", "Light Leak " + lightLeakIndex, "light_leak");
            logSelectContent(vignetteType.getIndex() + "", "Vignette " + vignetteIndex, "vignette");
            logSelectContent(dustOverlay.getIndex() + "", "Dust " + dustIndex, "dust");
            logSelectContent(is3DEnabled + "", "Is 3D", "3d");
            store.close();
            Runtime.getRuntime().gc();
            if (saveCompleteAction != null) {
                saveCompleteAction.run();
            }
        }
    }

    /**
     * Reopens the shared settings store if it is not open when the screen returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!helper.isOpen()) {
            helper.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each of the four lists follows the same pattern: clear the flags on every enum constant,
     * mark the preset's entry (or entry 0), scroll to it, and set a listener. Tapping the current
     * entry toggles the seek bar for that layer, hidden for entry 0; tapping another entry swaps
     * the layer. Enum constants are single shared instances, so flags set on an earlier visit
     * would remain without this reset.
     */
    private void setupLists() {
        selectedEffectType = EffectType.EFFECT_TYPE_0;
        lightLeakIndex = 0;
        dustIndex = 0;

        effectTypes = new ArrayList<>(Arrays.asList(EffectType.values()));
        for (EffectType type : effectTypes) {
            type.setSelected(false);
            type.setEnabled(false);
        }
        int selected = 0;
        if (preset != null) {
            // Maps the stored filter id back to a list position. Only the list highlight and
            // scroll use it now; the layer itself is swapped later by applySelections.
            selected = EffectType.findPosition(preset.getFilterId());
        }
        effectTypes.get(selected).setSelected(true);
        filterAdapter = new FilterAdapter(this, effectTypes);
        filterAdapter.showSlider = false;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFilterList.setLayoutManager(layoutManager);
        filterAdapter.setHasStableIds(true);
        mFilterList.setHasFixedSize(true);
        mFilterList.setAdapter(filterAdapter);
        mFilterList.scrollToPosition(selected);
        final int filterSelected = selected;
        filterAdapter.setOnFilterClickListener(new FilterAdapter.OnFilterClickListener() {
            @Override
            public void onFilterSelected(int position) {
                // A second tap on the active filter shows the seek bar with the current strength,
                // or hides it if it is already showing. Entry 0 never shows it.
                if (filterIndex == position) {
                    if (position == 0) {
                        mSeekbarLayout.setVisibility(View.GONE);
                    } else if (mSeekbarLayout.getVisibility() == View.GONE) {
                        mSeekbarLayout.setVisibility(View.VISIBLE);
                        mSeekbar.setProgress((int) (filterStrength * 100));
                    } else {
                        mSeekbarLayout.setVisibility(View.GONE);
                    }
                    return;
                }
                // Only filter changes hide the seek bar; the other three lists leave it as it is
                // when switching entries.
                mSeekbarLayout.setVisibility(View.GONE);
                selectFilter(position);
            }
        });

        lightLeakTypes = new ArrayList<>(Arrays.asList(LightLeakType.values()));
        for (LightLeakType type : lightLeakTypes) {
            type.setSelected(false);
            type.setLocked(false);
        }
        selected = 0;
        if (preset != null) {
            selected = LightLeakType.indexOf(preset.getLightLeakId());
        }
        lightLeakTypes.get(selected).setSelected(true);
        final int lightLeakSelected = selected;
        lightLeakAdapter = new LightLeakAdapter(this, lightLeakTypes);
        lightLeakAdapter.sliderHidden = false;
        LinearLayoutManager lightLeakLayoutManager = new LinearLayoutManager(this);
        lightLeakLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLightLeakList.setLayoutManager(lightLeakLayoutManager);
        lightLeakAdapter.setHasStableIds(true);
        mLightLeakList.setHasFixedSize(true);
        mLightLeakList.setAdapter(lightLeakAdapter);
        mLightLeakList.scrollToPosition(selected);
        lightLeakAdapter.setListener(new LightLeakAdapter.OnEffectSelectedListener() {
            @Override
            public void onEffectSelected(int position) {
                if (position == lightLeakIndex) {
                    if (position == 0) {
                        mSeekbarLayout.setVisibility(View.GONE);
                    } else if (mSeekbarLayout.getVisibility() == View.GONE) {
                        mSeekbarLayout.setVisibility(View.VISIBLE);
                        mSeekbar.setProgress((int) (lightLeakStrength * 100));
                    } else {
                        mSeekbarLayout.setVisibility(View.GONE);
                    }
                    return;
                }
                selectLightLeak(position);
            }
        });

        dustOverlays = new ArrayList<>(Arrays.asList(DustOverlay.values()));
        for (DustOverlay dustOverlay : dustOverlays) {
            dustOverlay.setSelected(false);
            dustOverlay.setEnabled(false);
        }
        selected = 0;
        if (preset != null) {
            selected = DustOverlay.findPosition(preset.getDustId());
        }
        dustOverlays.get(selected).setSelected(true);
        final int dustSelected = selected;
        dustAdapter = new DustAdapter(this, dustOverlays);
        dustAdapter.showSlider = false;
        LinearLayoutManager dustLayoutManager = new LinearLayoutManager(this);
        dustLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDustList.setLayoutManager(dustLayoutManager);
        dustAdapter.setHasStableIds(true);
        mDustList.setHasFixedSize(true);
        mDustList.setAdapter(dustAdapter);
        mDustList.scrollToPosition(selected);
        dustAdapter.setListener(new DustAdapter.OnDustClickListener() {
            @Override
            public void onDustSelected(int position) {
                if (position == dustIndex) {
                    if (position == 0) {
                        mSeekbarLayout.setVisibility(View.GONE);
                    } else if (mSeekbarLayout.getVisibility() == View.GONE) {
                        mSeekbarLayout.setVisibility(View.VISIBLE);
                        mSeekbar.setProgress((int) (dustStrength * 100));
                    } else {
                        mSeekbarLayout.setVisibility(View.GONE);
                    }
                    return;
                }
                selectDust(position);
            }
        });

        vignetteTypes = new ArrayList<>(Arrays.asList(VignetteType.values()));
        for (VignetteType vignetteType : vignetteTypes) {
            vignetteType.setSelected(false);
            vignetteType.setLocked(false);
        }
        selected = 0;
        if (preset != null) {
            selected = VignetteType.indexOf(preset.getBorderId());
        }
        vignetteTypes.get(selected).setSelected(true);
        final int vignetteSelected = selected;
        vignetteAdapter = new VignetteAdapter(this, vignetteTypes);
        vignetteAdapter.sliderHidden = false;
        LinearLayoutManager vignetteLayoutManager = new LinearLayoutManager(this);
        vignetteLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mVignetteList.setLayoutManager(vignetteLayoutManager);
        vignetteAdapter.setHasStableIds(true);
        mVignetteList.setHasFixedSize(true);
        mVignetteList.setAdapter(vignetteAdapter);
        mVignetteList.scrollToPosition(selected);
        vignetteAdapter.setListener(new VignetteAdapter.OnEffectSelectedListener() {
            @Override
            public void onEffectSelected(int position) {
                if (position == vignetteIndex) {
                    if (position == 0) {
                        mSeekbarLayout.setVisibility(View.GONE);
                    } else if (mSeekbarLayout.getVisibility() == View.GONE) {
                        mSeekbarLayout.setVisibility(View.VISIBLE);
                        mSeekbar.setProgress((int) (vignetteStrength * 100));
                    } else {
                        mSeekbarLayout.setVisibility(View.GONE);
                    }
                    return;
                }
                selectVignette(position);
            }
        });
        // The starting positions are passed along so the preset's layers can be added once the
        // pipeline exists.
        restoreSelectionDelayed(dustSelected, filterSelected, lightLeakSelected, vignetteSelected);
    }

    /**
     * The first check runs one second after setup. For example, if the flag clears 2.3 seconds
     * after start, the preset is applied on the check at 3 seconds. Without a preset, polling just
     * stops.
     */
    private void restoreSelectionDelayed(final int dustSelected, final int filterSelected, final int lightLeakSelected, final int vignetteSelected) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This polls once a second until the preview pipeline exists, because the select
                // methods return early while pipeline is null. onPause also clears the flag when the
                // screen is finishing, so polling stops with it.
                if (pipelinePending) {
                    restoreSelectionDelayed(dustSelected, filterSelected, lightLeakSelected, vignetteSelected);
                    return;
                }
                if (preset != null) {
                    applySelections(dustSelected, lightLeakSelected, filterSelected, vignetteSelected);
                }
            }
        }, 1000);
    }

    /**
     * Zero positions are skipped because the load thread already built bare layers for them.
     * Strengths are set after the layers are swapped so that setAmount and setIntensity reach the
     * new filters; a null strength from the preset keeps the current value. Selecting spinner
     * position 2 fires its listener, which stamps pictureDate as well.
     */
    private void applySelections(final int dustSelected, final int lightLeakSelected, final int filterSelected, final int vignetteSelected) {
        if (dustSelected != 0) {
            selectDust(dustSelected);
        }
        if (vignetteSelected != 0) {
            selectVignette(vignetteSelected);
        }
        if (lightLeakSelected != 0) {
            selectLightLeak(lightLeakSelected);
        }
        if (filterSelected != 0) {
            selectFilter(filterSelected);
        }
        setLightLeakStrength(preset.getLightLeakStrength());
        setVignetteStrength(preset.getVignetteStrength());
        setFilterStrength(preset.getFilterStrength());
        setDustStrength(preset.getDustStrength());
        dateStampEnabled = preset.getShowDate();
        is3DEnabled = preset.getEnabled();
        checkBox3D.setOn(is3DEnabled);
        if (dateStampEnabled && pictureDate != null) {
            selectedDate = pictureDate;
            // A count of 4 means the picture-date entry exists at position 2.
            if (dateSpinnerAdapter != null && dateSpinnerAdapter.getCount() == 4) {
                dateOption = 2;
                mChooseDateSpinner.setSelection(2);
            }
        }

        updateDateStamp();
        update3DEffect();
    }

    /**
     * The current layer is removed before the index changes, so the filter taken out is the one
     * actually in the pipeline. The new layer goes back in at the same slot.
     */
    private void selectLightLeak(int position) {
        if (pipeline == null) return;
        pipeline.removeFilterRender(lightLeakFilter);
        lightLeakIndex = position;
        if (lightLeakIndex != 0) {
            lightLeakFilter = new ScreenBlendFilter(ImageFilterActivity.this, lightLeakTypes.get(lightLeakIndex).getDrawableRes());
        } else {
            lightLeakFilter = new FilterRender();
        }
        pipeline.addFilterRender(lightLeakSlot, lightLeakFilter);
        mRenderView.requestRender();
    }

    private void selectDust(int position) {
        if (pipeline == null) return;
        pipeline.removeFilterRender(dustFilter);
        dustIndex = position;
        // Dust gets the same aspect-ratio setup as on the first load, so the texture matches the
        // preview's shape after a swap.
        if (dustIndex != 0) {
            dustFilter = new ScreenBlendFilter(ImageFilterActivity.this, dustOverlays.get(dustIndex).getImageRes());
            ((ScreenBlendFilter) dustFilter).setRatio(bitmapWidth * 1f / bitmapHeight);
            ((ScreenBlendFilter) dustFilter).setRatio2(1f);
        } else {
            dustFilter = new FilterRender();
        }
        pipeline.addFilterRender(dustSlot, dustFilter);
        mRenderView.requestRender();
    }

    private void selectVignette(int position) {
        if (pipeline == null) return;
        pipeline.removeFilterRender(vignetteFilter);
        vignetteIndex = position;
        if (vignetteIndex != 0) {
            // The variant decides between normal and screen blending, as on load;
            // setVignetteStrength relies on this pairing to pick the cast.
            if (VignetteType.values()[vignetteIndex].getVariant() == 0) {
                vignetteFilter = new NormalBlendFilter(ImageFilterActivity.this, vignetteTypes.get(vignetteIndex).getDrawableRes());
            } else {
                vignetteFilter = new ScreenBlendFilter(ImageFilterActivity.this, vignetteTypes.get(vignetteIndex).getDrawableRes());
            }
        } else {
            vignetteFilter = new FilterRender();
        }
        pipeline.addFilterRender(vignetteSlot, vignetteFilter);
        mRenderView.requestRender();
    }

    /**
     * filterIndex is updated here, and savePhoto reads it. The new lookup filter gets the current
     * 3D flag, because the flag belongs to the filter instance and is lost with the old one.
     */
    private void selectFilter(int position) {
        if (pipeline == null) return;
        filterIndex = position;
        pipeline.removeFilterRender(colorLookupFilter);
        selectedEffectType = EffectType.values()[position];
        colorLookupFilter = new ColorLookupFilter(ImageFilterActivity.this, selectedEffectType.getLookupRes());
        colorLookupFilter.setEnable3D(is3DEnabled);
        pipeline.addFilterRender(filterSlot, colorLookupFilter);
        mRenderView.requestRender();
    }

    /**
     * The four menu buttons map to menuIndex values 3 filter, 1 light leak, 0 dust and 2 vignette.
     */
    @OnClick(R.id.button_menu_filter)
    void clickMenuFilter() {
        showMenuSection(3);
    }

    @OnClick(R.id.button_menu_light_leak)
    void clickMenuLightLeak() {
        showMenuSection(1);
    }

    @OnClick(R.id.button_menu_dust)
    void clickMenuDust() {
        showMenuSection(0);
    }

    @OnClick(R.id.button_menu_vignette)
    void clickMenuVignette() {
        showMenuSection(2);
    }

    /**
     * The seek bar is hidden on each switch because it would otherwise change the layer of the
     * newly chosen menu. The button and list arrays share the menuIndex order, so the index
     * chooses both the list to show and the button to highlight.
     */
    private void showMenuSection(int menuIndex) {
        mSeekbarLayout.setVisibility(View.GONE);
        this.menuIndex = menuIndex;
        Button[] buttonArray = new Button[]{mMenuDustButton, mMenuLightLeakButton, mMenuVignetteButton, mMenuFilterButton};
        View[] viewArray = new View[]{mDustList, mLightLeakList, mVignetteList, mFilterList};
        for (int i = 0; i < 4; i++) {
            Button b = buttonArray[i];
            b.setBackgroundResource(R.drawable.selector_button_border);
            viewArray[i].setVisibility(View.GONE);
        }
        viewArray[menuIndex].setVisibility(View.VISIBLE);
        buttonArray[menuIndex].setBackgroundResource(R.drawable.button_border_selected);
    }

    @OnClick(R.id.close)
    void back() {
        onBackPressed();
    }

    /**
     * The stored strength is updated even when the layer is bare, so saving uses it. One
     * requestRender covers every branch.
     */
    private void applyStrength(float strength) {
        if (menuIndex == 1) {
            setLightLeakStrength(strength);
        } else if (menuIndex == 3) {
            setFilterStrength(strength);
        } else if (menuIndex == 2) {
            setVignetteStrength(strength);
        } else if (menuIndex == 0) {
            setDustStrength(strength);
        }
        mRenderView.requestRender();
    }

    /**
     * The value is stored even when the dust layer is bare, and it is pushed to the filter only
     * when that layer is a ScreenBlendFilter.
     */
    private void setDustStrength(Float strength) {
        if (strength == null) {
            strength = dustStrength;
        }
        dustStrength = strength;
        if (dustFilter instanceof ScreenBlendFilter) {
            ((ScreenBlendFilter) dustFilter).setAmount(strength);
        }
    }

    /**
     * Unlike the other setters, this one returns before storing the value while no lookup filter
     * exists, so filterStrength keeps its old value then.
     */
    private void setFilterStrength(Float strength) {
        if (strength == null) {
            strength = filterStrength;
        }
        if (colorLookupFilter == null) {
            return;
        }
        filterStrength = strength;
        colorLookupFilter.setIntensity(strength);
    }

    /**
     * The cast is chosen by the variant and checked with instanceof, so a bare layer at position 0
     * stores the value without touching a filter.
     */
    private void setVignetteStrength(Float strength) {
        if (strength == null) {
            strength = vignetteStrength;
        }
        vignetteStrength = strength;
        VignetteType type = VignetteType.values()[vignetteIndex];
        if (type.getVariant() == 0 && vignetteFilter instanceof NormalBlendFilter) {
            ((NormalBlendFilter) vignetteFilter).setAmount(strength);
        } else if (type.getVariant() == 1 && vignetteFilter instanceof ScreenBlendFilter) {
            ((ScreenBlendFilter) vignetteFilter).setAmount(strength);
        }
    }

    private void setLightLeakStrength(Float strength) {
        if (strength == null) {
            strength = lightLeakStrength;
        }
        lightLeakStrength = strength;
        if (lightLeakFilter instanceof ScreenBlendFilter) {
            ((ScreenBlendFilter) lightLeakFilter).setAmount(strength);
        }
    }

    /**
     * Re-renders only when a lookup filter exists; the flag also reaches later lookup filters
     * through selectFilter.
     */
    private void update3DEffect() {
        if (colorLookupFilter == null) {
            return;
        }
        colorLookupFilter.setEnable3D(is3DEnabled);
        mRenderView.requestRender();
    }

    private void initRenderer() {
    }

}
