/* Stand-in for the Tencent GDT self-rendered ad data: nothing in this program binds it to a view, so it never calls its listener. */
package com.qq.e.ads.nativ;

public class NativeUnifiedADDataAdapter implements NativeUnifiedADData {
    NativeUnifiedADDataAdapter() {
    }

    @Override
    public void setNativeAdEventListener(NativeADEventListener listener) {
    }
}
