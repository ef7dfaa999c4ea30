/*
 * Ad config built from an Android Context and an ad id; only the id reaches BaseAdConfig, so
 * configId stays -1.
 */
package com.eltetix.commerce.ad.config.impl;

import android.content.Context;

import com.eltetix.commerce.ad.config.base.BaseAdConfig;

public class AdConfigContext extends BaseAdConfig {
    public AdConfigContext(Context context, String adId) {
        super(adId);
    }
}
