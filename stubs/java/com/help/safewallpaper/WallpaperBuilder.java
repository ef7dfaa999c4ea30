/*
 * Stand-in for the wallpaper and permission-guide SDK (com.help.safewallpaper, not served by any
 * registry): a device-automation service that is not rebuilt.
 * The guide cannot be shown here, so the settings are taken and not kept.
 */
package com.help.safewallpaper;

public class WallpaperBuilder {

    public static WallpaperBuilder create() {
        return new WallpaperBuilder();
    }

    public WallpaperBuilder setStyle(int style) {
        return this;
    }

    public WallpaperBuilder setAlpha(float alpha) {
        return this;
    }

    public WallpaperBuilder setHeader(PermissionItem header) {
        return this;
    }

    public WallpaperBuilder setPrimary(PermissionTip tip) {
        return this;
    }

    public WallpaperBuilder setSecondary(PermissionTip tip) {
        return this;
    }

    public WallpaperBuilder setTertiary(PermissionTip tip) {
        return this;
    }

    public WallpaperBuilder setCancelable(boolean cancelable) {
        return this;
    }

    public WallpaperBuilder setCallback(PermissionCallback callback) {
        return this;
    }
}
