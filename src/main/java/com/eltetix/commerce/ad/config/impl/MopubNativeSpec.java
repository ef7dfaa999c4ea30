/*
 * Ad config that pairs the id with a BinderConfig, from which MoPub native ad code can get its
 * ViewBinder and asset set.
 */
package com.eltetix.commerce.ad.config.impl;

import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.eltetix.commerce.ad.config.base.BaseAdConfig;

import java.util.EnumSet;

public class MopubNativeSpec extends BaseAdConfig {
    private BinderConfig binderConfig;

    public MopubNativeSpec(String adId, BinderConfig binderConfig) {
        super(adId);
        this.binderConfig = binderConfig;
    }

    public BinderConfig getBinderConfig() {
        return binderConfig;
    }

    /**
     * Subclasses must supply the ViewBinder. getAssets returns null unless it is overridden to
     * give an EnumSet of native ad assets.
     */
    public static abstract class BinderConfig {
        public EnumSet<RequestParameters.NativeAdAsset> getAssets() {
            return null;
        }

        public abstract ViewBinder getViewBinder();
    }
}
