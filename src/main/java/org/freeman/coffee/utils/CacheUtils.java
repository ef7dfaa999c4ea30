package org.freeman.coffee.utils;

/** String cache kept in the shared coffee preferences file (see SPUtils). */
public final class CacheUtils {

    private CacheUtils() {
    }

    public static void putString(String key, String value) {
        SPUtils.put(key, value);
    }
}
