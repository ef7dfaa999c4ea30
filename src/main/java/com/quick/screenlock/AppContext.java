package com.quick.screenlock;

import android.content.Context;

/**
 * The application context the module was set up with (LockScreenSdk.init).
 */
public final class AppContext {
    private static Context context;

    private AppContext() {
    }

    static void init(Context context) {
        AppContext.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
