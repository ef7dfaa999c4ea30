/*
 * Throttles ad requests per module after failures, keeping its state in a private
 * SharedPreferences file. Each failure raises a per-module fail count and stores a time until
 * which isIntercepted returns true, while a success zeroes both values. Keys are built from the
 * module id, so each module backs off on its own.
 */
package com.eltetix.commerce.intercept;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ads.factory.AdRequest2;

import java.util.Date;

/**
 * 广告拦截请求频率控制
 */

public class AdRequestFeqInterceptor implements AdRequestCallback {

    private final static String PREFERENCE_NAME = "ad_request_feq_interceptor";
    /**
     * Equals 7,200,000 ms; it caps each computed block and also clamps stored times that lie too
     * far ahead.
     */
    private final static long MAX_FORBIDDEN = 2 * 60 * 60 * 1000; // 2 hour
    private final static String FAIL_KEY = "fail_%d"; // 失败次数
    private final static String FORBIDDEN_KEY = "forbidden_%d"; // 当前限制 例如下次可检测的时间

    @Override
    public boolean isIntercepted(AdRequest2 adRequest) {
        // A stored value of 0, whether written on success or present because nothing was ever
        // stored, means no block, since the current time is always past it.
        long forbidden = getForbiddenTime(adRequest.getContext(), adRequest.getModuleId());
        if (forbidden <= 0) {
            Logger.logDebug("AdRequestFeqInterceptor#isIntercept  interceptTime=0");
        } else {
            Logger.logDebug("AdRequestFeqInterceptor#isIntercept  interceptTime=" + new Date(forbidden));
        }
        // The block lifts by itself once the clock passes the stored time; the stored value is
        // left in place.
        return System.currentTimeMillis() < forbidden;
    }

    @Override
    public void onAdSuccess(AdRequest2 adRequest) {
        Context context = adRequest.getContext();
        SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);

        String key = String.format(FORBIDDEN_KEY, adRequest.getModuleId());
        String failKey = String.format(FAIL_KEY, adRequest.getModuleId());
        // Resets both values, so the next failure starts again at a 3-minute block.
        preferences.edit()
                .putLong(key, 0)
                .putInt(failKey, 0)
                .commit();
        Logger.logDebug("AdRequestFeqInterceptor#onAdSuccess  clear Forbidden");
    }

    @Override
    public void onAdFail(AdRequest2 adRequest) {
        Context context = adRequest.getContext();
        SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);

        String key = String.format(FORBIDDEN_KEY, adRequest.getModuleId());
        String failKey = String.format(FAIL_KEY, adRequest.getModuleId());

        // A missing count reads as 0, so the first failure gives a fail count of 1.
        int fail = preferences.getInt(failKey, 0);

        fail++;
        // back off 3^n minutes per consecutive failure (n capped at 5), at most MAX_FORBIDDEN
        long interval = (long) Math.pow(3, Math.min(fail, 5)) * 60 * 1000;
        // Worked values: failures 1 to 4 give 3, 9, 27 and 81 minutes. The fifth gives 243
        // minutes, which this cap cuts to 120, and every later failure also stays at 120.
        interval = Math.min(interval, MAX_FORBIDDEN);

        // Each failure replaces the stored time, measuring the block from the moment of failure.
        long forbiddenTime = System.currentTimeMillis() + interval;
        preferences.edit()
                .putInt(failKey, fail)
                .putLong(key, forbiddenTime)
                .commit();
        Logger.logDebug("AdRequestFeqInterceptor#onAdFail  forbidden:"
                + interval / 60000 + "mins, next:" + new Date(forbiddenTime));
    }

    private long getForbiddenTime(Context context, int moduleId) {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);

        String key = String.format(FORBIDDEN_KEY, moduleId);

        long forbidden = preferences.getLong(key, 0);
        // A stored time more than two hours ahead, such as after the system clock has been set
        // back, is pulled in to now plus two hours and written back, so no block outlasts
        // MAX_FORBIDDEN from the current check.
        if (forbidden - System.currentTimeMillis() > MAX_FORBIDDEN) {
            forbidden = System.currentTimeMillis() + MAX_FORBIDDEN;
            preferences.edit().putLong(key, forbidden).commit();
        }
        return forbidden;
    }
}
