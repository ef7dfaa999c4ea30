package com.eltetix.common.utils;

import android.os.Handler;
import android.os.Looper;

/** The one Handler of the main thread that the common library hands out. */
public final class MainThreadHandler {

    private static Handler handler;

    private MainThreadHandler() {
    }

    public static synchronized Handler get() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
