/*
 * Per-request hook: isIntercepted can block a request before it loads, and the other two methods
 * report how it ended.
 */
package com.eltetix.commerce.intercept;

import com.eltetix.commerce.ads.factory.AdRequest2;

public interface AdRequestCallback {
    boolean isIntercepted(AdRequest2 adRequest);

    void onAdSuccess(AdRequest2 adRequest);

    void onAdFail(AdRequest2 adRequest);
}
