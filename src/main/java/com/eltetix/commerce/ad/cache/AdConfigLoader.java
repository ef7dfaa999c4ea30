/*
 * Fetches the ad source configs for one ad group and delivers them, parsed, filtered and ordered,
 * to a callback on the main thread. An expire value is first taken from the cached rule items. It
 * is passed with the group id to AdRequest2. The JSON reply's array is turned into AdSourceConfig
 * objects, entries missing an id, source or type are removed, and the rest are sorted by adIndex.
 * Every outcome, whether error, empty reply or parse failure, still ends in one posted onAdsLoaded
 * call, possibly with an empty list.
 */
package com.eltetix.commerce.ad.cache;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ads.factory.AdRuleItem;
import com.eltetix.commerce.ads.factory.AdSourceConfig;
import com.eltetix.request.AdRequest2;
import com.eltetix.request.AdRequestCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ad配置加载器
 */
public class AdConfigLoader {

    /**
     * fetchAds always calls onAdsLoaded through the main-looper handler, so implementations run on
     * the UI thread.
     */
    public interface Callback {

        void onAdsLoaded(List<AdSourceConfig> ads);

    }


    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     *
     * 按广告位置排序的比较器
     *
     */
    private static final Comparator<AdSourceConfig> orderComparator = new Comparator<AdSourceConfig>() {
        @Override
        public int compare(AdSourceConfig a, AdSourceConfig b) {
            // Ascending by adIndex, e.g. indices 3 and 1 give 2, so 1 comes first; configs without
            // adIndex get Integer.MAX_VALUE in parseAd and sort after any non-negative index.
            return a.getAdIndex() - b.getAdIndex();
        }
    };

    /**
     * Takes a raw List and hands it unchecked to validateAds, which treats the elements as
     * AdSourceConfig.
     */
    static void processAdList(List list) {
        validateAds(list);
    }

    /**
     * Looks among cached rules for type 2 with key "config_expire". An item whose value parses to
     * groupID replaces any earlier pick. An item with an empty value is taken only if nothing is
     * picked yet. The pick's extra parses to the result. Example: [value "", extra "30"] then
     * [value "7", extra "60"] gives 60 for group 7 and 30 for group 5; no pick gives -1.
     */
    private static int findExpireConfig(int groupID) {
        List<AdRuleItem> items = AdCache.getCachedAds();

        if (items == null || items.size() == 0) {
            return -1;
        }

        AdRuleItem expireConfig = null;

        for (AdRuleItem item : items) {
            if (item.getType() == 2 && "config_expire".equals(item.getKey())) {
                if (TextUtils.isEmpty(item.getValue())) {
                    if (expireConfig != null) {
                        continue;
                    }
                } else {
                    try {
                        // A non-numeric value lands in the catch and the item is skipped.
                        if (Integer.parseInt(item.getValue()) != groupID) {
                            continue;
                        }
                    } catch (Throwable ignore) {
                        ignore.printStackTrace();
                        continue;
                    }
                }

                expireConfig = item;
            }
        }

        if (expireConfig != null) {
            try {
                // An extra that is not an integer makes the result -1, the same as finding no
                // rule.
                return Integer.parseInt(expireConfig.getExtra());
            } catch (Throwable ignore) {
                ignore.printStackTrace();
                return -1;
            }
        }

        return -1;
    }

    public static void fetchAds(int groupId, Callback callback) {
        int expire = findExpireConfig(groupId);
        AdRequest2.getInstance().requestAds(groupId, expire, new AdRequestCallback() {
            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    // On a request error the callback still runs, with an empty list.
                    mainHandler.post(() -> callback.onAdsLoaded(new ArrayList<>()));
                }
            }
            @Override
            public void onResponse(String result) {
                List<AdSourceConfig> adList = new ArrayList<>();

                try {
                    // A null or empty body is parsed as an empty object, which has no "i" array
                    // and so yields an empty list.
                    result = TextUtils.isEmpty(result) ? "{}" : result;
                    JSONObject jsonObjectContent = new JSONObject(result);
                    JSONArray jsonArrayAds = jsonObjectContent.optJSONArray("i");
                    if (jsonArrayAds != null) {
                        // The group id stamped on every parsed ad comes from the reply's "14"
                        // field, not from the method argument; optInt gives 0 when it is absent.
                        int groupId = jsonObjectContent.optInt("14");
                        JSONObject jsonObject;
                        for (int index = 0; index < jsonArrayAds.length(); index++) {
                            jsonObject = jsonArrayAds.optJSONObject(index);
                            AdSourceConfig ad = parseAd(jsonObject);
                            ad.setGroupId(groupId);
                            adList.add(ad);
                        }
                    }

                    // Invalid entries are dropped before sorting, so only valid configs are
                    // ordered.
                    processAdList(adList);
                    sortAds(adList);

                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger.logDebug("ConfigurationHelper#onResponse  crash on parseAdJson");
                } finally {
                    if (callback != null) {
                        mainHandler.post(() -> callback.onAdsLoaded(adList));
                    }
                }
            }
        });
    }


    private static void sortAds(List<AdSourceConfig> ads) {
        Collections.sort(ads, orderComparator);
    }

    /**
     * Missing adSource or adType default to -1 and a missing adId to an empty string, which
     * validateAds removes. A missing adIndex becomes Integer.MAX_VALUE. adSize defaults to -1 and
     * is not checked.
     */
    private static AdSourceConfig parseAd(JSONObject jsonAd) {
        String adId = jsonAd.optString("adId");
        int adSource = jsonAd.optInt("adSource", -1);
        int adType = jsonAd.optInt("adType", -1);
        int adIndex = jsonAd.optInt("adIndex", Integer.MAX_VALUE);
        int adSize = jsonAd.optInt("adSize", -1);

        AdSourceConfig ad = new AdSourceConfig();
        ad.setAdId(adId);
        ad.setAdSource(adSource);
        ad.setAdType(adType);
        ad.setAdIndex(adIndex);
        ad.setAdSize(adSize);

        return ad;
    }

    private static void validateAds(List<AdSourceConfig> ads) {
        if (ads == null || ads.size() == 0) {
            return;
        }

        Logger.logDebug("验证有效性 ============= ");

        AdSourceConfig ad;
        // Walking from the end keeps the indices of unvisited entries stable while entries are
        // removed.
        for(int i = ads.size() - 1; i >= 0; i--) {
            ad = ads.get(i);
            if (TextUtils.isEmpty(ad.getAdId()) || ad.getAdSource() < 0 || ad.getAdType() < 0) {
                Logger.logDebug("id/type/source错误 - 移除:");
                Logger.logDebug(ad);

                ads.remove(ad);
            }
        }

    }

}
