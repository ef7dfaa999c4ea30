package com.eltetix.commerce.ad.loader;

import android.content.Context;

import com.eltetix.commerce.ad.config.impl.AdConfigIndexed;

/**
 * unbind 全屏视频加载器
 */
public class FullScreenVideoLoader extends UnbindVideoLoader<AdConfigIndexed> {

    public FullScreenVideoLoader(Context context) {
        super(context);
    }
}
