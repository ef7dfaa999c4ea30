package com.eltetix.commerce.adhelper.events;

/**
 * An ad of the id was loaded.
 */
public class AdLoadEvent {
    public final int adId;

    public AdLoadEvent(int adId) {
        this.adId = adId;
    }
}
