/* Stand-in for the MoPub native error codes (the one the stand-ins answer). */
package com.mopub.nativeads;

public enum NativeErrorCode {
    EMPTY_AD_RESPONSE
}
