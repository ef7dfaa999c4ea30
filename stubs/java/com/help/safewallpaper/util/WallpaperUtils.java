/*
 * Stand-in for the wallpaper and permission-guide SDK (com.help.safewallpaper, not served by any
 * registry): a device-automation service that is not rebuilt.
 * Asks the system whether a live wallpaper service is the current wallpaper.
 */
package com.help.safewallpaper.util;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class WallpaperUtils {

    public static boolean isWallpaperSet(Context context, ComponentName service) {
        // A service the app does not have cannot be the wallpaper.
        try {
            context.getPackageManager().getServiceInfo(service, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && service.equals(info.getComponent());
    }
}
