package com.quick.screenlock.wallpaper.data.model;

/**
 * One cell of the wallpaper grid. uri is the picture's Universal-Image-Loader URI; the gallery cell
 * has none.
 */
public class WallpaperItem {
    public final String uri;
    public boolean selected;

    public WallpaperItem(String uri) {
        this.uri = uri;
    }
}
