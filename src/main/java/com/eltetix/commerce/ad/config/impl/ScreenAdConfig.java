/*
 * Ad config that measures the device's real display size once, at construction, and picks one of
 * five preset width/height pairs by aspect ratio. The getters only return the chosen pair. The
 * result does not change later, even if the screen rotates.
 */
package com.eltetix.commerce.ad.config.impl;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.eltetix.commerce.ad.config.base.BaseAdConfig;

public class ScreenAdConfig extends BaseAdConfig {
    /**
     * Preset width and height pairs
     */
    public static final int[][] PRESETS = new int[][]{
        new int[]{1080, 1920},
        new int[]{1242, 1863},
        new int[]{1200, 1600},
        new int[]{1280, 1530},
        new int[]{1280, 775},
    };

    private int presetWidth;
    private int presetHeight;

    public ScreenAdConfig(Context context, String name) {
        super(name);
        final Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // getRealSize includes the system bars, so the ratio covers the whole display in its
        // current orientation.
        wm.getDefaultDisplay().getRealSize(size);
        final float ratio = size.x / (float) size.y;
        final float TOLERANCE = 0.05f;

        // first preset whose ratio is not clearly below the screen's, else the last one
        int[] last = PRESETS[PRESETS.length - 1];
        for (int[] it : PRESETS) {
            final float presetRatio = it[0] / (float) it[1];
            // Example: a 1080x2340 portrait screen has ratio 0.462, below 0.5625 + 0.05, so
            // 1080x1920 is chosen; ratio 0.70 skips the first (0.6125) and takes 1242x1863; a
            // 2340x1080 landscape screen (2.167) passes none and keeps the last.
            if (ratio < presetRatio + TOLERANCE) {
                last = it;
                break;
            }
        }

        presetWidth = last[0];
        presetHeight = last[1];
    }

    public int getPresetWidth() {
        return presetWidth;
    }

    public int getPresetHeight() {
        return presetHeight;
    }
}
