/*
 * Keeps the lottery-phone game state in SPUtils preferences under fixed keys: round start time,
 * last play time, two shard counters, today's remaining draws, a last-add timestamp and a show
 * flag. The getters and setters are thin wrappers that check nothing. isStartNewActivity compares
 * the stored start time with the clock to decide when a new one-week round begins.
 */
package a.lucky4u.earn.wifimoney.ui.game.lotteryphone;

import org.freeman.coffee.utils.SPUtils;

public final class SPLotteryPhoneDataUtils {

    public static final SPLotteryPhoneDataUtils INSTANCE = new SPLotteryPhoneDataUtils();

    private static final String LAST_TIME_PLAY_TIMESTAMP = "LAST_TIME_PLAY_TIMESTAMP";
    private static final String HUAWEI_SHARD_COUNT = "HUAWEI_SHARD_COUNT";
    private static final String IPHONE_SHARD_COUNT = "IPHONE_SHARD_COUNT";
    private static final String FIRST_DATE_TIMESTAMP = "FIRST_DATE_TIMESTAMP";
    private static final String TODAY_CAN_PLAY_TIME = "TODAY_CAN_PLAY_TIME";
    private static final String LAST_TIME_ADD = "LAST_TIME_ADD";
    private static final String IS_SHOW_ADD_LOTTERY_TIME = "IS_SHOW_ADD_LOTTERY_TIME";

    /**
     * Neither limit is applied inside this class; the setters store any int they are given.
     */
    public static final int CAN_PLAY_TIME_A_DAY = 5;
    public static final int MAX_SHARD_COUNT = 50;

    private SPLotteryPhoneDataUtils() {
    }

    /**
     * 距首次时间超过一周（或时间倒退）时需要开启新一轮活动
     */
    public final boolean isStartNewActivity() {
        // A missing key yields 0, so on first use the elapsed time equals the current epoch time
        // and a new round starts.
        Long firstTimeMillis = SPUtils.getLong(FIRST_DATE_TIMESTAMP, 0L);
        long currentTimeMillis = System.currentTimeMillis();
        // 1000*60*60*24*7 is 604,800,000 ms, which fits in int. If the stored start is 8 days ago,
        // the method returns true, and it also returns true when the clock has moved back before
        // the stored start.
        return ((currentTimeMillis - firstTimeMillis < 0) ||
                (currentTimeMillis - firstTimeMillis > 1000*60*60*24*7));
    }

    public final void saveFirstDateTimestamp(long firstTime) {
        SPUtils.putLong(FIRST_DATE_TIMESTAMP, firstTime);
    }

    public final long getFirstDateTimestamp() {
        // Unlike isStartNewActivity, a missing key here yields the current time rather than 0.
        return SPUtils.getLong(FIRST_DATE_TIMESTAMP, System.currentTimeMillis());
    }

    public final void saveLastPlayTimestamp(long playTime) {
        SPUtils.putLong(LAST_TIME_PLAY_TIMESTAMP, playTime);
    }

    public final long getLastPlayTimestamp() {
        // A missing key yields the current time, so a game that was never played looks as if it
        // was just played.
        return SPUtils.getLong(LAST_TIME_PLAY_TIMESTAMP, System.currentTimeMillis());
    }


    /**
     * True only when both counters are non-zero; for example, 3 Huawei shards and 0 iPhone shards
     * gives false.
     */
    public final boolean lastTimeHasShard() {
        int huaWeiShardCount = SPUtils.getInt(HUAWEI_SHARD_COUNT, 0);
        int iphoneShardCount = SPUtils.getInt(IPHONE_SHARD_COUNT, 0);
        return !(huaWeiShardCount == 0 || iphoneShardCount == 0);
    }

    public final int getHuaWeiShardCount() {
        return SPUtils.getInt(HUAWEI_SHARD_COUNT, 0);
    }

    public final int getIphoneShardCount() {
        return SPUtils.getInt(IPHONE_SHARD_COUNT, 0);
    }

    public final void setIPhoneCount(int count) {
        SPUtils.putInt(IPHONE_SHARD_COUNT, count);
    }

    public final void setHuaWeiCount(int count) {
        SPUtils.putInt(HUAWEI_SHARD_COUNT, count);
    }

    public final void setTodayCanPlayTime(int todayCanPlayTime) {
        SPUtils.putInt(TODAY_CAN_PLAY_TIME, todayCanPlayTime);
    }

    /**
     * 获取今日可抽奖次数
     */
    public final int getCanLotteryTime() {
        // Defaults to 0, so no draws are available until setTodayCanPlayTime has stored a value.
        return SPUtils.getInt(TODAY_CAN_PLAY_TIME, 0);
    }


    public final long getLastTimeAdd() {
        // Defaults to 0 when nothing has been saved.
        return SPUtils.getLong(LAST_TIME_ADD, 0L);
    }

    public final void saveLastTimeAdd(long lastTimeAdd) {
        SPUtils.putLong(LAST_TIME_ADD, lastTimeAdd);
    }

    public final void saveShowAddLotteryTime(boolean showAdd) {
        SPUtils.putBoolean(IS_SHOW_ADD_LOTTERY_TIME, showAdd);
    }

    public final boolean isShowAddLotteryTime() {
        // Defaults to false until saveShowAddLotteryTime stores a value.
        return SPUtils.getBoolean(IS_SHOW_ADD_LOTTERY_TIME, false);
    }
}
