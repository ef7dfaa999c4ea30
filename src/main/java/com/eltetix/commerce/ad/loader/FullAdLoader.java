package com.eltetix.commerce.ad.loader;

import android.content.Context;

import com.eltetix.commerce.ad.config.impl.AdConfigSlotted;

/**
 * unbind 全屏插屏加载器
 */
public class FullAdLoader extends UnbindVideoLoader<AdConfigSlotted> {

    public FullAdLoader(Context context) {
        super(context);
    }
}
