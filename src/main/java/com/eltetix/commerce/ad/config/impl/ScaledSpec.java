/*
 * Ad config that derives a width from a size code against a base of 600. Code 5 keeps 600, code 3
 * gives 399, and any other code gives 198.
 */
package com.eltetix.commerce.ad.config.impl;

import com.eltetix.commerce.ad.config.base.BaseAdConfig;

public class ScaledSpec extends BaseAdConfig {
    private int baseWidth = 600;
    private int scaledWidth;

    public ScaledSpec(String adId, int size) {
        super(adId);

        if(size == 5) {
            this.scaledWidth = baseWidth;
        } else if(size == 3) {
            // 0.666f times 600 is 399.6, and the cast truncates it to 399.
            this.scaledWidth = (int) (0.666f * baseWidth);
        } else if (size == 1){
            this.scaledWidth = (int) (0.33f * baseWidth);
        } else {
            this.scaledWidth = (int) (0.33f * baseWidth);
        }
    }

    public int getBaseWidth() {
        return baseWidth;
    }

    public int getScaledWidth() {
        return scaledWidth;
    }
}
