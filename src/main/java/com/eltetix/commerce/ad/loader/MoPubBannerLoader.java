package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.PopupSpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

/**
 * MoPub banner 加载器
 */
public class MoPubBannerLoader extends BaseAdLoader<PopupSpec> implements MoPubView.BannerAdListener {

    public MoPubBannerLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        if (TextUtils.isEmpty(getAdId())) {
            onLoadFailed();
            return;
        }
        MoPubView moPubView = new MoPubView(getContext());
        moPubView.setAdUnitId(getAdId());
        moPubView.setBannerAdListener(this);
        moPubView.loadAd();
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        setExtra(banner);
        showAd();
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        Logger.logDebug("MoPubBannerLoader#onBannerFailed " + errorCode);
        onLoadFailed();
    }
}
