package com.eltetix.commerce.ad;

/**
 * A placement of this library: its AdManager2 ad id and the server group of its ad sources.
 */
public class AdLoadConfig {
    /** The ad id used with AdManager2. */
    public int adType;
    /** The server group id (AdRequest2 module id). */
    public int priority;

    public AdLoadConfig(int adType, int priority) {
        this.adType = adType;
        this.priority = priority;
    }
}
