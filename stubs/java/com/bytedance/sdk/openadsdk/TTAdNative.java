/*
 * Stand-in for the Pangle ad loader. There is no ad service here: every load answers on the main
 * thread through the SDK's own listener, with ad objects whose views are plain placeholder views
 * (an empty code id answers onError). Showing an ad runs what a person watching it to the end
 * causes (see each ad class).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class TTAdNative {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** A plain placeholder that stands where the network's creative would be. */
    static View placeholder(Context context, String codeId) {
        TextView text = new TextView(context);
        text.setText("AD " + codeId);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(0xFFFFE082);
        text.setMinHeight(120);
        FrameLayout view = new FrameLayout(context);
        view.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private boolean failed(AdSlot slot, ErrorListener listener) {
        if (slot == null || TextUtils.isEmpty(slot.codeId)) {
            MAIN.post(() -> listener.onError(40004, "code id is empty"));
            return true;
        }
        return false;
    }

    private List<TTNativeExpressAd> expressAds(AdSlot slot) {
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.adCount); i++) {
            ads.add(new TTNativeExpressAd(placeholder(context, slot.codeId), slot.expressWidth, slot.expressHeight));
        }
        return ads;
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        if (!failed(slot, listener)) MAIN.post(() -> listener.onBannerAdLoad(new TTBannerAd()));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (!failed(slot, listener)) MAIN.post(() -> listener.onNativeExpressAdLoad(expressAds(slot)));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadBannerExpressAd(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadBannerExpressAd(slot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadBannerExpressAd(slot, listener);
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        if (failed(slot, listener)) return;
        MAIN.post(() -> {
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) ads.add(new TTNativeAd(context, slot.codeId));
            listener.onNativeAdLoad(ads);
        });
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        if (failed(slot, listener)) return;
        MAIN.post(() -> {
            List<TTFeedAd> ads = new ArrayList<>();
            // A mixed feed: every second ad is a video.
            for (int i = 0; i < Math.max(1, slot.adCount); i++) ads.add(new TTFeedAd(context, slot.codeId, i % 2 == 0 ? 3 : 5));
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        if (!failed(slot, listener)) MAIN.post(() -> listener.onSplashAdLoad(new TTSplashAd(placeholder(context, slot.codeId))));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (failed(slot, listener)) return;
        MAIN.post(() -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (failed(slot, listener)) return;
        MAIN.post(() -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
        });
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface BannerAdListener extends ErrorListener {
        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}
