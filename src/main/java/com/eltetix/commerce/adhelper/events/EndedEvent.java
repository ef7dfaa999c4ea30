/*
 * Carries the ad id and wrapper of an ad whose playback ended, posted to the event bus.
 */
package com.eltetix.commerce.adhelper.events;

import com.eltetix.commerce.ad.wrapper.AdWrapper;

public class EndedEvent {
    public final int adId;
    public final AdWrapper ad;

    public EndedEvent(int adId, AdWrapper ad) {
        this.adId = adId;
        this.ad = ad;
    }
}
