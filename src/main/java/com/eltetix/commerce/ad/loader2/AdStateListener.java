package com.eltetix.commerce.ad.loader2;

import com.eltetix.commerce.ad.wrapper.AdWrapper;

/**
 * 广告状态回调
 */
public interface AdStateListener {

    /**
     * BaseAdLoader also calls this when loading starts, before any result.
     */
    public void onAdLoaded(AdWrapper adInfo);

    /**
     * 广告已点击 (BaseAdLoader.notifyClick). The flag is true once a click was already reported.
     */
    public void onAdLoaded(AdWrapper adInfo, boolean retryAble);

    public void onAdPlayed(AdWrapper adInfo);

    /**
     * Impression (BaseAdLoader.notifyImpression). The flag is true once an impression or display
     * was already reported.
     */
    public void onAdPlayed(AdWrapper adInfo, boolean retryAble);

    /**
     * 广告加载失败
     */
    public void onAdFailed(AdWrapper adInfo);

    public void onAdShown(AdWrapper adInfo);

    /**
     * 广告展示
     */
    public void onAdShown(AdWrapper adInfo, boolean retryAble);

    /**
     * Played to the end (BaseAdLoader.notifyAdPlayed); a dismissal goes to onAdPlayed(adInfo).
     */
    public void onAdDismissed(AdWrapper adInfo);

}
