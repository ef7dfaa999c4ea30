package com.eltetix.commerce.utils;

import android.content.SharedPreferences;

import java.lang.reflect.Proxy;

import prefs.store.api.annotation.PrefsFile;
import prefs.store.api.annotation.PrefsKey;

/**
 * Implements a @PrefsFile interface: each @PrefsKey method (boolean, int or long) reads its key from
 * that preference file (on each call), returning the argument it is given when the key is unset.
 */
public class ConfigFactory {
    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> type) {
        final String file = type.getAnnotation(PrefsFile.class).name();
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            PrefsKey key = method.getAnnotation(PrefsKey.class);
            SharedPreferences prefs = PreferenceTable.get(file).prefs();
            Object def = args[0];
            Class<?> returns = method.getReturnType();
            if (returns == boolean.class) return prefs.getBoolean(key.name(), (Boolean) def);
            if (returns == int.class) return prefs.getInt(key.name(), (Integer) def);
            return prefs.getLong(key.name(), (Long) def);
        });
    }
}
