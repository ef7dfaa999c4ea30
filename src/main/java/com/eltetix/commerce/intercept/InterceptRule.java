package com.eltetix.commerce.intercept;

import com.eltetix.commerce.ads.factory.AdSourceConfig;

/**
 * 拦截规则
 */

public interface InterceptRule {

    /**
     * 是否应该拦截请求
     *
     * @param config 广告源策略
     * @return 是否拦截, true 为应拦截请求, false为不拦截
     */
    boolean shouldIntercept(AdSourceConfig config);
}
