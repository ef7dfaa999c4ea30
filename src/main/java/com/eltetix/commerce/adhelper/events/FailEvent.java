/*
 * Carries a failed load's ad id, error code, message and the wrapper reported with the failure;
 * unlike the other fields, cachedAd can be reassigned.
 */
package com.eltetix.commerce.adhelper.events;

import com.eltetix.commerce.ad.wrapper.AdWrapperApi;

public class FailEvent {
    public final int adId;
    public final int errorCode;
    public final String errorMessage;
    public AdWrapperApi cachedAd;

    public FailEvent(int adId, int errorCode, String errorMessage, AdWrapperApi cachedAd) {
        this.adId = adId;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.cachedAd = cachedAd;
    }
}
