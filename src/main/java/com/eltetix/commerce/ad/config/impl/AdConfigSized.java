/*
 * Ad config for a slot with a requested width and height. Either dimension falls back to the
 * screen's size when it is missing or not positive. The fallback is passed through pxToDp and read
 * from the app-wide context on each call.
 */
package com.eltetix.commerce.ad.config.impl;

import android.graphics.Point;

import com.eltetix.commerce.ad.config.base.BaseAdConfig;
import com.eltetix.commerce.core.SdkGlobals;
import com.eltetix.commerce.core.widget.DisplayUtils;

/**
 * 具有尺寸的广告位
 */
public class AdConfigSized extends BaseAdConfig {
    /**
     * May be null; x and y are checked separately, so a size of (300, 0) keeps width 300 and takes
     * the height from the screen.
     */
    private final Point size;

    public AdConfigSized(String adId, int configId, Point size) {
        super(adId, configId);
        this.size = size;
    }

    public int getWidth() {
        // Uses size.x only when it is above 0, otherwise converts the current screen width in
        // pixels with pxToDp.
        return size != null && size.x > 0 ? size.x
                : DisplayUtils.pxToDp(SdkGlobals.getAppContext(), DisplayUtils.getScreenWidth(SdkGlobals.getAppContext()));
    }

    public int getHeight() {
        // Same rule as getWidth, applied to size.y and the screen height.
        return size != null && size.y > 0 ? size.y
                : DisplayUtils.pxToDp(SdkGlobals.getAppContext(), DisplayUtils.getScreenHeight(SdkGlobals.getAppContext()));
    }
}
