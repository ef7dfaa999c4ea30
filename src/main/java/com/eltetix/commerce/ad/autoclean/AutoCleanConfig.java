/*
 * Typed access to the "ad_config_info" preferences file. Each method reads the boolean stored
 * under its key, with its argument supplying the default value.
 */
package com.eltetix.commerce.ad.autoclean;

import prefs.store.api.annotation.PrefsFile;
import prefs.store.api.annotation.PrefsKey;

@PrefsFile(name = "ad_config_info")
public interface AutoCleanConfig {
    @PrefsKey(name = "auto_clean_ad_active")
    boolean isAutoCleanAdActive(boolean defValue);

    @PrefsKey(name = "is_clean_ourself")
    boolean isCleanOurself(boolean defValue);
}
