/*
 * Contract through which WallpaperPresenter drives the wallpaper grid: a loading state, the full
 * list, and single-item refreshes.
 */
package com.quick.screenlock.wallpaper.view;

import com.quick.screenlock.wallpaper.data.model.WallpaperItem;

import java.util.List;

public interface WallpaperView {
    void showLoading();

    void showItems(List<WallpaperItem> wallpaperItems);

    void updateItem(WallpaperItem item);

    void updateItem(int position, WallpaperItem item);
}
