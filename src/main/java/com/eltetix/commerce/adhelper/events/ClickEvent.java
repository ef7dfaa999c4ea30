/*
 * Carries the ad id and wrapper of a clicked ad, posted to the event bus.
 */
package com.eltetix.commerce.adhelper.events;

import com.eltetix.commerce.ad.wrapper.AdWrapper;

public class ClickEvent {
    public final int adId;
    public final AdWrapper ad;

    public ClickEvent(int adId, AdWrapper ad) {
        this.adId = adId;
        this.ad = ad;
    }
}
