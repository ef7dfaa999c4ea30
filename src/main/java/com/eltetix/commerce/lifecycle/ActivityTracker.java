/*
 * Process-wide hub that forwards activity resumes and ad show or hide events to registered
 * listeners. install creates the instance, stores the application and registers the instance for
 * lifecycle callbacks. getInstance returns null until then, so addListener and the dispatch
 * methods must come after install. Each dispatch loops over a snapshot of the listener list taken
 * under the lock.
 */
package com.eltetix.commerce.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.eltetix.commerce.ad.wrapper.AdWrapper;

import java.util.ArrayList;
import java.util.List;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks{
    private static ActivityTracker sInstance = null;

    private Application application;
    private List<ActivityEventListener> listeners;

    public static ActivityTracker getInstance() {
        return sInstance;
    }

    /**
     * Called once by Analytics.init: makes the tracker and registers it for the app's activities.
     */
    public static void install(Application application) {
        // Calling install again replaces the instance and its listener list and registers one more
        // callback object.
        sInstance = new ActivityTracker();
        sInstance.application = application;
        sInstance.listeners = new ArrayList<>();
        application.registerActivityLifecycleCallbacks(sInstance);
    }

    public synchronized void addListener(ActivityEventListener listener) {
        listeners.add(listener);
    }

    /**
     * The copy lets listeners be added during a dispatch without a ConcurrentModificationException
     * on the live list.
     */
    private synchronized List<ActivityEventListener> copyListeners() {
        return new ArrayList<>(listeners);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        // Listeners run while the tracker's lock is held; a listener that calls addListener here
        // re-enters that lock on the same thread without blocking.
        for (ActivityEventListener listener : copyListeners()) {
            listener.onResumed(activity);
        }
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public void dispatchAdShow(AdWrapper adWrapper) {
        for (ActivityEventListener listener : copyListeners()) {
            // Ad events carry the stored Application rather than an activity.
            listener.onAdShow(application, adWrapper);
        }
    }

    public void dispatchAdHide(AdWrapper adWrapper) {
        for (ActivityEventListener listener : copyListeners()) {
            listener.onAdHide(application, adWrapper);
        }
    }
}
