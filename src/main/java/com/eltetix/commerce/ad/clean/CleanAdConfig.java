package com.eltetix.commerce.ad.clean;

import prefs.store.api.annotation.PrefsFile;
import prefs.store.api.annotation.PrefsKey;

/**
 * Server-tunable settings of the clean-confirm screen (ad_config_info prefs).
 */
@PrefsFile(name = "ad_config_info")
public interface CleanAdConfig {
    /** Chance in percent that Back is refused. */
    @PrefsKey(name = "clean_unbreak")
    int getUnbreak(int defValue);

    /** Seconds before cleaning starts by itself (0: at once). */
    @PrefsKey(name = "clean_auto_count_down")
    long getAutoCountDown(long defValue);

    /** 1: the whole AdMob card is clickable, else only its button. */
    @PrefsKey(name = "clean_click_model")
    int getClickModel(int defValue);
}
