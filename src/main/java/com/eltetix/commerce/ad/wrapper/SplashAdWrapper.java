/*
 * Pairs a SplashAD with a timeout that stays 0 until setTimeout is called; AdWrapper finds it only
 * by exact class.
 */
package com.eltetix.commerce.ad.wrapper;

import com.qq.e.ads.splash.SplashAD;

public class SplashAdWrapper {
    private SplashAD splashAd;
    private long timeout;

    public SplashAdWrapper(SplashAD splashAd) {
        this.splashAd = splashAd;
    }

    public SplashAD getSplashAd() {
        return splashAd;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
