/*
 * Builds the preference key names for one ad slot by appending fixed suffixes to the slot prefix,
 * while every provider returns the same "ad_info" preference file. Two providers with the same
 * prefix therefore read and write the same entries.
 */
package com.eltetix.commerce.adhelper;

/**
 * 广告信息提供
 */
public class SimpleAdKeyProvider implements AdKeyProvider {


    /**
     * The suffixes are public and not final, so reassigning one changes the keys of every provider
     * from then on, and values stored under the old names are no longer read. For example, the
     * prefix "splash" gives "splash_last_load_suc".
     */
    public static String LAST_LOAD_SUCCESS_SUFFIX = "_last_load_suc";
    public static String LAST_LOAD_SUFFIX = "_last_load";
    public static String LAST_SHOW_TIME_SUFFIX = "_last_show_time";
    public static String SHOW_TIMES_TODAY_SUFFIX = "_show_times_today";
    public static String LAST_SHOW_DATE_SUFFIX = "_ad_last_show_date";
    protected String prefix;

    public SimpleAdKeyProvider(String prefix) {
        // Verbose level, so the default DEBUG logger drops this line.
        AdLogger.getInstance().verbose("SimpleAdKeyProvider", "key provider " + prefix);
        this.prefix = prefix;
    }

    @Override
    public String getPreferenceName() {
        // Does not depend on the prefix; all slots share one preference file.
        return "ad_info";
    }

    @Override
    public String getLastLoadSucKey() {
        return prefix + LAST_LOAD_SUCCESS_SUFFIX;
    }

    @Override
    public String getLastLoadKey() {
        return prefix + LAST_LOAD_SUFFIX;
    }

    @Override
    public String getLastShowTimeKey() {
        return prefix + LAST_SHOW_TIME_SUFFIX;
    }

    @Override
    public String getShowTimesTodayKey() {
        return prefix + SHOW_TIMES_TODAY_SUFFIX;
    }

    @Override
    public String getLastShowDateKey() {
        return prefix + LAST_SHOW_DATE_SUFFIX;
    }


}
