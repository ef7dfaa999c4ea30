/* Stand-in for a MoPub native ad: its view (AdapterHelper) is a placeholder; reaching a window answers onImpression, a click onClick. */
package com.mopub.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class NativeAd {
    private final String adUnitId;
    private MoPubNativeEventListener listener;

    NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }

    View createAdView(Context context) {
        TextView view = new TextView(context);
        view.setText("AD " + adUnitId);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFC8E6C9);
        view.setMinHeight(120);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onImpression(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public void destroy() {
        listener = null;
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
