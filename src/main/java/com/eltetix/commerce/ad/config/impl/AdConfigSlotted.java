/*
 * Ad config that attaches an immutable slot number to an ad id; configId is left at -1.
 */
package com.eltetix.commerce.ad.config.impl;

import com.eltetix.commerce.ad.config.base.BaseAdConfig;

public class AdConfigSlotted extends BaseAdConfig {
    private final int slot;

    public AdConfigSlotted(String name, int slot) {
        super(name);
        this.slot = slot;
    }

    public int getSlot() {
        return slot;
    }

}
