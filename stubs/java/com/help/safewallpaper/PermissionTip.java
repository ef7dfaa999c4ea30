/*
 * Stand-in for the wallpaper and permission-guide SDK (com.help.safewallpaper, not served by any
 * registry): a device-automation service that is not rebuilt.
 * One tip of the guide.
 */
package com.help.safewallpaper;

public class PermissionTip {

    public PermissionTip(CharSequence text, String title) {
    }
}
