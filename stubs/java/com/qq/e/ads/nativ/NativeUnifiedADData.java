/* Stand-in for the Tencent GDT self-rendered ad data type. */
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
    void setNativeAdEventListener(NativeADEventListener listener);
}
