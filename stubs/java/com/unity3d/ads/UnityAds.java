/* Stand-in for the Unity Ads SDK: no ad service; load() answers onUnityAdsAdLoaded (no placement id: onUnityAdsFailedToLoad). */
package com.unity3d.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class UnityAds {
    public enum UnityAdsLoadError {
        INVALID_ARGUMENT
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "placement id is empty");
            } else {
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }
}
