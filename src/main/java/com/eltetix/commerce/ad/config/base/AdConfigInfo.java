/*
 * Contract for one ad unit's id and its load timeout; AdWrapper keeps one as its loader parameter.
 */
package com.eltetix.commerce.ad.config.base;

/**
 * 具有单个广告信息，可以用来加载广告的接口。
 */
public interface AdConfigInfo {
    String getAdId();

    long getTimeout();
}
