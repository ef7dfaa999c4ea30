package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.ad.unbind.listener.UnBindFullScreenVideo;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.base.AdConfigInfo;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

/**
 * unbind 全屏视频/插屏加载器: the load and the video's callbacks, shared by FullAdLoader and
 * FullScreenVideoLoader, which differ only in their spec type.
 */
abstract class UnbindVideoLoader<T extends AdConfigInfo> extends BaseAdLoader<T>
        implements UnBindFullScreenVideo.LoadListener, UnBindFullScreenVideo.VideoListener {
    private UnBindFullScreenVideo video;

    UnbindVideoLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        if (TextUtils.isEmpty(getAdId())) {
            onLoadFailed();
            return;
        }
        video = new UnBindFullScreenVideo(getContext(), getAdId());
        video.setVideoListener(this);
        video.load(this);
    }

    @Override
    public boolean shouldKeepCallback() {
        return true;
    }

    @Override
    public void onLoaded() {
        setExtra(video);
        showAd();
    }

    @Override
    public void onFailed(int code, String message) {
        Logger.logDebug(getClass().getSimpleName() + "#onFailed " + code + " " + message);
        onLoadFailed();
    }

    @Override
    public void onShow() {
        notifyImpression();
    }

    @Override
    public void onVideoComplete() {
        notifyAdPlayed();
    }

    @Override
    public void onReward() {
        notifyAdDisplayed();
    }

    @Override
    public void onClose() {
        notifyAdDismissed();
    }
}
