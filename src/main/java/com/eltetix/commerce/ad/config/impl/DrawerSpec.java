/*
 * Ad config that only passes its id to BaseAdConfig.
 */
package com.eltetix.commerce.ad.config.impl;

import com.eltetix.commerce.ad.config.base.BaseAdConfig;

public class DrawerSpec extends BaseAdConfig {

    public DrawerSpec(String id) {
        super(id);
    }

}
