/*
 * Ad config that carries a Facebook ads AdSize along with the id. toString reads the size's width
 * and height into the base text, so it needs a non-null size.
 */
package com.eltetix.commerce.ad.config.impl;

import com.facebook.ads.AdSize;
import com.eltetix.commerce.ad.config.base.BaseAdConfig;

public class FacebookAdSpec extends BaseAdConfig {
    private AdSize mAdSize;

    public FacebookAdSpec(String adId, AdSize adSize) {
        super(adId);
        mAdSize = adSize;
    }

    public AdSize getAdSize() {
        return mAdSize;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(" mAdSize=[");
        sb.append(mAdSize.getWidth());
        sb.append(", ");
        sb.append(mAdSize.getHeight());
        sb.append("]");
        return sb.toString();
    }
}
