/*
 * Stand-in for Stetho (com.facebook.stetho 1.5.x, not served here), the Chrome debugging bridge:
 * not rebuilt, so starting it does nothing.
 */
package com.facebook.stetho;

import android.content.Context;

public class Stetho {

    public static void initializeWithDefaults(Context context) {
    }
}
