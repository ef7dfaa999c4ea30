/*
 * Loads an interstitial through the com.qq.e UnifiedInterstitialAD SDK's loadAD path, keyed by the
 * ad id with SdkGlobals.getConfigName() as the app id. loadAd checks both strings. It reaches
 * O000000o(Activity) either directly, when the context is an Activity, or through
 * AssistInterstitialProxyActivity.O000000o with the loader as the O000000o_2 callback. O000000o
 * creates the ad, stores it unwrapped with setExtra and starts loading. Receive leads to showAd,
 * no-ad to onLoadFailed, and exposure, click and close to notifyImpression, notifyClick and
 * notifyAdDismissed.
 */
package com.eltetix.commerce.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mopub.interstitial.AssistInterstitialProxyActivity;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.core.SdkGlobals;
import com.eltetix.commerce.ad.config.impl.IconSpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

/**
 * 腾讯广告插屏信息流
 */
public class TencentInterstitialLoader extends BaseAdLoader<IconSpec> implements AssistInterstitialProxyActivity.O000000o_2, UnifiedInterstitialADListener {

    public TencentInterstitialLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        String adPosId = getAdId();
        String appId = SdkGlobals.getConfigName();
        if (TextUtils.isEmpty(adPosId) || TextUtils.isEmpty(appId)) {
            onLoadFailed();
            return;
        }
        Context context = getContext();
        if (context != null && context instanceof Activity) {
            O000000o((Activity) context);
        } else {
            // A non-Activity context, null included, is passed to the proxy together with this
            // loader as the callback that receives an Activity.
            AssistInterstitialProxyActivity.O000000o(context, this);
        }
    }

    @Override
    public void O000000o(Activity activity) {
        String adPosId = getAdId();
        String appId = SdkGlobals.getConfigName();
        if (TextUtils.isEmpty(adPosId) || TextUtils.isEmpty(appId) || activity == null) {
            // These checks run again because the proxy route reaches this method without passing
            // through loadAd, and there the activity itself can be null.
            onLoadFailed();
            return;
        }
        UnifiedInterstitialAD iad = new UnifiedInterstitialAD(activity, appId, adPosId, this);
        // The raw UnifiedInterstitialAD is stored with no wrapper, unlike the full-screen loader,
        // so whatever reads this loader's extra gets the SDK object itself.
        setExtra(iad);
        iad.loadAD();
    }

    @Override
    public void onADReceive() {
        Logger.logDebug("TencentInterstitialLoader#onADReceive");
        showAd();
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onNoAD(AdError adError) {
        Logger.logDebug("TencentInterstitialLoader#onNoAD " + adError.getErrorCode() + " msg: " + adError.getErrorMsg());
        // A no-ad response ends the attempt through onLoadFailed; nothing here retries.
        onLoadFailed();
    }

    @Override
    public void onADOpened() {
        Logger.logDebug("TencentInterstitialLoader#onADOpened  =");
    }

    @Override
    public void onADExposure() {
        Logger.logDebug("TencentInterstitialLoader#onADExposure  ");
        notifyImpression();
    }

    @Override
    public void onADClicked() {
        Logger.logDebug("TencentInterstitialLoader#onADClicked  =");
        notifyClick();
    }

    @Override
    public void onADLeftApplication() {
        // Leaving the app is only logged and reaches no base-loader notification.
        Logger.logDebug("TencentInterstitialLoader#onADLeftApplication  =");
    }

    @Override
    public void onADClosed() {
        Logger.logDebug("TencentInterstitialLoader#onADClosed  ");
        notifyAdDismissed();
    }
}
