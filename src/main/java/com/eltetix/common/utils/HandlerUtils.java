package com.eltetix.common.utils;

import android.os.Handler;

public final class HandlerUtils {

    private HandlerUtils() {
    }

    public static Handler getMainHandler() {
        return MainThreadHandler.get();
    }
}
