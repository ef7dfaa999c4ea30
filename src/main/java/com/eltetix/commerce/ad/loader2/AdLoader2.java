/*
 * Ad loader contract: supply a config with setAd and a listener with setCallback, then call
 * startLoading, which BaseAdLoader follows with loadAd.
 */
package com.eltetix.commerce.ad.loader2;

import com.eltetix.commerce.ad.config.base.AdConfigInfo;

/**
 *
 * 广告加载器接口
 *
 */
public interface AdLoader2<T extends AdConfigInfo> {

    /**
     * 设置广告配置信息
     */
    void setAd(T ad);

    void setCallback(AdStateListener callback);

    /**
     * 开始加载广告
     */
    void startLoading();

    void loadAd();

}
