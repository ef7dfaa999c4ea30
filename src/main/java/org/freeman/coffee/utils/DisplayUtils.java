package org.freeman.coffee.utils;

import android.content.Context;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return CoffeeUtils.dp2px(context, dp);
    }
}
