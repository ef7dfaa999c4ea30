package com.eltetix.commerce.ad.config.impl;

import com.eltetix.commerce.ad.config.base.BaseAdConfig;

/**
 * Plain id holder; no extra state beyond BaseAdConfig.
 */
public class SplashSpec extends BaseAdConfig {

    public SplashSpec(String id) {
        super(id);
    }

}
