package com.eltetix.commerce.ads.factory;

/**
 * A rule of the ad service (type 2, key "config_expire": value = group id or empty, extra = the
 * group's source-list cache time).
 */
public class AdRuleItem {
    private int type;
    private String key;
    private String value;
    private String extra;

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getExtra() {
        return extra;
    }
}
