/*
 * Base ad-unit configuration that trims the given id and carries an optional config id, which is
 * -1 when none is given. Its enabled flag and timeout are copied from static defaults when the
 * object is built. toString shows the group id of the attached request source, if one is set.
 */
package com.eltetix.commerce.ad.config.base;

import com.eltetix.commerce.ads.factory.AdSourceConfig;

public class BaseAdConfig implements AdConfigInfo {
    /**
     * Read only in the field initializer below, so changing it affects configs created afterwards,
     * not existing ones.
     */
    public static boolean loggingEnabled = false;

    /**
     * 4 * 60 * 1000 = 240000 ms, four minutes; like loggingEnabled it is copied per instance at
     * construction.
     */
    public static long defaultTimeout = 4 * 60 * 1000;

    private String adId;
    /**
     * isEnabled reports the value loggingEnabled had when this object was created.
     */
    private boolean enabled = loggingEnabled;
    private long timeout = defaultTimeout;
    private int configId = -1;
    private AdSourceConfig requestParam;

    public BaseAdConfig(String adId) {
        // The id must be non-null, since trim() is called on it; surrounding whitespace is
        // dropped, so " a1 " is stored as "a1".
        this.adId = adId.trim();
        this.configId = -1;
    }

    public BaseAdConfig(String adId, int configId) {
        this.adId = adId.trim();
        this.configId = configId;
    }

    public int getConfigId() {
        return configId;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 广告超时时间。
     *
     * @return 毫秒数，默认 4 分钟
     */
    @Override
    public long getTimeout() {
        return timeout;
    }

    public void setRequestParam(AdSourceConfig adConfigId) {
        this.requestParam = adConfigId;
    }

    @Override
    public String toString() {
        // Prints -1 when setRequestParam was never called or was given null.
        int id = requestParam == null ? -1 : requestParam.getGroupId();
        return getClass().getSimpleName()
                + "@" + Integer.toHexString(hashCode())
            + "   mAdId=[" + adId + "], adConfigId=[" + id + "]";
    }
}
