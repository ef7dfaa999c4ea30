package com.quick.screenlock.common;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler {
    private static Handler handler;

    private MainHandler() {
    }

    public static synchronized Handler getInstance() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
