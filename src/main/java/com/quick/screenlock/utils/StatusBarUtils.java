package com.quick.screenlock.utils;

import android.graphics.Color;

public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /**
     * True when dark status bar icons read better on this colour.
     */
    public static boolean isLightColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }
}
