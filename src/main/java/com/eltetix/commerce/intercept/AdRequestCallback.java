package com.eltetix.commerce.intercept;

import com.eltetix.commerce.ad.factory.AdRequest;

public interface AdRequestCallback {
    /**
     * Any single callback that returns true blocks the request; see InterceptHelper.
     */
    boolean isIntercepted(AdRequest adRequest);

    void onAdSuccess(AdRequest adRequest);

    void onAdFail(AdRequest adRequest);
}
