/*
 * Stand-in for the vendor SDK manager (com.vendor.sdk, not served by any registry): a service that
 * is not rebuilt, so its calls do nothing.
 */
package com.vendor.sdk;

import android.content.Context;

public class SdkManager {

    public static void setDebug(boolean debug) {
    }

    public static void init(Context context, String channel) {
    }
}
