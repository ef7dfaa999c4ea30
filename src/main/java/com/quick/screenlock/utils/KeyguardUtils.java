package com.quick.screenlock.utils;

import android.app.KeyguardManager;
import android.content.Context;

public final class KeyguardUtils {
    private KeyguardUtils() {
    }

    /**
     * Before API 23: whether a PIN, pattern or password locks the device.
     */
    public static boolean isDeviceSecure(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }
}
