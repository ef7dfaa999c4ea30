/*
 * Stand-in for the wallpaper and permission-guide SDK (com.help.safewallpaper, not served by any
 * registry): a device-automation service that is not rebuilt.
 * The header of the guide.
 */
package com.help.safewallpaper;

import android.graphics.drawable.Drawable;

public class PermissionItem {

    public PermissionItem(CharSequence text, String title, Drawable icon, int color) {
    }
}
