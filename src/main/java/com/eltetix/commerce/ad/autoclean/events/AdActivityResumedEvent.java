package com.eltetix.commerce.ad.autoclean.events;

/**
 * The ad screen of the id came to the front.
 */
public class AdActivityResumedEvent {
    public final int adId;

    public AdActivityResumedEvent(int adId) {
        this.adId = adId;
    }
}
