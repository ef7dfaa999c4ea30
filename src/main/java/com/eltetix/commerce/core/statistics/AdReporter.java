package com.eltetix.commerce.core.statistics;

import com.eltetix.commerce.Analytics;
import com.eltetix.commerce.ad.config.base.AdConfigInfo;
import com.eltetix.commerce.ad.wrapper.AdWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports what happens to each ad source (request, fill, impression, click, reward) as analytics
 * events carrying the request's module id and the source's ad id.
 */
public class AdReporter {
    public static void reportRequest(AdWrapper ad) {
        report("ad_request", ad);
    }

    public static void reportFill(AdWrapper ad, boolean cached) {
        if (!cached) {
            report("ad_fill", ad);
        }
    }

    public static void reportShow(AdWrapper ad) {
        report("ad_show", ad);
    }

    public static void reportClick(AdWrapper ad) {
        report("ad_click", ad);
    }

    public static void reportReward(AdWrapper ad) {
        report("ad_reward", ad);
    }

    private static void report(String event, AdWrapper ad) {
        Map<String, String> data = new HashMap<>();
        if (ad.getRequestParam() != null) {
            data.put("module_id", String.valueOf(ad.getRequestParam().getModuleId()));
        }
        AdConfigInfo source = ad.getLoaderParam();
        if (source != null) {
            data.put("ad_id", source.getAdId());
            data.put("source", source.getClass().getSimpleName());
        }
        Analytics.logEvent(event, data);
    }
}
