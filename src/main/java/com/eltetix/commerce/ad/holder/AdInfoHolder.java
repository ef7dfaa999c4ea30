/*
 * Holds one placement's AdLoadConfig. getAdId returns its adType, and getAdConfig asks AdManager2
 * for the wrapper under that id anew on every call rather than caching it.
 */
package com.eltetix.commerce.ad.holder;

import com.eltetix.commerce.ad.AdLoadConfig;
import com.eltetix.commerce.adhelper.AdManager2;
import com.eltetix.commerce.adhelper.SafeAdWrapper;

public class AdInfoHolder {
    private AdLoadConfig adSource;

    public AdInfoHolder(AdLoadConfig adSource) {
        this.adSource = adSource;
    }

    public SafeAdWrapper getAdConfig() {
        return AdManager2.getInstance().getAdWrapper(adSource.adType);
    }

    public int getAdId() {
        return adSource.adType;
    }
}
