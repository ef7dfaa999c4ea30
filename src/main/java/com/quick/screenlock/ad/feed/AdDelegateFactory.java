package com.quick.screenlock.ad.feed;

import android.util.SparseArray;

/**
 * The extras of a feed-ad load (AdManager2.loadAd): keepLoader under KEY_KEEP_LOADER, for the ad
 * id's loader to read.
 */
public final class AdDelegateFactory {
    public static final int KEY_KEEP_LOADER = 1;

    private AdDelegateFactory() {
    }

    public static SparseArray<Object> create(SparseArray<Object> extras, int keepLoader) {
        extras.put(KEY_KEEP_LOADER, keepLoader);
        return extras;
    }
}
