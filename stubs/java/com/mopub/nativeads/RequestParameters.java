/* Stand-in for the MoPub native request parameters (asset names only). */
package com.mopub.nativeads;

public class RequestParameters {
    public enum NativeAdAsset {
        TITLE, TEXT, ICON_IMAGE, MAIN_IMAGE, CALL_TO_ACTION_TEXT
    }
}
