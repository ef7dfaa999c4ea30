package com.eltetix.common.utils;

import android.content.Context;

/** Keeps the application context that the common library's preferences use. */
public final class CommonHelper {

    private static Context context;

    private CommonHelper() {
    }

    public static void init(Context context) {
        CommonHelper.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
