package org.freeman.coffee.utils;

import android.content.Context;

public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return CoffeeUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return CoffeeUtils.dp2px(context, dp);
    }
}
