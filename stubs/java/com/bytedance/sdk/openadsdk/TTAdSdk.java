/* Stand-in for the Pangle (穿山甲) ad SDK entry point: not the real SDK, no network; see TTAdNative. */
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
