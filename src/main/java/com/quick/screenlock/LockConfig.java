package com.quick.screenlock;

import com.quick.screenlock.common.Prefs;

public final class LockConfig {
    /**
     * The ad id (AdManager2) of the lock screen's feed ad; the host registers its loader in
     * AdLoaderRegistry. With none registered the lock screen shows no ad.
     */
    public static final int FEED_AD_ID = 2401;
    private static final LockConfig INSTANCE = new LockConfig();

    public static LockConfig getInstance() {
        return INSTANCE;
    }

    /**
     * On until the user turns it off in LockScreenSettingActivity.
     */
    public boolean isLockEnabled() {
        return Prefs.getInstance().getBoolean("key_switch_lock_screen", true);
    }
}
