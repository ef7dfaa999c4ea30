/*
 * Loads one splash ad through the TTAdSdk and turns its events into BaseAdLoader notifications.
 * loadAd requests one ad sized to the ScreenSizeSpec with a 3000 ms timeout, and both onError and
 * onTimeout fail the load. onSplashAdLoad stores the TTSplashAd with setExtra, registers this
 * loader for interaction events and calls showAd. After that, a show becomes an impression, a
 * click a click, a skip a dismissal, and the end of the display time is reported as played.
 */
package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.ScreenSizeSpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

/**
 * <pre>
 *     desc   : TikTok 广告加载器 - 格式：开屏广告
 * </pre>
 */
public class TikTokSplashLoader extends BaseAdLoader<ScreenSizeSpec>
        implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {

    public TikTokSplashLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        final ScreenSizeSpec iAd = getAd();
        final String placeId = getAdId();
        // A null spec or an empty placement id fails before any request is made.
        if (iAd == null || TextUtils.isEmpty(placeId)) {
            onLoadFailed();
        } else {
            // The last argument, 3000 ms, is the load timeout; when it runs out the SDK calls
            // onTimeout, which fails the load.
            TTAdSdk.getAdManager()
                    .createAdNative(getContext())
                    .loadSplashAd(new AdSlot.Builder()
                            .setCodeId(placeId)
                            .setAdCount(1)
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(iAd.getWidth(), iAd.getHeight())
                            .build(), this, 3000);
        }
    }

    @Override
    public boolean shouldKeepCallback() {
        // Returns true; skip, click and time-over events arrive after showAd.
        return true;
    }

    @Override
    public void onError(int errorCode, String message) {
        Logger.logDebug("TikTokSplashLoader#onAdFailedToLoad()"
                + " errorCode=" + errorCode + ", errorMsg: " + message);
        onLoadFailed();
    }

    @Override
    public void onTimeout() {
        Logger.logDebug("TikTokSplashLoader#onAdFailedToLoad()"
                + " timeout");
        onLoadFailed();
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        setExtra(ttSplashAd);
        ttSplashAd.setSplashInteractionListener(this);

        showAd();
    }

    @Override
    public void onAdClicked(View view, int i) {
        notifyClick();
    }

    @Override
    public void onAdShow(View view, int i) {
        notifyImpression();
    }

    @Override
    public void onAdSkip() {
        // A skip reports a dismissal, while onAdTimeOver below reports played, so the two endings
        // reach the callback differently.
        notifyAdDismissed();
    }

    @Override
    public void onAdTimeOver() {
        notifyAdPlayed();
    }
}
