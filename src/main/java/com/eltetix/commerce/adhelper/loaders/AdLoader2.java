/*
 * Contract for an ad loader: start a load with extras and a request level, report loading, loaded
 * and cached state, hand over the ad when shown, and release it.
 */
package com.eltetix.commerce.adhelper.loaders;

import android.util.SparseArray;

import com.eltetix.commerce.ad.wrapper.AdWrapperApi;
import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.AdShowConfig;

public interface AdLoader2 {
    AdInfoKeeper adInfoKeeper();

    boolean loadAd(SparseArray<Object> extras, int levelById);

    boolean isAdLoading();

    boolean isAdLoaded();

    boolean isAdCached();

    AdWrapperApi getAd();

    void clean();

    AdShowConfig interceptorInfo();

    AdWrapperApi onAdShown();
}
