/*
 * Stand-in for the wallpaper and permission-guide SDK (com.help.safewallpaper, not served by any
 * registry): a device-automation service that is not rebuilt.
 * The automation cannot run here, so startAutomation does nothing.
 */
package com.help.safewallpaper;

import android.content.Context;

public class SafeWallpaperManager {

    private static final SafeWallpaperManager INSTANCE = new SafeWallpaperManager();

    public static SafeWallpaperManager getInstance() {
        return INSTANCE;
    }

    public void startAutomation(Context context) {
    }
}
