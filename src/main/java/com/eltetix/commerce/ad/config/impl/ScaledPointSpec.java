/*
 * Ad config that keeps a Point and derives a width from a size code against a fixed base of 600.
 * Code 5 keeps 600, code 3 gives 399, and any other code gives 198.
 */
package com.eltetix.commerce.ad.config.impl;

import android.graphics.Point;

import com.eltetix.commerce.ad.config.base.BaseAdConfig;

public class ScaledPointSpec extends BaseAdConfig {
    private Point point;
    private int baseWidth;
    private int scaledWidth;

    public ScaledPointSpec(String adId, Point point, int size) {
        super(adId);
        this.point = point;
        baseWidth = 600;
        if(size == 5) {
            this.scaledWidth = baseWidth;
        } else if(size == 3) {
            // 0.666f times 600 is 399.6, and the int cast truncates it to 399; 0.33f times 600
            // below gives 198.
            this.scaledWidth = (int) (0.666f * baseWidth);
        } else if (size == 1){
            this.scaledWidth = (int) (0.33f * baseWidth);
        } else {
            this.scaledWidth = (int) (0.33f * baseWidth);
        }
    }

    public Point getPoint() {
        return point;
    }

    public int getBaseWidth() {
        return baseWidth;
    }

    public int getScaledWidth() {
        return scaledWidth;
    }
}
