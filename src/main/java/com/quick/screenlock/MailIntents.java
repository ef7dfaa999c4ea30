package com.quick.screenlock;

import android.support.v4.content.ContextCompat;

import java.util.Map;

/**
 * What the module takes from its host app: the title bar colours and icons, and event logging.
 */
public final class MailIntents {
    private static StatisticHelper statisticHelper;

    private MailIntents() {
    }

    static void setStatisticHelper(StatisticHelper helper) {
        statisticHelper = helper;
    }

    public static int getThemeColor() {
        return ContextCompat.getColor(AppContext.getContext(), R.color.locker_theme_color);
    }

    public static int getTitleColor() {
        return ContextCompat.getColor(AppContext.getContext(), R.color.locker_title_color);
    }

    public static int getBackIcon() {
        return R.drawable.locker_ic_back;
    }

    /**
     * [0] the "on" icon, [1] the "off" icon.
     */
    public static int[] getSwitchIcons() {
        return new int[]{R.drawable.locker_ic_switch_on, R.drawable.locker_ic_switch_off};
    }

    public static void logEvent(String eventName, Map<String, String> data) {
        if (statisticHelper != null) {
            statisticHelper.onEvent(eventName, data);
        }
    }
}
