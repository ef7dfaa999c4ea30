/* Stand-in for a Pangle feed ad: a large-image ad (image mode 3) or a video ad (mode 5) whose ad view is a placeholder. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTFeedAd extends TTNativeAd {
    private final int imageMode;

    TTFeedAd(Context context, String codeId, int imageMode) {
        super(context, codeId);
        this.imageMode = imageMode;
    }

    public int getImageMode() {
        return imageMode;
    }

    public View getAdView() {
        return TTAdNative.placeholder(context, codeId);
    }
}
