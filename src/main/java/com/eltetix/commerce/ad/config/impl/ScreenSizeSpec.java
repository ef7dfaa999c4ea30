/*
 * Ad config sized to the whole display in pixels. getRealSize reports the full screen, including
 * system bars, and the size is read only once, in the constructor, so a later rotation leaves the
 * stored width and height unchanged.
 */
package com.eltetix.commerce.ad.config.impl;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.eltetix.commerce.ad.config.base.BaseAdConfig;

public class ScreenSizeSpec extends BaseAdConfig {
    private int width;
    private int height;

    public ScreenSizeSpec(Context context, String adId) {
        super(adId);
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealSize(point);

        this.width = point.x;
        this.height = point.y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
