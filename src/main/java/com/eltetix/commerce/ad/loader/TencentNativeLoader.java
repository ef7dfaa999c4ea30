/*
 * Loads one Tencent unified native ad as data rather than as a rendered view. loadAd checks the ad
 * id and app id and creates a NativeUnifiedAD from getContext(). onADLoaded attaches an event
 * listener to the first item, stores the item with setExtra and calls showAd at once, since
 * nothing has to render first. The listener turns exposure and click into notifyImpression and
 * notifyClick. Errors and status changes are only logged, and onNoAD or an empty list goes to
 * onLoadFailed.
 */
package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.core.SdkGlobals;
import com.eltetix.commerce.ad.config.impl.ThumbnailSpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

import java.util.List;

/**
 * 腾讯广告新版原生广告信息流
 */
public class TencentNativeLoader extends BaseAdLoader<ThumbnailSpec> implements NativeADUnifiedListener {

    public TencentNativeLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        String adPosId = getAdId();
        String appId = SdkGlobals.getConfigName();
        // Both ids must be non-empty, or the load fails without contacting the SDK.
        if (TextUtils.isEmpty(adPosId) || TextUtils.isEmpty(appId)) {
            onLoadFailed();
            return;
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adPosId)) {
            onLoadFailed();
            return;
        }
        // No Activity is required here. The context from getContext() goes straight to the SDK.
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(getContext(),
                appId, adPosId, this);
        nativeUnifiedAD.loadData(1);
    }

    @Override
    public void onNoAD(AdError adError) {
        Logger.logDebug("TencentNativeLoader#onNoAD code:" + adError.getErrorCode() + ",message:" + adError.getErrorMsg());
        onLoadFailed();
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // A null or empty list fails the load; any items after the first are ignored.
        if (list == null || list.size() == 0) {
            onLoadFailed();
            return;
        }
        NativeUnifiedADData nativeUnifiedADData = list.get(0);
        // The listener is set before showAd, so exposures and clicks from the moment of display
        // reach the base loader.
        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                Logger.logDebug("TencentNativeLoader#onADExposed");
                notifyImpression();
            }

            @Override
            public void onADClicked() {
                Logger.logDebug("TencentNativeLoader#onADClicked");
                notifyClick();
            }

            @Override
            public void onADError(AdError adError) {
                // An error on an ad that has already been delivered is only logged and does not
                // call onLoadFailed.
                Logger.logDebug("TencentNativeLoader#onADError code:" + adError.getErrorCode() + ",message:" + adError.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
                Logger.logDebug("TencentNativeLoader#onADStatusChanged");
            }
        });
        setExtra(nativeUnifiedADData);
        showAd();
    }
}
