/*
 * Loads one Tencent native express ad view and reports it through BaseAdLoader once the view has
 * rendered. loadAd reads the TencentExpressSpec for its ad size, checks the ad id and app id,
 * builds a NativeExpressAD from getContext() and requests ads. onADLoaded takes the first view,
 * starts rendering and stores the view with setExtra. showAd waits for onRenderSuccess, while
 * onNoAD, an unusable list and onRenderFail all go to onLoadFailed. Exposure, click and close
 * become notifyImpression, notifyClick and notifyAdDismissed; overlay and leave-app events are
 * only logged.
 */
package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.core.SdkGlobals;
import com.eltetix.commerce.ad.config.impl.TencentExpressSpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

import java.util.List;

public class TencentNativeExpressLoader extends BaseAdLoader<TencentExpressSpec> implements NativeExpressAD.NativeExpressADListener {

    public TencentNativeExpressLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        // The spec supplies the requested view size through getAdSize; it is read before the id
        // checks but only used once they pass.
        TencentExpressSpec config = getAd();
        String adPosId = getAdId();
        String appId = SdkGlobals.getConfigName();
        Logger.logDebug("TencentNativeExpressLoa#onLoadAd()  tencentId=" + appId);
        Logger.logDebug("TencentNativeExpressLoa#onLoadAd()  adId=" + adPosId);
        // An empty app id or ad id fails the load before any SDK object is created.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adPosId)) {
            onLoadFailed();
            return;
        }
        Logger.logDebug("TencentNativeExpressLoa#getContext() " + getContext());
        // No Activity or proxy route is used here; the loader's own context goes straight to the
        // SDK together with the spec's size.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(getContext(), config.getAdSize(), appId,
                adPosId, this);
        nativeExpressAD.setVideoPlayPolicy(1);

        nativeExpressAD.loadAD(1);
    }

    @Override
    public void onNoAD(AdError adError) {
        Logger.logDebug("TencentNativeExpressLoa#onNoAD code:" + adError.getErrorCode() + ",message:" + adError.getErrorMsg());
        onLoadFailed();
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // Only the first view is used; a null list, an empty list or a null first element each
        // count as a failed load.
        if (list == null || list.size() == 0 || list.get(0) == null) {
            onLoadFailed();
            return;
        }
        NativeExpressADView nativeExpressADView = list.get(0);
        // This call only starts rendering; the result arrives later in onRenderSuccess or
        // onRenderFail.
        nativeExpressADView.render();
        setExtra(nativeExpressADView);
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Logger.logDebug("TencentNativeExpressLoa#onRenderFail  nativeExpressADView=" + nativeExpressADView);
        onLoadFailed();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Logger.logDebug("TencentNativeExpressLoa#onRenderSuccess  nativeExpressADView=" + nativeExpressADView);
        // The ad is shown only after rendering succeeds, not as soon as it is loaded.
        showAd();
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Logger.logDebug("TencentNativeExpressLoa#onADExposure  nativeExpressADView=" + nativeExpressADView);

        notifyImpression();
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Logger.logDebug("TencentNativeExpressLoa#onADClicked  nativeExpressADView=" + nativeExpressADView);

        notifyClick();
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Logger.logDebug("TencentNativeExpressLoa#onADClosed  nativeExpressADView=" + nativeExpressADView);

        // Closing the view is reported as a dismissal, in the same way as the interstitial loaders
        // report closing.
        notifyAdDismissed();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Logger.logDebug("TencentNativeExpressLoa#onADLeftApplication  nativeExpressADView=" + nativeExpressADView);
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Logger.logDebug("TencentNativeExpressLoa#onADOpenOverlay  nativeExpressADView=" + nativeExpressADView);
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        Logger.logDebug("TencentNativeExpressLoa#onADCloseOverlay  nativeExpressADView=" + nativeExpressADView);
    }

}
