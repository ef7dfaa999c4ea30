package org.freeman.coffee.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one preferences file of the coffee library. SpUtils, PrefUtils, PreferenceUtils,
 * PreferencesUtil and CacheUtils all read and write through this class, so a value written by one
 * helper is read by the others.
 */
public final class SPUtils {

    static final String FILE_NAME = "coffee_prefs";

    private SPUtils() {
    }

    static SharedPreferences prefs() {
        return CoffeeUtils.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or def when the key is absent. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        Object value = prefs().getAll().get(key);
        return value == null ? def : (T) value;
    }

    /** Stores a String, Integer, Long, Float or Boolean by its type; null removes the key. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
