/*
 * Shared ad loader that also acts as the SDK listener for its own requests, turning each callback
 * into an event-bus post tagged with the subclass's ad id. loadAd drops any previous request and
 * cached ad, builds a new request through the subclass and passes it to SdkGlobals.init.
 * onAdLoaded then stores the wrapper that isAdLoaded, getAd and onAdShown read. The loading flag,
 * the current request and the cached wrapper are the state these paths share: onAdShown gives the
 * wrapper to the caller and forgets it, while clean destroys it.
 */
package com.eltetix.commerce.adhelper.loaders;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.eltetix.commerce.core.SdkGlobals;
import com.eltetix.commerce.ads.factory.AdRequest2;
import com.eltetix.commerce.ad.wrapper.AdListener2;
import com.eltetix.commerce.ad.wrapper.AdWrapper;
import com.eltetix.commerce.ad.wrapper.AdWrapperApi;
import com.eltetix.commerce.adhelper.AdContextProvider;
import com.eltetix.commerce.adhelper.AdHelper;
import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.AdLogger;
import com.eltetix.commerce.adhelper.events.AdLoadEvent;
import com.eltetix.commerce.adhelper.events.AdPreLoadEvent;
import com.eltetix.commerce.adhelper.events.ClickEvent;
import com.eltetix.commerce.adhelper.events.DismissEvent;
import com.eltetix.commerce.adhelper.events.EndedEvent;
import com.eltetix.commerce.adhelper.events.FailEvent;
import com.eltetix.commerce.adhelper.events.ImpressionEvent;
import com.eltetix.commerce.adhelper.events.RewardEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseAdLoader extends AdListener2 implements AdLoader2 {
    /**
     * Key in the extras array under which an Activity may be supplied as the load context.
     */
    public static final int PARAM_KEY_CONTEXT = 0;
    /**
     * Simple name of the concrete subclass, so each log line shows which loader wrote it.
     */
    private final String TAG = this.getClass().getSimpleName();
    private AdInfoKeeper mAdInfoKeeper;
    /**
     * Set true when a load starts and false on load success or failure; clean does not reset it.
     */
    private boolean mIsLoading;
    /**
     * Wrapper from the last successful load, or null once it has been shown, cleaned or found
     * expired.
     */
    private AdWrapperApi mCachedAdWrapper;
    /**
     * Request in flight; its listener is cleared when the request is replaced, cleaned or fails.
     */
    private AdRequest2 mCurrentRequestParam;


    public BaseAdLoader(AdInfoKeeper adInfoKeeper) {
        mAdInfoKeeper = adInfoKeeper;
    }

    public boolean loadAd() {
        return loadAd(null);
    }

    /**
     * Both convenience overloads end here with request level -1.
     */
    public final boolean loadAd(SparseArray<Object> extras) {
        return loadAd(extras, -1);
    }

    @Override
    public boolean loadAd(SparseArray<Object> extras, int rl) {
        // Starting over destroys any cached ad and detaches this loader from the previous request
        // before the new one is built.
        clean();
        adInfoKeeper().recordLoadStart();

        mIsLoading = true;
        // The subclass builds the request, and level, ad type and this listener are then set on
        // it; the method returns true in every case.
        mCurrentRequestParam = newAdRequest(extras);
        mCurrentRequestParam.setRequestLevel(rl);
        mCurrentRequestParam.setAdType(getAdId());
        mCurrentRequestParam.setListener(this);
        startLoad(mCurrentRequestParam, extras);
        return true;
    }

    public void startLoad(AdRequest2 request, SparseArray<Object> extras) {
        Context context = AdContextProvider.getContext();
        if (extras != null) {
            // Only an Activity under key 0 replaces the default context; any other value stored
            // there is ignored.
            if (extras.get(PARAM_KEY_CONTEXT) != null && extras.get(PARAM_KEY_CONTEXT) instanceof Activity) {
                // Prefer an Activity passed in the extras over the default context
                context = (Context) extras.get(PARAM_KEY_CONTEXT);
            }
        }
        // The pre-load event is posted before the request reaches SdkGlobals.init.
        EventBus.getDefault().post(new AdPreLoadEvent(this.getAdId()));
        SdkGlobals.init(context,request);
    }

    @Override
    public boolean isAdLoading() {
        return mIsLoading;
    }

    @Override
    public final AdInfoKeeper adInfoKeeper() {
        return mAdInfoKeeper;
    }

    public abstract int getAdId();

    public abstract AdRequest2 newAdRequest(SparseArray<Object> prams);

    @Override
    public void onAdImpression(AdWrapper adWrapper) {
        super.onAdImpression(adWrapper);
        AdLogger.getInstance().debug(TAG, String.format("onAdImpression:%s", adWrapper));
        EventBus.getDefault().post(new ImpressionEvent(this.getAdId(), adWrapper));
    }

    @Override
    public void onAdLoaded(AdWrapperApi adWrapper) {
        super.onAdLoaded(adWrapper);
        AdLogger.getInstance().debug(TAG, String.format("onAdLoaded:"));
        adInfoKeeper().recordLoaded();
        // The new wrapper replaces the cached reference before the load event is posted, so
        // subscribers to that event can already read it through getAd.
        mCachedAdWrapper = adWrapper;
        onLoadSuc();
    }

    @Override
    public void onAdRewarded(AdWrapper adWrapper) {
        super.onAdRewarded(adWrapper);
        AdLogger.getInstance().debug(TAG, String.format("onAdClick:%s", adWrapper));
        EventBus.getDefault().post(new RewardEvent(this.getAdId(),adWrapper));
    }

    @Override
    public void onAdClick(AdWrapper adWrapper) {
        super.onAdClick(adWrapper);
        AdLogger.getInstance().debug(TAG, String.format("onAdClick:%s", adWrapper));
        this.onClickAd(adWrapper);
    }

    @Override
    public void onAdEnded(AdWrapper adWrapper) {
        super.onAdEnded(adWrapper);
        EventBus.getDefault().post(new EndedEvent(this.getAdId(),adWrapper));
    }

    @Override
    public void onAdFail(AdWrapperApi adWrapper) {
        super.onAdFail(adWrapper);
        AdLogger.getInstance().debug(TAG, String.format("onAdFail:"));
        // The listener callback gives no code or message, so the fail event gets code -1 and an
        // empty message along with the reported wrapper.
        this.onLoadFailed(-1, "", adWrapper);
    }

    @Override
    public AdWrapperApi onAdShown() {
        AdWrapperApi result = null;
        // Only an unexpired ad is handed out; isAdLoaded may clean an expired one first, in which
        // case this returns null and records nothing.
        if (isAdLoaded()) {
            adInfoKeeper().recordShow();
            adInfoKeeper().recordCacheUsed();
            try {
                // The field is cleared without destroying the ad, so a later clean or load cannot
                // destroy an ad the caller now holds.
                result = mCachedAdWrapper;
            } finally {
                // Hand the cached ad over to the caller without destroying it
                mCachedAdWrapper = null;
            }
        }
        return result;
    }

    @Override
    public void onAdDismiss(AdWrapper adWrapper) {
        super.onAdDismiss(adWrapper);
        AdLogger.getInstance().debug(TAG, String.format("onAdDismiss:%s", adWrapper));
        EventBus.getDefault().post(new DismissEvent(BaseAdLoader.this.getAdId(),adWrapper));
    }

    @Override
    public boolean isAdLoaded() {
        boolean hasAd = mCachedAdWrapper != null ? true : false;
        AdLogger.getInstance().debug(TAG, "isAdLoaded: 是否加载好:" + hasAd);
        // Validity comes from AdHelper.getAdStatus: status 1 is valid with no age limit, status 0
        // is limited by age, and any other status, including -1 when nothing is cached, is not
        // valid.
        int status = -1;
        if (mCachedAdWrapper != null) {
            status = AdHelper.getAdStatus(mCachedAdWrapper.getAdObject(), mCachedAdWrapper.getLoadTime());
        }
        // For example, a status 0 ad loaded 3,599,999 ms ago passes the check, while at 3,600,000
        // ms it fails.
        boolean result = false;
        if (status == 0) {
            // Status 0 ads stay valid for one hour after loading
            if (System.currentTimeMillis() - mCachedAdWrapper.getLoadTime() < 1000L * 60 * 60) {
                result = true;
            }
        } else if (status == 1) {
            result = true;
        }
        // A cached ad that failed the check is destroyed here, so even getAd can empty the cache
        // as a side effect.
        if (!result && hasAd) {
            AdLogger.getInstance().debug(TAG, "isAdLoaded: 广告已经失效");
            clean();
        }
        return hasAd && result;
    }

    @Override
    public boolean isAdCached() {
        // Unlike isAdLoaded, this checks neither status nor age and never cleans.
        return mCachedAdWrapper != null;
    }

    @Override
    public AdWrapperApi getAd() {
        return isAdLoaded() ? mCachedAdWrapper : null;
    }

    @Override
    public void clean() {
        AdLogger.getInstance().error(TAG, String.format("clean call in loading status: " + mIsLoading));
        // Each step checks for null first, so this also runs with no request or cached ad; the
        // loading flag is left unchanged.
        if (mCurrentRequestParam != null) {
            mCurrentRequestParam.setListener(null);
            mCurrentRequestParam = null;
        }
        // The ad object is destroyed only when present, and the wrapper reference is dropped
        // either way.
        if (mCachedAdWrapper != null && mCachedAdWrapper.getAdObject() != null) {
            AdHelper.destroyAd(mCachedAdWrapper.getAdObject());
        }
        mCachedAdWrapper = null;
    }

    private void onClickAd(AdWrapper adWrapper) {
        // The click event is posted only when the wrapper carries an ad object; otherwise the
        // click is only logged.
        if (adWrapper != null && adWrapper.getAdObject() != null) {
            EventBus.getDefault().post(new ClickEvent(BaseAdLoader.this.getAdId(),adWrapper));
        } else {
            AdLogger.getInstance().error(TAG, String.format("onAdClick called but no ad object found."));
        }
    }

    private void onLoadSuc() {
        mIsLoading = false;
        // Posted after the flag is cleared, so subscribers see isAdLoading return false.
        EventBus.getDefault().post(new AdLoadEvent(this.getAdId()));
    }

    private void onLoadFailed(int code, String msg, AdWrapperApi ad) {
        mIsLoading = false;
        // The failed request is detached, while the cached wrapper field is not touched.
        if (mCurrentRequestParam != null) {
            mCurrentRequestParam.setListener(null);
            mCurrentRequestParam = null;
        }
        EventBus.getDefault().post(new FailEvent(this.getAdId(),code,msg,ad));
    }
}
