/*
 * Stand-in for the Umeng analytics SDK (not served by Maven Central; a service that is not
 * rebuilt): there is no Umeng device id here.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    /** Always null: no Umeng id was issued. */
    public static String getUMIDString(Context context) {
        return null;
    }
}
