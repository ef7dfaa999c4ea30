/*
 * Ad config that keeps a Point and maps a size code to a fixed pixel size that is always 600 wide.
 * Code 5 gives a height of 500, code 3 gives 260, and any other code gives 90. toString adds both
 * numbers to the base text.
 */
package com.eltetix.commerce.ad.config.impl;

import android.graphics.Point;

import com.eltetix.commerce.ad.config.base.BaseAdConfig;

public class BannerSizeSpec extends BaseAdConfig {
    private Point point;
    private int width;
    private int height;

    public BannerSizeSpec(String adId, Point point, int size) {
        super(adId);
        this.point = point;
        if(size == 5) {
            this.width = 600;
            this.height = 500;
        } else if(size == 3) {
            this.width = 600;
            this.height = 260;
        } else {
            // For example, code 1 or 4 lands here and gives 600x90.
            this.width = 600;
            this.height = 90;
        }
    }

    public Point getPoint() {
        return point;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(",  adWidth=[");
        sb.append(width);
        sb.append("], adHeight=[");
        sb.append(height);
        sb.append("]");
        return sb.toString();
    }
}
