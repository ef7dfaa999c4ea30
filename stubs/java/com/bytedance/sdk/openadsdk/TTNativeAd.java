/*
 * Stand-in for a Pangle self-rendered ad: fixed placeholder texts and a one-pixel data-URL image.
 * Once registered, the container reaching a window answers onAdShow, a click on a click view onAdClicked.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {
    static final String PLACEHOLDER_IMAGE = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==";
    final Context context;
    final String codeId;

    TTNativeAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public String getButtonText() {
        return "查看详情";
    }

    public String getTitle() {
        return "AD " + codeId;
    }

    public String getDescription() {
        return "placeholder ad";
    }

    public String getSource() {
        return "placeholder source";
    }

    public TTImage getIcon() {
        return new TTImage(PLACEHOLDER_IMAGE);
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(PLACEHOLDER_IMAGE));
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike() {
        };
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(c -> listener.onAdClicked(c, this));
        if (creativeViews != null) for (View v : creativeViews) {
            if (clickViews == null || !clickViews.contains(v)) v.setOnClickListener(c -> listener.onAdCreativeClick(c, this));
        }
        View.OnAttachStateChangeListener shown = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(TTNativeAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        };
        if (container.isAttachedToWindow()) listener.onAdShow(this);
        else container.addOnAttachStateChangeListener(shown);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
