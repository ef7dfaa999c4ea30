/*
 * Loads one banner ad through the TTAdSdk and passes load, impression and click events to
 * BaseAdLoader. The request is built with an Activity. loadAd calls O000000o directly when the
 * context is an Activity, and otherwise hands this loader to
 * AssistInterstitialProxyActivity.O000000o; as an AssistInterstitialProxyActivity.O000000o_2 it
 * then gets the Activity through O000000o. onBannerAdLoad stores the TTBannerAd with setExtra,
 * registers itself for interaction events and calls showAd. onAdShow and onAdClicked then report
 * the impression and the click.
 */
package com.eltetix.commerce.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.mopub.interstitial.AssistInterstitialProxyActivity;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.FixedSizeSpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

/**
 * <pre>
 *     desc   : TikTok 广告加载器 - 格式：Banner 广告
 * </pre>
 */
public class TikTokBannerLoader extends BaseAdLoader<FixedSizeSpec>
        implements TTAdNative.BannerAdListener, TTBannerAd.AdInteractionListener,
        AssistInterstitialProxyActivity.O000000o_2 {

    public TikTokBannerLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        final String placeId = getAdId();
        // The placement id is checked here and again in O000000o, since O000000o can also be
        // reached through AssistInterstitialProxyActivity.
        if (TextUtils.isEmpty(placeId)) {
            onLoadFailed();
        } else {
            final Context context = getContext();
            if (context != null && context instanceof Activity) {
                O000000o((Activity) context);
            } else {
                AssistInterstitialProxyActivity.O000000o(context, this);
            }
        }
    }

    @Override
    public void O000000o(Activity activity) {
        final String placeId = getAdId();
        // A null activity fails the load instead of creating an ad native.
        if (TextUtils.isEmpty(placeId) || activity == null) {
            onLoadFailed();
        } else {
            final FixedSizeSpec ad = getAd();
            // Asks for exactly one ad, with the FixedSizeSpec width and height as the accepted
            // image size.
            TTAdSdk.getAdManager().createAdNative(activity)
                    .loadBannerAd(new AdSlot.Builder()
                            .setCodeId(placeId)
                            .setSupportDeepLink(true)
                            .setAdCount(1)
                            .setImageAcceptedSize(ad.getWidth(), ad.getHeight())
                            .build(), this);
        }
    }

    @Override
    public void onError(int errorCode, String s) {
        Logger.logDebug("TikTokBannerLoader#onError  errorCode=" + errorCode + ", errorMsg: " + s);
        onLoadFailed();
    }

    @Override
    public void onBannerAdLoad(TTBannerAd ttBannerAd) {
        // The banner is stored before showAd runs, and its listener is set so later show and click
        // events reach this loader.
        setExtra(ttBannerAd);
        ttBannerAd.setBannerInteractionListener(this);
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
}
