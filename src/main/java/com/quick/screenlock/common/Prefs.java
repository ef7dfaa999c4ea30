package com.quick.screenlock.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.quick.screenlock.AppContext;

/**
 * The module's settings ("screen_lock" preferences).
 */
public final class Prefs {
    private static final Prefs INSTANCE = new Prefs();

    public static Prefs getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return AppContext.getContext().getSharedPreferences("screen_lock", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
