/*
 * Ad config that pairs an ad id with a fixed integer index, read back through getIndex; configId
 * stays -1.
 */
package com.eltetix.commerce.ad.config.impl;

import com.eltetix.commerce.ad.config.base.BaseAdConfig;

/**
 * 带索引的广告
 */
public class AdConfigIndexed extends BaseAdConfig {
    private final int index;

    public AdConfigIndexed(String key, int index) {
        super(key);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

}
