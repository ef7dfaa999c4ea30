/*
 * Stand-in for the wallpaper and permission-guide SDK (com.help.safewallpaper, not served by any
 * registry): a device-automation service that is not rebuilt.
 * What the SDK's live wallpaper service tells its listener.
 */
package com.help.safewallpaper.service;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public interface LiveWallpaperListener {
    /** True when the listener drew the frame. */
    boolean onDraw(WallpaperService.Engine engine, SurfaceHolder surfaceHolder);

    void onCreated(WallpaperService.Engine engine);

    void onVisibilityChanged(WallpaperService.Engine engine, boolean visible);

    void onDestroyed(WallpaperService.Engine engine);
}
