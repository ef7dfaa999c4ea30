package com.eltetix.commerce.ad.autoclean.app;

import java.util.ArrayList;
import java.util.List;

/**
 * App infos waiting to be saved or deleted (AutoCleanHelper.flushAndReset).
 */
public class PendingAppStore {
    private final List<BaseAppInfo> toSave = new ArrayList<>();
    private final List<BaseAppInfo> toDelete = new ArrayList<>();

    public Iterable<BaseAppInfo> toSave() {
        return toSave;
    }

    public Iterable<BaseAppInfo> toDelete() {
        return toDelete;
    }
}
