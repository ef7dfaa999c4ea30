/*
 * Loads a MoPub interstitial for the configured ad id and turns its events into BaseAdLoader
 * notifications. loadAd checks the id and then takes one of two routes. If the context is an
 * Activity it calls O000000o(Activity) directly; otherwise it hands the loader to
 * AssistInterstitialProxyActivity.O000000o as an O000000o_2 callback, the interface whose
 * O000000o(Activity) starts the load. O000000o builds the MoPubInterstitial, stores it with
 * setExtra and loads it. After that, loaded leads to showAd, failed to onLoadFailed, shown to
 * notifyImpression and dismissed to notifyAdDismissed.
 */
package com.eltetix.commerce.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mopub.interstitial.AssistInterstitialProxyActivity;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.FeedSpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

/**
 * Mopub插屏广告信息拉取
 */
public class MopubInterstitialLoader extends BaseAdLoader<FeedSpec> implements AssistInterstitialProxyActivity.O000000o_2, MoPubInterstitial.InterstitialAdListener {

    public MopubInterstitialLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        Logger.logDebug("MopubInterstitialLoader#onLoadAd()  adId=" + getAdId());
        String adPosId = getAdId();
        // An empty or null ad id fails the load at once, before any Activity is needed.
        if (TextUtils.isEmpty(adPosId)) {
            onLoadFailed();
            return;
        }

        Context context = getContext();
        // MoPubInterstitial is built from an Activity, so any other context takes the proxy route,
        // and so does null, which this check excludes.
        if (context != null && context instanceof Activity) {
            O000000o((Activity) context);
        } else {
            AssistInterstitialProxyActivity.O000000o(context, this);
        }
    }

    @Override
    public void O000000o(Activity activity) {
        // The checks are repeated because this method can also be entered from the proxy route,
        // which does not pass through loadAd's check, and there the activity can be null.
        if (TextUtils.isEmpty(getAdId()) || activity == null) {
            onLoadFailed();
            return;
        }
        // Start by getting an instance of MopubInterstitial.
        MoPubInterstitial interstitial = new MoPubInterstitial(activity, getAdId());
        // The interstitial is stored before load() is called, so it is already attached to the
        // loader when onInterstitialLoaded calls showAd.
        setExtra(interstitial);
        interstitial.setInterstitialAdListener(this);
        interstitial.load();
    }

    @Override
    public boolean shouldKeepCallback() {
        // Returns true unconditionally, overriding BaseAdLoader.
        return true;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        // A successful load leads straight to showAd, with no separate show request from this
        // class.
        showAd();
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Logger.logDebug("MopubInterstitialLoader#onInterstitialFailed " + errorCode);
        onLoadFailed();
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        notifyImpression();
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        notifyAdDismissed();
    }
}
