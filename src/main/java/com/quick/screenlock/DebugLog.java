package com.quick.screenlock;

import android.util.Log;

public final class DebugLog {
    private static final String TAG = "ScreenLock";

    private DebugLog() {
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
