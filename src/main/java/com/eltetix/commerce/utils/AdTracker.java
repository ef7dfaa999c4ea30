package com.eltetix.commerce.utils;

import com.eltetix.commerce.Analytics;

import java.util.Collections;

/**
 * Logs an analytics event about an ad id.
 */
public class AdTracker {
    public static void track(String event, int adId) {
        Analytics.logEvent(event, Collections.singletonMap("ad_id", String.valueOf(adId)));
    }
}
