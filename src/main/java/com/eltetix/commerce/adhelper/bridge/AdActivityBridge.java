package com.eltetix.commerce.adhelper.bridge;

/**
 * Handle on an ad shown in an Activity of its own.
 */
public interface AdActivityBridge {
    boolean isShowing();

    void dismiss();
}
