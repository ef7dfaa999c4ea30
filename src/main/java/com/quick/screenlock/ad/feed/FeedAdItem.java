package com.quick.screenlock.ad.feed;

import com.eltetix.commerce.ad.wrapper.FeedAdWrapper;

/**
 * A loaded feed ad and the time (ms) its loader filled.
 */
public class FeedAdItem {
    private final FeedAdWrapper ad;
    private final long loadTime;

    public FeedAdItem(FeedAdWrapper ad, long loadTime) {
        this.ad = ad;
        this.loadTime = loadTime;
    }

    public FeedAdWrapper getAd() {
        return ad;
    }
}
