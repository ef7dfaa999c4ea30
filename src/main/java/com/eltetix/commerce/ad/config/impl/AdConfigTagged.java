/*
 * Ad config built from an id alone, exposing one static tag string shared by every instance rather
 * than held per config.
 */
package com.eltetix.commerce.ad.config.impl;

import com.eltetix.commerce.ad.config.base.BaseAdConfig;

public class AdConfigTagged extends BaseAdConfig {
    private static String sTag;

    public static String getTag() {
        return sTag;
    }

    public AdConfigTagged(String adId) {
        super(adId);
    }
}
