/*
 * Holds one express native ad set at construction and returns it through getAd; a null ad is
 * stored as given.
 */
package com.eltetix.commerce.core;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class NativeAdWrapper {



    private TTNativeExpressAd ad;

    public NativeAdWrapper(TTNativeExpressAd ad) {
        this.ad = ad;
    }

    public TTNativeExpressAd getAd() {
        return ad;
    }
}
