package com.eltetix.commerce.adhelper.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.eltetix.commerce.core.SdkGlobals;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners when the network connection changes (a connectivity broadcast, received while
 * any listener is registered).
 */
public class AdNetworkState {
    private static final List<Listener> listeners = new ArrayList<>();
    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isInitialStickyBroadcast()) {
                return;
            }
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onStateChanged();
            }
        }
    };

    public static synchronized void addListener(Listener listener) {
        if (listeners.isEmpty()) {
            SdkGlobals.getAppContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void removeListener(Listener listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            SdkGlobals.getAppContext().unregisterReceiver(receiver);
        }
    }

    public abstract static class Listener {
        public void onStateChanged() {
        }
    }
}
