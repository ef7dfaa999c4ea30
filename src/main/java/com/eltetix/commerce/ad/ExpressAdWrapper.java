package com.eltetix.commerce.ad;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.eltetix.commerce.core.NativeAdWrapper;

/**
 * Marks a TikTok express ad loaded as an interstitial (shown by DialogProxyActivity).
 */
public class ExpressAdWrapper extends NativeAdWrapper {
    public ExpressAdWrapper(TTNativeExpressAd ad) {
        super(ad);
    }
}
