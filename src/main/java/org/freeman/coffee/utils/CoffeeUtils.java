package org.freeman.coffee.utils;

import android.content.Context;

/**
 * Entry point of the coffee library: init keeps the application context that the preference
 * helpers use.
 */
public final class CoffeeUtils {

    static Context context;

    private CoffeeUtils() {
    }

    public static void init(Context context) {
        CoffeeUtils.context = context.getApplicationContext();
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
