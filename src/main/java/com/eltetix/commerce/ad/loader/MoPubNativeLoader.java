package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.MopubNativeSpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

/**
 * MoPub 原生广告加载器
 */
public class MoPubNativeLoader extends BaseAdLoader<MopubNativeSpec>
        implements MoPubNative.MoPubNativeNetworkListener, NativeAd.MoPubNativeEventListener {

    public MoPubNativeLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        if (TextUtils.isEmpty(getAdId())) {
            onLoadFailed();
            return;
        }
        new MoPubNative(getContext(), getAdId(), this).makeRequest();
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        nativeAd.setMoPubNativeEventListener(this);
        setExtra(nativeAd);
        showAd();
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        Logger.logDebug("MoPubNativeLoader#onNativeFail " + errorCode);
        onLoadFailed();
    }

    @Override
    public void onImpression(View view) {
        notifyImpression();
    }

    @Override
    public void onClick(View view) {
        notifyClick();
    }
}
