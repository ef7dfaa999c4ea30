package com.eltetix.commerce.adhelper;

/**
 * Preference file and key names under which an AdInfoKeeper keeps one ad's counters.
 */
public interface AdKeyProvider {
    String getPreferenceName();

    String getLastLoadSucKey();

    String getLastLoadKey();

    String getLastShowTimeKey();

    String getShowTimesTodayKey();

    String getLastShowDateKey();
}
