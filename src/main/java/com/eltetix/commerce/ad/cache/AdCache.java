/*
 * Keeps a static list of ad rule items and hands out a fresh copy on each call, so callers cannot
 * change the shared list through the result.
 */
package com.eltetix.commerce.ad.cache;

import android.os.Handler;

import com.eltetix.commerce.core.SdkGlobals;
import com.eltetix.commerce.ads.factory.AdRuleItem;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 广告缓存
 *
 */
public class AdCache {

    private static final Handler mainHandler = SdkGlobals.getMainHandler();

    private static List<AdRuleItem> cachedAds = null;

    /**
     * @return 缓存列表的副本，无缓存时返回空列表
     */
    public static List<AdRuleItem> getCachedAds() {
        return cachedAds == null ? new ArrayList<>() : new ArrayList<>(cachedAds);
    }

}
