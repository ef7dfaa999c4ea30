/*
 * Base class for ad loaders that adds a load timeout and relays lifecycle events to an
 * AdStateListener. startLoading posts the loader itself as a Runnable on the main handler, delayed
 * by the config's timeout. If showAd or onLoadFailed does not remove that post first, run reports
 * a failure. The notify methods forward events with flags that mark repeats. The callback is
 * dropped after a failure and, by default, after the first click, so any later events are ignored.
 * setAd must come before startLoading.
 */
package com.eltetix.commerce.ad.loader2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.core.ResourceIds;
import com.eltetix.commerce.ad.config.base.AdConfigInfo;
import com.eltetix.commerce.ad.config.base.BaseAdConfig;
import com.eltetix.commerce.core.widget.AdViewHelper;
import com.eltetix.commerce.core.widget.BottomCenterImageView;
import com.eltetix.commerce.ad.wrapper.AdWrapper;

/**
 * 广告加载器基类, 主要解决广告加载超时的问题.
 *
 * 该类= {@link AdLoader2} + 广告超时抽象实现
 */
public abstract class BaseAdLoader<T extends AdConfigInfo> implements AdLoader2<T>, Runnable {

    /**
     * Shared by every loader; removeCallbacks(this) cancels only the timeout posted by this
     * instance.
     */
    protected static Handler mainHandler = new Handler(Looper.getMainLooper());

    protected AdWrapper adInfo = new AdWrapper();

    private Context context;

    protected AdStateListener callback;

    /**
     * 是否已经发送的Impression
     */
    private boolean impressionSent = false;

    private boolean clickSent = false;

    /**
     * Set by the first showAd so that onAdShown fires at most once; nothing resets it.
     */
    private boolean closed  = false;

    /**
     * 记录广告配置信息
     */
    private T ad;

    public BaseAdLoader(Context ctx) {
        context = ctx;
    }

    protected Context getContext() {
        return context;
    }

    @Override
    public void startLoading() {
        // The position is taken from the config id only for BaseAdConfig configs.
        if (this.ad != null && this.ad instanceof BaseAdConfig) {
            setPosition(((BaseAdConfig) ad).getConfigId());
        }
        // The timeout is armed before loadAd so that it runs even if loading finishes
        // synchronously. Completion must call showAd or onLoadFailed to cancel it.
        mainHandler.postDelayed(this, ad.getTimeout());
        notifyAdStart();
        loadAd();
    }

    /**
     * onAdLoaded
     */
    public void notifyAdStart() {
        if (null != callback) {
            callback.onAdLoaded(adInfo);
        }
    }

    /**
     * 保存广告在序列中的位置。
     */
    public void setPosition(int index) {
        if (adInfo != null) {
            Logger.logDebug("listIndex " + index);
            // The list index is stored through setAdType on the wrapper.
            adInfo.setAdType(index);
        }
    }


    public void showAd() {
        //取消未执行的加载超时任务
        mainHandler.removeCallbacks(this);

        if (null != callback && !closed) {
            // A close button is added only when AdViewHelper approves it for this request's ad
            // type and this loader's ad id.
            if (AdViewHelper.shouldAddCloseButton("tiktok_feed",
                    String.valueOf(adInfo.getRequestParam().getAdType()), adInfo.getLoaderParam().getAdId())) {
                BottomCenterImageView adClose = new BottomCenterImageView(context);
                adClose.setImageResource(ResourceIds.Drawables.commerce_ic_close);
                AdViewHelper.addToAdContainer(adInfo, adClose);
            }

            //onAdShown
            callback.onAdShown(adInfo);
            closed = true;
        }
    }

    /**
     * 加载失败或超时时发送加载失败回调
     */
    public void onLoadFailed() {
        //取消未执行的加载超时任务
        mainHandler.removeCallbacks(this);

        Logger.logDebug("BaseAdLoader#onLoaderAdFail()  loader=" + this);

        if (null != callback) {
            callback.onAdFailed(adInfo);
            // Clearing the callback makes a later timeout, show or notify after a failure do
            // nothing.
            callback = null;
        }
    }

    /**
     * onAd Impression
     */
    public void notifyImpression()  {
        if (callback != null) {
            // The first impression passes false and later ones pass true.
            callback.onAdPlayed(adInfo, impressionSent);
            impressionSent = true;
        }
    }

    /**
     * onAd Clicked
     */
    public void notifyClick() {
        if (callback != null) {
            callback.onAdLoaded(adInfo, clickSent);
            clickSent = true;

            // The callback is released after the first click unless a subclass keeps it.
            if (!shouldKeepCallback()) {
                callback = null;
            }
        }
    }

    public void notifyAdPlayed() {
        if (callback != null) {
            callback.onAdDismissed(adInfo);
        }
    }

    /**
     * onAdShown
     */
    public void notifyAdDisplayed() {
        if(callback != null) {
            // This shares impressionSent with notifyImpression, so only the first of the two calls
            // passes false.
            callback.onAdShown(adInfo, impressionSent);
            impressionSent = true;
        }
    }

    /**
     * onAdDismissed
     */
    public void notifyAdDismissed() {
        if (null != callback) {
            callback.onAdPlayed(adInfo);
        }
    }

    /**
     * 是否要保留回调
     */
    public boolean shouldKeepCallback() {
        // Subclasses return true to keep receiving events after the first click.
        return false;
    }

    @Override
    public void setCallback(AdStateListener callback) {
        this.callback = callback;
    }

    protected void setExtra(Object ext) {
        adInfo.setAdObject2(ext);
    }

    /**
     * 记录广告配置信息
     */
    @Override
    public void setAd(T ad) {
        this.ad = ad;
        adInfo.setLoaderParam(this.ad);
    }


    public T getAd() {
        return  this.ad;
    }

    public String getAdId() {
        Logger.logDebug("使用广告id加载广告:  " + this.ad.getAdId());
        return this.ad.getAdId();
    }

    @Override
    public String toString() {
        // Used in onLoadFailed's log line to tell loader instances apart.
        return this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());
    }

    @Override
    public void run() {
        // Timeout path: reached only if the delayed post from startLoading was not removed by
        // showAd or onLoadFailed.
        onLoadFailed();
    }
}
