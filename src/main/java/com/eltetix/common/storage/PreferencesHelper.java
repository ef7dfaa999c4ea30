package com.eltetix.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltetix.common.utils.CommonHelper;

/** A named preferences file of the common library (needs CommonHelper.init first). */
public class PreferencesHelper {

    private static final String DEFAULT_NAME = "common_default";

    private final String name;

    protected PreferencesHelper(String name) {
        this.name = name;
    }

    public static PreferencesHelper getDefault() {
        return new PreferencesHelper(DEFAULT_NAME);
    }

    public static PreferencesHelper getInstance(String name) {
        return new PreferencesHelper(name);
    }

    private SharedPreferences prefs() {
        return CommonHelper.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
