/*
 * Process-wide singleton that drops a request if the context or the request is null, stores the
 * context on the request, and posts the load to the shared main-thread handler. There a new
 * LoaderExecutor is started for that request.
 */
package com.eltetix.commerce.ads.factory;

import android.content.Context;
import android.os.Handler;

import com.eltetix.commerce.core.SdkGlobals;
import com.eltetix.commerce.loader.LoaderExecutor;

public class AdLoadDispatcher {
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile AdLoadDispatcher instance;
    private Handler handler = SdkGlobals.getMainHandler();

    private AdLoadDispatcher() {
    }

    private void loadAd(AdRequest2 request) {
        new LoaderExecutor(request).start();
    }

    public static AdLoadDispatcher getInstance() {
        if (instance == null) {
            synchronized (AdLoadDispatcher.class) {
                if (instance == null) {
                    instance = new AdLoadDispatcher();
                }
            }
        }
        return instance;
    }

    public void load(Context context, AdRequest2 request) {
        if (context == null||request==null) {
            return;
        }
        request.context = context;
        synchronized (AdRequest2.class) {
            handler.post(() -> {
                loadAd(request);
            });
        }
    }
}
