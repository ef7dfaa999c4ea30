/*
 * Stand-in for the A/B test SDK (com.abtest.core, not served by any registry): the app's settings
 * of its test.
 */
package com.abtest.core;

public abstract class AbConfigProvider {

    /** Start of the test, in milliseconds. */
    public abstract long getBeginDate();

    /** Length of the test, in days. */
    public abstract int getAbDuration();

    /** Number of groups. */
    public abstract int getAbCount();
}
