/*
 * Drives one ad request to its end. After an optional intercept check, it fetches the module's ad
 * source configs, turns them into a queue and tries the items one at a time, each through a loader
 * from AdLoaderFactory, while a timeout runs on the main thread. Loaders call back through the
 * AdStateListener methods, which attach the request to each AdWrapper, report statistics and
 * forward events to the request's listener on the main thread. The request ends when an ad is
 * shown, the queue runs empty, the timeout fires or the request is intercepted. The finished flag
 * lets the fail path run at most once.
 */
package com.eltetix.commerce.loader;

import android.os.Handler;
import android.os.Looper;

import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.base.AdConfigInfo;
import com.eltetix.commerce.ads.factory.AdFactory;
import com.eltetix.commerce.ads.factory.AdRequest2;
import com.eltetix.commerce.ads.factory.AdSourceConfig;
import com.eltetix.commerce.intercept.InterceptHelper;
import com.eltetix.commerce.lifecycle.ActivityTracker;
import com.eltetix.commerce.ad.loader2.AdLoader2;
import com.eltetix.commerce.ad.loader2.AdStateListener;
import com.eltetix.commerce.ad.loader2.AdTickListener;
import com.eltetix.commerce.ad.cache.AdConfigLoader;
import com.eltetix.commerce.core.statistics.AdReporter;
import com.eltetix.commerce.ad.wrapper.AdListener2;
import com.eltetix.commerce.ad.wrapper.AdWrapper;

import java.util.ArrayList;
import java.util.List;

// 广告加载执行类
public class LoaderExecutor implements AdStateListener, AdConfigLoader.Callback {

    //广告请求对象
    private AdRequest2 requestConfig;
    //当前正在请求的对象
    private AdTickListener currentRequest;
    //请求是否已结束
    private boolean finished;
    /**
     * Static and bound to the main looper, so all executors share it and every posted task runs on
     * the main thread in post order. That covers the timeout, the intercept, next-source
     * scheduling and listener notifications.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    //待加载对象
    private List<AdConfigInfo> pendingItems = new ArrayList<>();

    /**
     * 构造器
     * @param requestConfig
     */
    public LoaderExecutor(AdRequest2 requestConfig) {
        this.requestConfig = requestConfig;
    }

    /**
     * 执行方法
     */
    public void start() {
        //判断是否拦截
        if (InterceptHelper.isInterceptedByCallback(requestConfig)) {
            // An intercepted request returns before fetching configs or arming the timeout, so its
            // only outcome is a fail with status intercepted.
            mainHandler.post(interceptTask);
            return;
        }
        Logger.logDebug("开始请求配置文件 !");
        //广告请求开始
        AdConfigLoader.fetchAds(requestConfig.getModuleId(), this);
        //超时检测
        mainHandler.postDelayed(timeoutTask, requestConfig.getTimeout());
    }


    /**
     * Schedule runs again only when that loader fails, through onAdFailed, or at once when no
     * loader can be built for the item.
     */
    private void schedule() {
        List<AdConfigInfo> loaderParams = this.pendingItems;
        Logger.logDebug("LoaderExecutor#schedule()  thread="+ Thread.currentThread());
        Logger.logDebug("LoaderExecutor#schedule()  loaderParams=" + loaderParams);
        AdLoader2 loader;
        if (loaderParams.size() == 0) {
            finish(LoaderExecutor.LoadStatus.no_fill);
        } else {
            // Removing the item before loading means a failed item is never retried; the list
            // shrinks by one on each call.
            AdConfigInfo adParam = loaderParams.remove(0);
            //根据配置文件选择加载器
            loader =  AdLoaderFactory.createLoader(requestConfig.getContext(), adParam);
            Logger.logDebug("LoaderExecutor#schedule()  loader for ["+ adParam +"],  loader=["+loader+"]");
            //加载器为空或者不支持广告源都跳过下一个
            if (loader != null) {
                loader.setAd(adParam);
                loader.setCallback(this);
                loader.startLoading();
            } else {
                // Depth is bounded by the queue length. Example: with queue [X, Y] where X gets no
                // loader, X is removed and this call runs again, then Y is removed and its loader
                // starts. If Y had no loader either, a third call finds the list empty and
                // finishes with no_fill.
                this.schedule();
            }
        }

    }


    /**
     * update has no case in the switch below and falls to default, so it would deliver nothing.
     */
    enum AdEventType {
        loaded,
        fail,
        click,
        display,
        dismiss,
        impression,
        mediapreprared,
        update,
        rewarded,
        ended
    }

    @Override
    public void onAdLoaded(AdWrapper adWrapper) {
        Logger.logDebug("LoaderExecutor#onLoaderAdStart  ");
        adWrapper.setRequestParam(this.requestConfig);
        //上报广告源请求
        AdReporter.reportRequest(adWrapper);
    }

    @Override
    public void onAdPlayed(AdWrapper adWrapper) {
        Logger.logDebug("LoaderExecutor#onLoaderAdDismiss ");
        adWrapper.setRequestParam(this.requestConfig);
        notifyListener(LoaderExecutor.AdEventType.dismiss, adWrapper);
    }

    /**
     * This is the success path: it cancels the timeout and empties the queue, so no further source
     * is tried, before posting loaded to the listener.
     */
    @Override
    public void onAdShown(AdWrapper adWrapper) {
        Logger.logDebug("LoaderExecutor#onLoaderAdFinished  =");
        //上报广告源填充回调 不是缓存的就要上报
        AdReporter.reportFill(adWrapper,false);
        cancelTimeouts();
        adWrapper.setRequestParam(this.requestConfig);
        //更新拦截状态
        InterceptHelper.notifyAdSuccess(this.requestConfig);
        ActivityTracker.getInstance().dispatchAdShow(adWrapper);
        //监听器
        notifyListener(LoaderExecutor.AdEventType.loaded, adWrapper);
    }


    @Override
    public void onAdFailed(AdWrapper adWrapper) {
        Logger.logDebug("LoaderExecutor#onLoaderAdFail  =");
        adWrapper.setRequestParam(this.requestConfig);
        ActivityTracker.getInstance().dispatchAdHide(adWrapper);
        // The next source is tried on the main thread after this callback returns, not inside the
        // failing loader's call. If a timeout already ended the request, nothing more is reported.
        // The first fail event has by then cleared the listener, so it hears nothing more.
        mainHandler.post(() -> this.schedule());
    }

    /**
     * Reports the click only for an ad not taken from the native cache, but the listener hears it
     * either way.
     */
    @Override
    public void onAdLoaded(AdWrapper ad, boolean fromNativeCache) {
        Logger.logDebug("LoaderExecutor#onLoaderAdClick  =");
        ad.setRequestParam(this.requestConfig);
        //非缓存上报
        if (!fromNativeCache) {
            AdReporter.reportClick(ad);
        }
        notifyListener(LoaderExecutor.AdEventType.click, ad);
    }

    /**
     * reportShow runs only for non-cached ads; the impression event is posted in both cases.
     */
    @Override
    public void onAdPlayed(AdWrapper ad, boolean fromNativeCache) {
        Logger.logDebug("LoaderExecutor#onLoaderAdImpression  =");
        ad.setRequestParam(this.requestConfig);
            if (!fromNativeCache) {
                AdReporter.reportShow(ad);
            }
        notifyListener(LoaderExecutor.AdEventType.impression, ad);
    }


    /**
     * reportReward runs only for non-cached ads; the rewarded event is posted in both cases.
     */
    @Override
    public void onAdShown(AdWrapper ad, boolean fromNativeCache) {
        Logger.logDebug("LoaderExecutor#onLoaderAdRewarded  =");
        ad.setRequestParam(this.requestConfig);
        if (!fromNativeCache) {
          AdReporter.reportReward(ad);
        }
        notifyListener(LoaderExecutor.AdEventType.rewarded, ad);
    }

    @Override
    public void onAdDismissed(AdWrapper ad) {
        Logger.logDebug("LoaderExecutor#onLoaderAdSkiped  =");
        ad.setRequestParam(this.requestConfig);
        notifyListener(LoaderExecutor.AdEventType.ended, ad);
    }

    /**
     * The listener is read inside the posted task, not when posting. A fail event that cleared it
     * earlier in the queue therefore silences every event posted after it, and a null listener
     * drops the event.
     */
    private void notifyListener(final AdEventType type, final AdWrapper adWrapper) {
        Logger.logDebug("LoaderExecutor#notifyListener  =");
        mainHandler.post(() -> {
            Logger.logDebug("LoaderExecutor#notifyListener()  type=" + type);
            AdListener2 listener = requestConfig.getListener();
            if (listener != null) {
                switch (type) {
                    case loaded:
                        listener.onAdLoaded(adWrapper);
                        break;
                    case fail:
                        listener.onAdFail(adWrapper);
                        // Detaching after the call means each listener receives at most one
                        // onAdFail and nothing after it.
                        requestConfig.setListener(null);
                        break;
                    case display:
                        listener.onAdDisplayed(adWrapper);
                        break;
                    case dismiss:
                        listener.onAdDismiss(adWrapper);
                        break;
                    case click:
                        listener.onAdClick(adWrapper);
                        break;
                    case impression:
                        listener.onAdImpression(adWrapper);
                        break;
                    case mediapreprared:
                        listener.onAdMediaPrepared(adWrapper);
                        break;
                    case rewarded:
                        listener.onAdRewarded(adWrapper);
                        break;
                    case ended:
                        listener.onAdEnded(adWrapper);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * If this fires before a success removes it, finish(timeout) ends the request, and config
     * callbacks that arrive later are ignored.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            Logger.logDebug("LoaderExecutor#run()  timeout=" + LoaderExecutor.this.requestConfig);
            LoaderExecutor.this.finish(LoaderExecutor.LoadStatus.timeout);
        }
    };
    private Runnable interceptTask = new Runnable() {
        @Override
        public void run() {
            Logger.logDebug("LoaderExecutor#run() adRequest intercepted :\n"
                    + LoaderExecutor.this.requestConfig);
            LoaderExecutor.this.finish(LoaderExecutor.LoadStatus.intercepted);
        }
    };

    public enum LoadStatus {
        //广告源为空
        no_fill,
        //加载超时
        timeout,
        //请求拦截
        intercepted
    }


    /**
     * A failure has no real ad, so an empty AdWrapper carrying only the request lets the listener
     * tell which request failed.
     */
    private void notifyFail() {
        AdWrapper context = new AdWrapper();
        //设置请求体
        context.setRequestParam(this.requestConfig);
        notifyListener(LoaderExecutor.AdEventType.fail, context);
    }


    /**
     * Dropping the untried items stops any further source from being scheduled. onTick is called
     * once on the current tracker, if one is set, before it is released.
     */
    private void cancelTimeouts() {
        mainHandler.removeCallbacks(this.timeoutTask);
        //清空加载项
        this.pendingItems.clear();
        //当前请求对象有值
        if (this.currentRequest != null) {
            this.currentRequest.onTick();
            this.currentRequest = null;
        }

    }

    /**
     * The flag is set before cleanup, so the timeout, intercept and no_fill routes can each reach
     * this method but only the first one reports. InterceptHelper receives the status, then the
     * listener gets the fail event.
     */
    private void finish(LoaderExecutor.LoadStatus status) {
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.cancelTimeouts();
        //通知拦截状态
        InterceptHelper.notifyAdFailed(this.requestConfig, status);
        this.notifyFail();
    }

    /**
     * A request that already finished, for example by timeout, ignores the delivered configs.
     */
    @Override
    public void onAdsLoaded(List<AdSourceConfig> params) {
        if (this.finished) {
            return;
        }
        // Clearing first makes a repeated callback replace the list instead of adding to it. If
        // buildAds returns nothing, schedule ends the request as no_fill at once.
        this.pendingItems.clear();
        //构建广告加载项
        this.pendingItems.addAll(AdFactory.buildAds(this.requestConfig, params));
        //开始请求
        this.schedule();
    }
}
