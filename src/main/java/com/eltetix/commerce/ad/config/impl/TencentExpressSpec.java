/*
 * Ad config that carries a Tencent ads ADSize for native express ads. It logs that size's width
 * and height while being built, so the size must not be null.
 */
package com.eltetix.commerce.ad.config.impl;

import com.qq.e.ads.nativ.ADSize;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.base.BaseAdConfig;

public class TencentExpressSpec extends BaseAdConfig {
    private ADSize adSize;

    public TencentExpressSpec(String adId, ADSize adSize) {
        super(adId);
        this.adSize = adSize;
        Logger.logDebug("Tencent native express w:" + adSize.getWidth() + ",h:" + adSize.getHeight());
    }

    public ADSize getAdSize() {
        return adSize;
    }
}
