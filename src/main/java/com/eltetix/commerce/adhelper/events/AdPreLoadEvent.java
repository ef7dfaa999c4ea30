package com.eltetix.commerce.adhelper.events;

/**
 * A load of the id has started.
 */
public class AdPreLoadEvent {
    public final int adId;

    public AdPreLoadEvent(int adId) {
        this.adId = adId;
    }
}
