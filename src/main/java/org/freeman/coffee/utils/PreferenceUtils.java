package org.freeman.coffee.utils;

/** Preference helper over the shared coffee preferences file (see SPUtils). */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    public static <T> T get(String key, T def) {
        return SPUtils.get(key, def);
    }

    public static <T> T getValue(String key, T def) {
        return SPUtils.get(key, def);
    }

    public static void putValue(String key, Object value) {
        SPUtils.put(key, value);
    }

    public static void putString(String key, String value) {
        SPUtils.put(key, value);
    }

    public static long getLong(String key, long def) {
        return SPUtils.getLong(key, def);
    }

    public static void saveLong(String key, long value) {
        SPUtils.putLong(key, value);
    }
}
