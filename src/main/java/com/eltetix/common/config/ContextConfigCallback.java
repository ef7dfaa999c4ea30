package com.eltetix.common.config;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Hands the answer on only while its context lives: an Activity that is finishing or destroyed
 * gets nothing. The answer comes on a worker thread.
 */
public class ContextConfigCallback implements RemoteConfigCallback {

    private final WeakReference<Context> context;
    private final RemoteConfigCallback callback;

    public ContextConfigCallback(Context context, RemoteConfigCallback callback) {
        this.context = new WeakReference<>(context);
        this.callback = callback;
    }

    private boolean alive() {
        Context current = context.get();
        if (current instanceof Activity) {
            Activity activity = (Activity) current;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return current != null;
    }

    @Override
    public void onSuccess(int code, String json) {
        if (alive()) {
            callback.onSuccess(code, json);
        }
    }

    @Override
    public int onFailed(int code, Exception exception) {
        return alive() ? callback.onFailed(code, exception) : 0;
    }

    @Override
    public void onNetworkChange() {
        if (alive()) {
            callback.onNetworkChange();
        }
    }
}
