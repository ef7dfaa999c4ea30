package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.CodedSpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

/**
 * 百度 banner 加载器
 */
public class BaiduBannerLoader extends BaseAdLoader<CodedSpec> implements AdViewListener {

    public BaiduBannerLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        if (TextUtils.isEmpty(getAdId())) {
            onLoadFailed();
            return;
        }
        new AdView(getContext(), getAdId()).setListener(this);
    }

    @Override
    public void onAdReady(AdView adView) {
        setExtra(adView);
        showAd();
    }

    @Override
    public void onAdFailed(String reason) {
        Logger.logDebug("BaiduBannerLoader#onAdFailed " + reason);
        onLoadFailed();
    }
}
