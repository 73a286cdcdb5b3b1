/*
 * Shows the settings screen: five checkboxes and a spinner for the date stamp format, each set
 * from AppSettings when the screen opens. Every change goes straight to AppSettings. The
 * checkboxes share one listener that tells them apart by view id, and the spinner stores the
 * format string at the chosen position. Nothing is held here after the write, so the screen has no
 * save step and no state to restore.
 */
package com.dalremex.kojicam.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.analogphoto.rainbow.R;
import com.dalremex.kojicam.util.AppSettings;

import java.util.Arrays;
import java.util.List;

/**
 * The user settings. Each change is stored at once in AppSettings, where the camera and save
 * paths read it.
 */
public class SettingActivity extends BaseAdActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * The spinner's entries, in the order of the string array resource, so a spinner position maps
     * straight to the format string that is stored.
     */
    private List<String> dateStampFormats;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Each box is checked before its listener is attached, so setting the stored state does
        // not call onCheckedChanged and write the same value back.
        setupCheckBox(R.id.checkbox_auto_save, AppSettings.isAutoSavePhotos());
        setupCheckBox(R.id.checkbox_high_resolution, AppSettings.isHighResolution());
        setupCheckBox(R.id.checkbox_mirror_front, AppSettings.isMirrorFeatureEnabled());
        setupCheckBox(R.id.checkbox_volume_down_capture, AppSettings.isVolumeDownCapture());
        setupCheckBox(R.id.checkbox_date_stamp, AppSettings.isTimeStampActive());

        dateStampFormats = Arrays.asList(getResources().getStringArray(R.array.setting_date_stamp_formats));
        Spinner spinner = findViewById(R.id.spinner_date_stamp_format);
        // The stored format is found by its text in the array; if the array holds "MM dd yy" then
        // "dd MM yy", a stored "dd MM yy" selects position 1.
        spinner.setSelection(dateStampFormats.indexOf(AppSettings.getDateStampFormat()));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AppSettings.setDateStampFormat(dateStampFormats.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setupCheckBox(int id, boolean checked) {
        CheckBox checkBox = findViewById(id);
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // An id with no case here leaves every setting unchanged.
        switch (button.getId()) {
            case R.id.checkbox_auto_save:
                AppSettings.setAutoSavePhotos(checked);
                break;
            case R.id.checkbox_high_resolution:
                AppSettings.setHighResolution(checked);
                break;
            case R.id.checkbox_mirror_front:
                AppSettings.setMirrorFeatureEnabled(checked);
                break;
            case R.id.checkbox_volume_down_capture:
                AppSettings.setVolumeDownCapture(checked);
                break;
            case R.id.checkbox_date_stamp:
                AppSettings.setTimeStampActive(checked);
                break;
        }
    }
}
