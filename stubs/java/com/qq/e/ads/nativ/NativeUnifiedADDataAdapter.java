/* Stand-in for the Tencent GDT self-rendered ad data (holds its event listener; nothing in this program binds it to a view). */
package com.qq.e.ads.nativ;

public class NativeUnifiedADDataAdapter implements NativeUnifiedADData {
    NativeADEventListener listener;

    NativeUnifiedADDataAdapter() {
    }

    @Override
    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }
}
