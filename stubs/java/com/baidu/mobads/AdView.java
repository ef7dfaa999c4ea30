/* Stand-in for a Baidu Mobads banner: a view that loads when made (onAdReady; no id: onAdFailed); nothing in this program shows it. */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class AdView extends View {
    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(adPlaceId)) listener.onAdFailed("ad place id is empty");
            else listener.onAdReady(this);
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }
}
