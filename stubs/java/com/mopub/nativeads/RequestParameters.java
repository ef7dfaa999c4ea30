/* Stand-in for the MoPub native request parameters (the asset type only: nothing in this program names an asset). */
package com.mopub.nativeads;

public class RequestParameters {
    public enum NativeAdAsset {
    }
}
