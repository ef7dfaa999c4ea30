/*
 * Static helpers that run a request's interception rules and callbacks. Rules judge a given ad
 * source config, while callbacks judge the request itself and are then told its outcome. A null
 * request or null list means nothing is intercepted and no one is notified.
 */
package com.eltetix.commerce.intercept;

import com.eltetix.commerce.ads.factory.AdRequest2;
import com.eltetix.commerce.ads.factory.AdSourceConfig;
import com.eltetix.commerce.loader.LoaderExecutor;

/**
 * 广告拦截帮助类
 */

public class InterceptHelper {

    public static boolean shouldInterceptByRule(AdRequest2 adRequest, AdSourceConfig config) {
        if (adRequest == null || adRequest.getDataList() == null) {
            return false;
        }
        // Stops at the first rule that returns true; later rules are not asked.
        for (InterceptRule rule : adRequest.getDataList()) {
            if (rule.shouldIntercept(config)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInterceptedByCallback(AdRequest2 adRequest) {
        if (adRequest == null || adRequest.getResults() == null) {
            return false;
        }
        for (AdRequestCallback callback : adRequest.getResults()) {
            // Same short-circuit: the first callback that blocks decides, and later ones are
            // skipped.
            if (callback.isIntercepted(adRequest)) {
                return true;
            }
        }
        return false;
    }

    public static void notifyAdSuccess(AdRequest2 adRequest) {
        if (adRequest == null || adRequest.getResults() == null) {
            return;
        }
        // Every callback is told of the success, with no early stop.
        for (AdRequestCallback callback : adRequest.getResults()) {
            callback.onAdSuccess(adRequest);
        }
    }


    public static void notifyAdFailed(AdRequest2 adRequest, LoaderExecutor.LoadStatus loadStatus) {
        if (adRequest == null || adRequest.getResults() == null) {
            return;
        }
        // A null status, or one marked intercepted, is not reported, so a request that a callback
        // blocked is not counted by AdRequestFeqInterceptor as a new failure that would lengthen
        // its block.
        if (loadStatus == null || loadStatus == LoaderExecutor.LoadStatus.intercepted) {
            return;
        }
        for (AdRequestCallback callback : adRequest.getResults()) {
            callback.onAdFail(adRequest);
        }
    }
}
