/*
 * Ad config that only passes its id to BaseAdConfig.
 */
package com.eltetix.commerce.ad.config.impl;

import com.eltetix.commerce.ad.config.base.BaseAdConfig;

public class RewardedSpec extends BaseAdConfig {

    public RewardedSpec(String id) {
        super(id);
    }

}
