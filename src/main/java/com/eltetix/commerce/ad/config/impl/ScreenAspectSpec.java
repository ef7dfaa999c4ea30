/*
 * Ad config that picks one of five preset pixel sizes to suit the screen's shape. The constructor
 * reads the full display size once, takes width over height as the aspect ratio, and stores the
 * chosen preset's width and height.
 */
package com.eltetix.commerce.ad.config.impl;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.eltetix.commerce.ad.config.base.BaseAdConfig;

public class ScreenAspectSpec extends BaseAdConfig {
    /**
     * Ordered by rising width-to-height ratio, about 0.56, 0.67, 0.75, 0.84 and 1.65. The loop
     * relies on this order to stop at the first fit.
     */
    public static final int[][] PRESET_SIZES = new int[][]{
            {1080, 1920},
            {1242, 1863},
            {1200, 1600},
            {1280, 1530},
            {1280, 775}
    };

    private int width;
    private int height;

    public ScreenAspectSpec(Context context, String adId) {
        super(adId);

        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealSize(point);

        float aspect = point.x * 1f / point.y;

        // first preset whose aspect ratio (plus tolerance) exceeds the screen's, else the last one
        int[] matched = PRESET_SIZES[PRESET_SIZES.length - 1];
        for (int[] size : PRESET_SIZES) {
            // Example: a 1536x2048 screen has aspect 0.75, which is not below 0.6125 or 0.7167 but
            // is below 0.80, so 1200x1600 is chosen. A 2560x1440 screen at 1.78 fits none and
            // keeps 1280x775.
            if (aspect < (size[0] * 1f / size[1]) + 0.05f) {
                matched = size;
                break;
            }
        }
        this.width = matched[0];
        this.height = matched[1];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
