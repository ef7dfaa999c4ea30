package com.eltetix.commerce.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltetix.commerce.core.SdkGlobals;

/**
 * A named preference file of the app.
 */
public class PreferenceTable {
    private final String table;

    private PreferenceTable(String table) {
        this.table = table;
    }

    public static PreferenceTable get(String table) {
        return new PreferenceTable(table);
    }

    SharedPreferences prefs() {
        return SdkGlobals.getAppContext().getSharedPreferences(table, Context.MODE_PRIVATE);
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
}
