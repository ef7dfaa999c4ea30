/* Stand-in for the MoPub SDK error codes (the one the stand-ins answer). */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    MISSING_AD_UNIT_ID
}
