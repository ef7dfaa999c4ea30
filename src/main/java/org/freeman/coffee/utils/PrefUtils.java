package org.freeman.coffee.utils;

/** Preference helper over the shared coffee preferences file (see SPUtils). */
public final class PrefUtils {

    private PrefUtils() {
    }

    public static <T> T get(String key, T def) {
        return SPUtils.get(key, def);
    }

    public static void put(String key, Object value) {
        SPUtils.put(key, value);
    }
}
