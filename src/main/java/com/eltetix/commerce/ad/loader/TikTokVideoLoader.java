/*
 * Loads one full-screen video ad through the TTAdSdk and passes its playback events to
 * BaseAdLoader. loadAd requests one ad with a fixed 500 by 500 express size and the
 * ScreenAspectSpec size for images. onFullScreenVideoAdLoad stores the ad with setExtra, registers
 * this loader for interaction events and calls showAd straight away, without waiting for
 * onFullScreenVideoCached, which does nothing. Show, bar click, close and completion become
 * impression, click, dismissal and played; a skipped video reports nothing.
 */
package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.ScreenAspectSpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

/**
 * <pre>
 *     desc   : TikTok 广告加载器 - 格式：全屏视频
 * </pre>
 */
public class TikTokVideoLoader
        extends BaseAdLoader<ScreenAspectSpec>
        implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public TikTokVideoLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        final ScreenAspectSpec ad = getAd();
        final String placeId = getAdId();
        // A null spec or an empty placement id fails before any request is made.
        if (ad == null || TextUtils.isEmpty(placeId)) {
            onLoadFailed();
        } else {
            // The express size is 500 by 500 whatever the spec says; only the image size comes
            // from the spec.
            TTAdSdk.getAdManager()
                    .createAdNative(getContext())
                    .loadFullScreenVideoAd(new AdSlot.Builder()
                            .setCodeId(placeId)
                            .setAdCount(1)
                            .setSupportDeepLink(true)
                            .setExpressViewAcceptedSize(500, 500)
                            .setImageAcceptedSize(ad.getWidth(), ad.getHeight())
                            .build(), this);
        }
    }

    @Override
    public boolean shouldKeepCallback() {
        // Returns true; show, click, close and completion events arrive after showAd.
        return true;
    }

    @Override
    public void onError(int errorCode, String message) {
        Logger.logDebug("TikTokVideoLoader#onAdFailedToLoad()"
                + " errorCode=" + errorCode + ", errorMsg: " + message);
        onLoadFailed();
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd TTFullScreenVideoAd) {
        setExtra(TTFullScreenVideoAd);
        TTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(this);

        showAd();
    }

    @Override
    public void onFullScreenVideoCached() {

    }

    @Override
    public void onAdShow() {
        notifyImpression();
    }

    @Override
    public void onAdVideoBarClick() {
        notifyClick();
    }

    @Override
    public void onAdClose() {
        notifyAdDismissed();
    }

    @Override
    public void onVideoComplete() {
        // Only a completed video reports played; onSkippedVideo below reports nothing.
        notifyAdPlayed();
    }

    @Override
    public void onSkippedVideo() {

    }
}
