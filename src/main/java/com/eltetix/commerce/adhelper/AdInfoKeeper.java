package com.eltetix.commerce.adhelper;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltetix.commerce.core.SdkGlobals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps one ad's load and show counters in preferences; the count of shows today starts again on a
 * new date.
 */
public class AdInfoKeeper {
    private final AdKeyProvider keys;

    public AdInfoKeeper(AdKeyProvider keys) {
        this.keys = keys;
    }

    private SharedPreferences prefs() {
        return SdkGlobals.getAppContext().getSharedPreferences(keys.getPreferenceName(), Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public long showTimesToday() {
        SharedPreferences prefs = prefs();
        if (!today().equals(prefs.getString(keys.getLastShowDateKey(), ""))) {
            return 0;
        }
        return prefs.getLong(keys.getShowTimesTodayKey(), 0);
    }

    public long lastShowTime() {
        return prefs().getLong(keys.getLastShowTimeKey(), 0);
    }

    public void recordLoadStart() {
        prefs().edit().putLong(keys.getLastLoadKey(), System.currentTimeMillis()).apply();
    }

    public void recordLoaded() {
        prefs().edit().putLong(keys.getLastLoadSucKey(), System.currentTimeMillis()).apply();
    }

    public void recordShow() {
        long times = showTimesToday() + 1;
        prefs().edit()
                .putLong(keys.getShowTimesTodayKey(), times)
                .putString(keys.getLastShowDateKey(), today())
                .putLong(keys.getLastShowTimeKey(), System.currentTimeMillis())
                .apply();
    }

    /**
     * A shown ad came from the cache; its load time is no longer the latest, so nothing more is kept.
     */
    public void recordCacheUsed() {
        prefs().edit().remove(keys.getLastLoadSucKey()).apply();
    }
}
