package com.eltetix.commerce.ad;

import com.mopub.nativeads.ViewBinder;
import com.eltetix.commerce.ad.config.impl.MopubNativeSpec;

/**
 * MoPub native binder for a layout.
 */
public class AdViewBinderFactory extends MopubNativeSpec.BinderConfig {
    private final int layoutId;

    public AdViewBinderFactory(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public ViewBinder getViewBinder() {
        return new ViewBinder.Builder(layoutId).build();
    }
}
