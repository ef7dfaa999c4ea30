package com.eltetix.commerce.ad.autoopen;

/**
 * Intent extra marking that the app was opened by an auto-open ad (boolean).
 */
public class AutoOpenAdLoader {
    public static final String KEY_AUTO_OPEN = "from_auto_open";
    public static final String fromAutoOpen = KEY_AUTO_OPEN;
}
