package com.eltetix.commerce.adhelper.events;

/**
 * The user disliked (closed with a reason) the ad of the id.
 */
public class AdDislikeEvent {
    public final int adId;
    public final String reason;

    public AdDislikeEvent(int adId, String reason) {
        this.adId = adId;
        this.reason = reason;
    }

    public int getAdId() {
        return adId;
    }
}
