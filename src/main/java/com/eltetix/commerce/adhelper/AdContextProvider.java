package com.eltetix.commerce.adhelper;

import android.content.Context;

import com.eltetix.commerce.core.SdkGlobals;

/**
 * The context a load uses when the caller gives no Activity.
 */
public class AdContextProvider {
    public static Context getContext() {
        return SdkGlobals.getAppContext();
    }
}
