package com.quick.screenlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quick.screenlock.msglist.NewLockScreenActivity;

/**
 * While the lock is on, shows the lock screen each time the screen goes off.
 */
public final class LockScreenController {
    private static final LockScreenController INSTANCE = new LockScreenController();
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NewLockScreenActivity.launchLockScreen(context);
        }
    };
    /**
     * The context the receiver is registered with, null while the lock is off.
     */
    private Context registeredContext;

    public static LockScreenController getInstance() {
        return INSTANCE;
    }

    public void setLockEnabled(boolean enabled) {
        Context context = AppContext.getContext();
        if (enabled && registeredContext != context) {
            context.registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
            registeredContext = context;
        } else if (!enabled && registeredContext == context) {
            context.unregisterReceiver(screenOffReceiver);
            registeredContext = null;
        }
    }
}
