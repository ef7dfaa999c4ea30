package org.freeman.coffee.utils;

/** Preference helper over the shared coffee preferences file (see SPUtils). */
public final class SpUtils {

    private SpUtils() {
    }

    public static <T> T get(String key, T def) {
        return SPUtils.get(key, def);
    }

    public static void put(String key, Object value) {
        SPUtils.put(key, value);
    }

    public static int getInt(String key) {
        return SPUtils.getInt(key, 0);
    }

    public static int getInt(String key, int def) {
        return SPUtils.getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return SPUtils.getLong(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return SPUtils.getBoolean(key, def);
    }

    public static void putInt(String key, int value) {
        SPUtils.putInt(key, value);
    }

    public static void putLong(String key, long value) {
        SPUtils.putLong(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        SPUtils.putBoolean(key, value);
    }
}
