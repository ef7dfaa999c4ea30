package com.eltetix.commerce.ads.factory;

/**
 * A rule of the ad service (type 2, key "config_expire": value = group id or empty, extra = the
 * group's source-list cache time).
 */
public class AdRuleItem {
    private final int type;
    private final String key;
    private final String value;
    private final String extra;

    public AdRuleItem(int type, String key, String value, String extra) {
        this.type = type;
        this.key = key;
        this.value = value;
        this.extra = extra;
    }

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
