package com.eltetix.commerce.ad.autoclean.app;

import java.util.List;

/**
 * Apps found to clean (AutoCleanActivity.startWithResult).
 */
public class AppInfoResult {
    private final List<BaseAppInfo> apps;

    public AppInfoResult(List<BaseAppInfo> apps) {
        this.apps = apps;
    }

    public List<BaseAppInfo> getApps() {
        return apps;
    }
}
