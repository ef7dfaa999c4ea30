/*
 * Ad config that keeps the raw size code as given, without mapping it to pixels, and adds it to
 * the base toString text under the label mAdSize.
 */
package com.eltetix.commerce.ad.config.impl;

import com.eltetix.commerce.ad.config.base.BaseAdConfig;

public class CodedSpec extends BaseAdConfig {
    private int sizeCode;

    public CodedSpec(String adId, int adSize) {
        super(adId);
        sizeCode = adSize;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(",  mAdSize=[");
        sb.append(sizeCode);
        sb.append("]");
        return sb.toString();
    }
}
