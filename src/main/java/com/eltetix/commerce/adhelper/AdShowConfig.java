/*
 * Supplies, for one ad slot identified by key, the daily limits, timing values, show history and
 * an extra condition that a show decision draws on.
 */
package com.eltetix.commerce.adhelper;

public interface AdShowConfig {
    String key();

    /** 每日最大次数 */
    long limitTimesAday();

    /** 开始展示时间 */
    long startShowTime();

    /** 展示间隔 */
    long showTimeSplit();

    /** 安装时间 */
    long getInstallTime();

    /** 今天展示次数 */
    long showTimesToday();

    /** 上次展示时间 */
    long lastShowTime();

    /** 是否额外条件满足*/
    boolean extra();
}
