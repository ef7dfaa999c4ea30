package com.quick.screenlock.wallpaper.presenter;

import com.quick.screenlock.R;
import com.quick.screenlock.common.Prefs;
import com.quick.screenlock.crop.CropImageFragment;
import com.quick.screenlock.wallpaper.data.model.WallpaperItem;
import com.quick.screenlock.wallpaper.view.WallpaperView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The wallpapers to choose from (the built-in ones, the last cropped picture, and the gallery cell
 * last) and the chosen one, kept in Prefs under KEY_WALLPAPER for the lock screen.
 */
public class WallpaperPresenter {
    public static final String KEY_WALLPAPER = "key_wallpaper";
    private static final int[] WALLPAPERS = {R.drawable.locker_wallpaper_1, R.drawable.locker_wallpaper_2,
            R.drawable.locker_wallpaper_3};

    private WallpaperView view;
    private String selectedUri;

    public WallpaperPresenter(WallpaperView view) {
        this.view = view;
    }

    public void start() {
        selectedUri = getWallpaper();
    }

    public void loadWallpapers() {
        view.showLoading();
        List<WallpaperItem> items = new ArrayList<>();
        for (int resId : WALLPAPERS) {
            items.add(new WallpaperItem("drawable://" + resId));
        }
        File cropped = CropImageFragment.getOutputFile();
        if (cropped.exists()) {
            items.add(new WallpaperItem("file://" + cropped.getAbsolutePath()));
        }
        for (WallpaperItem item : items) {
            item.selected = item.uri.equals(selectedUri);
        }
        items.add(new WallpaperItem(null));
        view.showItems(items);
    }

    public void select(int position, WallpaperItem item) {
        if (view == null) {
            return;
        }
        if (selectedUri != null && !selectedUri.equals(item.uri)) {
            WallpaperItem previous = new WallpaperItem(selectedUri);
            view.updateItem(previous);
        }
        item.selected = true;
        selectedUri = item.uri;
        Prefs.getInstance().putString(KEY_WALLPAPER, item.uri);
        view.updateItem(position, item);
    }

    public void release() {
        view = null;
    }

    /**
     * The chosen wallpaper's image URI; the first built-in one until the user picks.
     */
    public static String getWallpaper() {
        return Prefs.getInstance().getString(KEY_WALLPAPER, "drawable://" + WALLPAPERS[0]);
    }
}
