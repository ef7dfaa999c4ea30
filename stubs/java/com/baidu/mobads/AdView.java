/* Stand-in for a Baidu Mobads banner: a placeholder view that loads when made (onAdReady; no id: onAdFailed); reaching a window answers onAdShow, a click onAdClick. */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends TextView {
    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        setText("AD " + adPlaceId);
        setBackgroundColor(0xFFF0F4C3);
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClick(new JSONObject());
        });
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(adPlaceId)) listener.onAdFailed("ad place id is empty");
            else listener.onAdReady(this);
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onAdShow(new JSONObject());
    }

    public void destroy() {
        listener = null;
    }
}
