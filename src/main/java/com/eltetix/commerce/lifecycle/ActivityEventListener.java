/*
 * Receives activity resumes and ad show or hide events from ActivityTracker, which passes the
 * Application with the ad events.
 */
package com.eltetix.commerce.lifecycle;

import android.app.Activity;
import android.app.Application;

import com.eltetix.commerce.ad.wrapper.AdWrapper;

public interface ActivityEventListener {
    void onResumed(Activity activity);

    void onAdShow(Application application, AdWrapper adWrapper);

    void onAdHide(Application application, AdWrapper adWrapper);
}
