/*
 * Keeps each user setting as one key in the private "app_settings" preferences file, with a
 * default returned while the key was never written. Every setter uses apply, so the getters in
 * this process see the new value at once while the disk write happens later. Both fields are
 * static and set by init, which must run first; init also creates the shared RealmManager that
 * getStore returns.
 */
package com.dalremex.kojicam.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * User settings kept in SharedPreferences, and the shared store. init must run before any getter.
 */
public class AppSettings {
    /**
     * Countdown seconds for the timer settings 0, 1 and 2 (no timer, 3 s, 10 s).
     */
    public static final Integer[] TIMER_SECONDS = {0, 3, 10};

    /**
     * Null until init runs; every getter and setter goes through it.
     */
    private static SharedPreferences preferences;
    /**
     * Null until init or initStore runs; each call to initStore replaces it with a new instance.
     */
    private static RealmManager store;

    /**
     * Also creates the shared store, so screens that read getStore find it set.
     */
    public static void init(Context context) {
        // MODE_PRIVATE keeps the file to this app.
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        initStore(context);
    }

    public static RealmManager getStore() {
        return store;
    }

    public static void initStore(Context context) {
        store = new RealmManager(context);
    }

    /**
     * Defaults differ by key: light leak, dust, date stamp, auto save and volume down capture
     * start on; high resolution, 3D effect and mirror front start off.
     */
    public static boolean isHighResolution() {
        return preferences.getBoolean("high_resolution", false);
    }

    public static void setHighResolution(boolean value) {
        preferences.edit().putBoolean("high_resolution", value).apply();
    }

    /**
     * Must format to three space-separated fields, e.g. "MM dd yy", "dd MM yy" or "yy MM dd".
     */
    public static String getDateStampFormat() {
        return preferences.getString("date_stamp_format", "MM dd yy");
    }

    public static void setDateStampFormat(String value) {
        preferences.edit().putString("date_stamp_format", value).apply();
    }

    public static boolean isLightLeakEnabled() {
        return preferences.getBoolean("light_leak", true);
    }

    public static void setLightLeakEnabled(boolean value) {
        preferences.edit().putBoolean("light_leak", value).apply();
    }

    public static boolean is3DEffectEnabled() {
        return preferences.getBoolean("effect_3d", false);
    }

    public static void set3DEffectEnabled(boolean value) {
        preferences.edit().putBoolean("effect_3d", value).apply();
    }

    public static boolean isDustEffectEnabled() {
        return preferences.getBoolean("dust", true);
    }

    public static void setDustEffectEnabled(boolean value) {
        preferences.edit().putBoolean("dust", value).apply();
    }

    /**
     * The timer setting: 0, 1 or 2, an index into TIMER_SECONDS.
     */
    public static Integer getTimerIndex() {
        // Stored as a plain int with no range check; a stored 2 means TIMER_SECONDS[2], a 10
        // second countdown.
        return preferences.getInt("timer_index", 0);
    }

    public static void setTimerIndex(Integer value) {
        // The value is unboxed to an int, so it must not be null.
        preferences.edit().putInt("timer_index", value).apply();
    }

    /**
     * 0 is 4:3 and 1 is 1:1.
     */
    public static Integer getAspectRatio() {
        // Stored as a plain int with no range check; the default 0 gives 4:3.
        return preferences.getInt("aspect_ratio", 0);
    }

    public static void setAspectRatio(Integer value) {
        preferences.edit().putInt("aspect_ratio", value).apply();
    }

    public static boolean isMirrorFeatureEnabled() {
        return preferences.getBoolean("mirror_front", false);
    }

    public static void setMirrorFeatureEnabled(boolean value) {
        preferences.edit().putBoolean("mirror_front", value).apply();
    }

    public static boolean isTimeStampActive() {
        return preferences.getBoolean("date_stamp", true);
    }

    public static void setTimeStampActive(boolean value) {
        preferences.edit().putBoolean("date_stamp", value).apply();
    }

    public static boolean isAutoSavePhotos() {
        return preferences.getBoolean("auto_save", true);
    }

    public static void setAutoSavePhotos(boolean value) {
        preferences.edit().putBoolean("auto_save", value).apply();
    }

    public static boolean isVolumeDownCapture() {
        return preferences.getBoolean("volume_down_capture", true);
    }

    public static void setVolumeDownCapture(boolean value) {
        preferences.edit().putBoolean("volume_down_capture", value).apply();
    }
}
