/*
 * Loads a splash ad through the SplashAD SDK and passes its lifecycle on to BaseAdLoader. loadAd
 * checks the placement id and config name, wraps a new SplashAD in a SplashAdWrapper stored with
 * setExtra, and then only fetches the ad. The SDK later calls back on this class as its
 * SplashADListener: onADLoaded copies the expiry into that wrapper and calls showAd. After that,
 * onADPresent reports the impression, onADClicked the click, onADDismissed the dismissal and
 * onNoAD the failure. The wrapper has to be stored before fetchAdOnly, because onADLoaded looks
 * for it on adInfo.
 */
package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.core.SdkGlobals;
import com.eltetix.commerce.ad.config.impl.OverlaySpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;
import com.eltetix.commerce.ad.wrapper.SplashAdWrapper;

/**
 * <pre>
 *     desc   : 腾讯 优量汇开屏广告 加载器
 * </pre>
 */
public class TencentSplashLoader extends BaseAdLoader<OverlaySpec> implements SplashADListener {

    public TencentSplashLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        final String placeId = getAdId();
        final String appKey = SdkGlobals.getConfigName();
        // An empty or null placement id or config name fails the load at once, before any SDK
        // object is created. The SplashAD gets 4 * 1000 = 4000 ms as its last constructor
        // argument.
        if (TextUtils.isEmpty(placeId) || TextUtils.isEmpty(appKey)) {
            onLoadFailed();
        } else {
            // 1. create instance
            SplashAD splashAD = new SplashAD(getContext(), placeId, this, 4 * 1000);
            // 2. set extra
            setExtra(new SplashAdWrapper(splashAD));
            // 3. fetch ad
            splashAD.fetchAdOnly();
        }
    }

    @Override
    public void onADDismissed() {
        Logger.logDebug("TencentSplashLoader#onADDismissed");
        notifyAdDismissed();
    }

    @Override
    public boolean shouldKeepCallback() {
        // Returns true in place of the base result; this loader keeps reporting clicks and the
        // dismissal after showAd has run.
        return true;
    }

    @Override
    public void onNoAD(AdError error) {
        // error may be null; only the log line depends on it, so onLoadFailed runs either way.
        if (error != null) {
            Logger.logDebug("TencentSplashLoader#onNoAD " + error.getErrorMsg() + " " + error.getErrorCode());
        }
        onLoadFailed();
    }

    @Override
    public void onADPresent() {
        Logger.logDebug("TencentSplashLoader#onLoaderAdFinished");
        notifyImpression();
    }

    @Override
    public void onADExposure() {
        Logger.logDebug("TencentSplashLoader#onADExposure  ");
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        Logger.logDebug("TencentSplashLoader#onADLoaded  " + expireTimestamp);
        // The instanceof check covers adInfo holding some other object; in that case the expiry is
        // dropped but showAd still runs.
        if (adInfo.getAdObject() instanceof SplashAdWrapper) {
            ((SplashAdWrapper) adInfo.getAdObject()).setTimeout(expireTimestamp);
        }
        showAd();
    }

    @Override
    public void onADClicked() {
        Logger.logDebug("TencentSplashLoader#onADClicked");
        notifyClick();
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        Logger.logDebug("TencentSplashLoader#onADTick  = " + millisUntilFinished);
    }
}
