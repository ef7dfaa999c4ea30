package com.eltetix.commerce.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's Handler.
 */
public class MainHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getInstance() {
        return HANDLER;
    }
}
