package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.AdConfigTagged;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;
import com.eltetix.commerce.ad.wrapper.UnityAdObject;

/**
 * Unity 广告加载器
 */
public class UnityLoader extends BaseAdLoader<AdConfigTagged> implements IUnityAdsLoadListener {

    public UnityLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        if (TextUtils.isEmpty(getAdId())) {
            onLoadFailed();
            return;
        }
        UnityAds.load(getAdId(), this);
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        setExtra(new UnityAdObject(placementId));
        showAd();
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        Logger.logDebug("UnityLoader#onUnityAdsFailedToLoad " + error + " " + message);
        onLoadFailed();
    }
}
