/*
 * Supplies the lucky wheel's rules from the user's turntable probability config and keeps daily
 * play state in shared preferences. Draw counts are kept per day: currentDayTimes clears a stale
 * count when read, and updateRemain increments it and stamps the draw time, and that count decides
 * which extra rewards are reachable. The slot layout is built once into a static array, and a
 * weighted random pick over it gives the stopping slot; coin and gift outcomes come from ranges
 * and weights in the same config. Extra reward claims and the red packet cooldown use their own
 * preference keys and expire by day or by deadline.
 */
package a.lucky4u.earn.wifimoney.ui.game.luckyPan;

import a.earn.network.utils.LogUtil;
import a.lucky4u.earn.wifimoney.WiFiMoneyApplication;
import a.lucky4u.earn.wifimoney._extrasKt;
import a.lucky4u.earn.wifimoney.bean.AwardsBean;
import a.lucky4u.earn.wifimoney.bean.LotteryItem;
import a.lucky4u.earn.wifimoney.bean.TurntableProbabilityBean;
import a.lucky4u.earn.wifimoney.provider.LotteryProvider;
import a.lucky4u.earn.wifimoney.provider.UserDataProvider;

import android.text.format.DateUtils;

import com.eltetix.common.storage.PreferencesHelper;
import com.eltetix.statistics.protocol.ProtocolActionEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class LuckyPanConfigProvider implements IConfigProvider {

    private static final String LUCKY_PAN_IS_AUTO = "lucky_pan_is_auto";
    private final Random mRandom = new Random();
    private static final int totalItmes = 8;
    /**
     * Draw counts at which extra rewards unlock, given to reward items in list order;
     * isNeedExtraTips checks the same four thresholds.
     */
    public static int[] circles = {10, 30, 80, 100};

    /**
     * Read once per provider; it is null when the user data has no turntable config, and most
     * methods below parse its strings directly.
     */
    private final TurntableProbabilityBean turntableProbability = UserDataProvider.INSTANCE.getTurntableProbability();

    public LuckyPanConfigProvider() {

    }


    @Override
    public int limitAday() {
        // The limit is stored as a string; a non-numeric value throws NumberFormatException.
        return Integer.parseInt(turntableProbability.getLimit());
    }

    private static final String LAST_PRIZE_DRAW_TIME = "last_prize_draw_time";
    private static final String PRIZE_DRAW_TIMES_TODAY = "prize_draw_times_today";

    @Override
    public int currentDayTimes() {
        // A count from an earlier day is zeroed when read, so the first check on a new day returns
        // 0 even before any draw.
        if (!DateUtils.isToday(getLastPrizeDrawTime())) {
            PreferencesHelper.getDefault().putInt(PRIZE_DRAW_TIMES_TODAY, 0);
        }
        return PreferencesHelper.getDefault().getInt(PRIZE_DRAW_TIMES_TODAY, 0);
    }

    @Override
    public void updateRemain() {
        // When the last draw was on an earlier day, the count restarts at 1 instead of adding to
        // the old total.
        if (DateUtils.isToday(getLastPrizeDrawTime())) {
            int counts = currentDayTimes() + 1;
            PreferencesHelper.getDefault().putInt(PRIZE_DRAW_TIMES_TODAY, counts);
        } else {
            PreferencesHelper.getDefault().putInt(PRIZE_DRAW_TIMES_TODAY, 1);
        }
        PreferencesHelper.getDefault().putLong(LAST_PRIZE_DRAW_TIME, System.currentTimeMillis());

        int times = currentDayTimes();
        // Milestone counts send an Extra_draw event whose tab maps 5 to "0", 30 to "1", 60 to "2",
        // 100 to "3" and 80 to "4".
        if (times == 5 || times == 30 || times == 80 || times == 100 || times == 60) {
            String tab = "";
            if (times == 5) {
                tab = "0";
            } else if (times == 30) {
                tab = "1";
            } else if (times == 60) {
                tab = "2";
            } else if (times == 80) {
                tab = "4";
            } else if (times == 100) {
                tab = "3";
            }
            _extrasKt.sendUMEvent(new ProtocolActionEntity("Extra_draw").setTab(tab));


        }
    }

    @Override
    public long getLastPrizeDrawTime() {
        return PreferencesHelper.getDefault().getLong(LAST_PRIZE_DRAW_TIME, 0L);
    }

    @Override
    public boolean isAutoStart() {
        // Auto start defaults to true until changeAutoStart stores a value.
        return PreferencesHelper.getDefault().getBoolean(LUCKY_PAN_IS_AUTO, true);
    }

    @Override
    public void changeAutoStart(boolean auto) {
        PreferencesHelper.getDefault().putBoolean(LUCKY_PAN_IS_AUTO, auto);
    }

    @Override
    public CoinType getCoinType(int coinNumber) {
        // Each config value is a "start-end" string, inclusive at both ends. Ranges are checked
        // gain, then double, then ad, so overlapping ranges resolve to the first match: coin_gain
        // "1-50" and coinNumber 30 give DIRECT. A number outside every range, or any parse error,
        // yields DOUBLE.
        try {
            String coinGain = turntableProbability.getCoin_gain();
            String[] gainArray = coinGain.split("-");
            int gainStart = Integer.parseInt(gainArray[0]);
            int gainEnd = Integer.parseInt(gainArray[1]);
            String coinDouble = turntableProbability.getCoin_double();
            String[] doubleArray = coinDouble.split("-");
            int doubleStart = Integer.parseInt(doubleArray[0]);
            int doubleEnd = Integer.parseInt(doubleArray[1]);
            String coinAd = turntableProbability.getCoin_ad();
            String[] adArray = coinAd.split("-");
            int coinAdStart = Integer.parseInt(adArray[0]);
            int coinAdEnd = Integer.parseInt(adArray[1]);
            if (coinNumber >= gainStart && coinNumber <= gainEnd) {
                return CoinType.DIRECT;
            }
            if (coinNumber >= doubleStart && coinNumber <= doubleEnd) {
                return CoinType.DOUBLE;
            }
            if (coinNumber >= coinAdStart && coinNumber <= coinAdEnd) {
                return CoinType.SHOW_AD;
            }
        } catch (Exception e) {

        }

        return CoinType.DOUBLE;
    }

    @Override
    public CoinType getCoinType() {
        // nextInt(100) returns 0 to 99: 0 to 10 (11 values) gives DIRECT, 11 to 50 (40 values)
        // DOUBLE, 51 to 99 (49 values) SHOW_AD.
        int random = mRandom.nextInt(100);
        if (random <= 10) {
            // 直接领取
            return CoinType.DIRECT;
        } else if (random <= 50) {
            // 翻倍领取
            return CoinType.DOUBLE;
        } else {
            // 视频领取
            return CoinType.SHOW_AD;
        }
    }


    /**
     * Static cache shared by every provider instance; once built it is not rebuilt for the life of
     * the process, even if the config changes.
     */
    private static LuckyPanItem[] luckyPanItems;

    @Override
    public int getLuckyPanIndex() {

        // Weighted pick: sum the weights of distinct items, then walk them, adding up weight until
        // the running share exceeds a random number in [0,1). With weight 10 on four coin slots, 5
        // on three gift slots and 0 on the red packet, the sum is 55; random 0.5 passes 20/55 and
        // 25/55 and stops at slot 4 (35/55, about 0.64).
        List<LuckyPanItem> luckyPanItems = Arrays.asList(this.getLuckyPanItems());
        List<LuckyPanItem> luckyPanItemList = new ArrayList<>();
        double sum = 0;
        for (LuckyPanItem luckyPanItem : luckyPanItems) {
            // Duplicates, as judged by LuckyPanItem's equals, are counted once.
            if (!luckyPanItemList.contains(luckyPanItem)) {
                luckyPanItemList.add(luckyPanItem);
                sum = luckyPanItem.getWeight() + sum;
            }
        }
        double randomNumber = Math.random();
        double current = 0;
        // Fallback when no slot wins. For example, when every weight is 0, current/sum is NaN and
        // never compares greater, so slot 0's position is returned.
        LuckyPanItem item = luckyPanItems.get(0);
        for (LuckyPanItem luckyPanItem : luckyPanItemList) {
            LuckyPanItem targetLuckPanItem = luckyPanItem;
            current = current + targetLuckPanItem.getWeight();
            // The strict comparison means a zero-weight slot is never chosen, since it adds
            // nothing to the running total.
            if (current / sum > randomNumber) {
                item = targetLuckPanItem;
                LogUtil.e("LuckyPanFragment", "targetLuckPanItem" + targetLuckPanItem);
                break;

            } else {
                continue;
            }
        }

        LogUtil.e("LuckyPanFragment", "randomNumber = " + randomNumber + " \n item = " + item);
        return item.position;
    }

    @Override
    public LuckyPanItem[] getLuckyPanItems() {
        if (luckyPanItems != null) {
            return luckyPanItems;
        }

        // Eight slots: index 1 is the red packet slot built with money_gift, the other odd indices
        // are gift slots with weight_gift, and even indices are coin slots with weight_coin; each
        // gets its index i as the last argument.
        luckyPanItems = new LuckyPanItem[totalItmes];

        int giftweight = Integer.parseInt(turntableProbability.getWeight_gift());
        int money = 0;

        // A missing money_gift passes 0 for the red packet slot instead of failing to parse.
        if (turntableProbability.getMoney_gift() != null) {
            money = Integer.parseInt(turntableProbability.getMoney_gift());
        }

        int coinweiht = Integer.parseInt(turntableProbability.getWeight_coin());

        for (int i = 0; i < totalItmes; i++) {
            if (i == 1) {
                luckyPanItems[i] = new LuckyPanItem(3, "红包+" + i, money, i);
            } else if (i % 2 == 1) {
                luckyPanItems[i] = new LuckyPanItem(0, "礼物+" + i, giftweight, i);
            } else {
                luckyPanItems[i] = new LuckyPanItem(1, "金币+" + i, coinweiht, i);
            }
        }

        return luckyPanItems;
    }

    @Override
    public GiftType getGiftType() {
        String weigt_gift_ad = turntableProbability.getWeight_gift_ad();
        int adweight = Integer.parseInt(weigt_gift_ad);
        // The chance of GIFT_B is the ad weight over ad plus gain: ad 30 and gain 70 give 0.3. If
        // both are 0 the division is NaN, the comparison fails and GIFT_A is returned every time.
        int totalweght = Integer.parseInt(turntableProbability.getWeight_gift_gain()) + adweight;

        float probability = adweight * 1f / (totalweght * 1f);
        return Math.random() <= probability ? GiftType.GIFT_B : GiftType.GIFT_A;
    }

    @Override
    public List<ExtraRewardItem> getExtraRewardItems() {
        List<ExtraRewardItem> list = new ArrayList<ExtraRewardItem>();

        int times = currentDayTimes();

        // Only lottery entries whose id matches one of the three extra reward ids become items,
        // each paying the integer content of its first award.
        List<LotteryItem> luckPanLottery = LotteryProvider.INSTANCE.getLuckyPanLottery(WiFiMoneyApplication.getInstance().getApplicationContext());

        List<Integer> extraList = new ArrayList<>();
        extraList.add(LotteryProvider.INSTANCE.getLuckyPanExtraRewardOne());
        extraList.add(LotteryProvider.INSTANCE.getLuckyPanExtraRewardTwo());
        extraList.add(LotteryProvider.INSTANCE.getLuckyPanExtraRewardThree());
        for (int i = 0; i < luckPanLottery.size(); i++) {
            LotteryItem lotteryItem = luckPanLottery.get(i);
            if (!extraList.contains(lotteryItem.getId())) {
                continue;
            }
            List<AwardsBean> awards = lotteryItem.getAwards();
            String money = awards.get(0).getContent();
            // Every item starts at circles[0]; the next loop overwrites it by list position.
            list.add(new ExtraRewardItem(Integer.parseInt(money), circles[0], lotteryItem.getId()));

        }
        // Thresholds follow list order: the first item needs 10 draws, the second 30, the third
        // 80, the fourth 100; any item past the fourth keeps 10.
        for (int i = 0; i < list.size(); i++) {

            if (i < circles.length) {
                list.get(i).setRewardCount(circles[i]);
            }

        }

        for (ExtraRewardItem extraRewardItem : list) {
            // Items whose threshold today's count has not reached keep the state they were built
            // with. With 35 draws, the 10 and 30 items are checked and the 80 item is left alone.
            if (extraRewardItem.getRewardCount() <= times) {
                if (haveReward(String.valueOf(extraRewardItem.getRewardCount()))) {
                    // already claimed today
                    extraRewardItem.setState(2);
                } else {

                    // reached but not claimed yet
                    extraRewardItem.setState(1);
                }
            }
        }


        return list;

    }

    private boolean haveReward(String s) {
        boolean reward = false;
        // A claim stamped on an earlier day is cleared and reported as unclaimed, so each
        // threshold can be claimed once per day.
        if (!DateUtils.isToday(PreferencesHelper.getInstance("extra_reward").getLong("last_extra_reward_time_" + s, 0L))) {
            PreferencesHelper.getInstance("extra_reward").putBoolean(s, false);
        } else {
            reward = PreferencesHelper.getInstance("extra_reward").getBoolean(s, false);
        }
        return reward;
    }

    @Override
    public void extraReward(ExtraRewardItem item) {
        // The key is the reward count, so items sharing a threshold share one claim record, and
        // the timestamp written here is what haveReward checks first.
        PreferencesHelper.getInstance("extra_reward").putLong("last_extra_reward_time_" + String.valueOf(item.getRewardCount()), System.currentTimeMillis());

        PreferencesHelper.getInstance("extra_reward").putBoolean(String.valueOf(item.getRewardCount()), true);
        item.setState(2);
    }

    private static final String RED_PACKAGE_NEXT_TIME = "red_package_next_time";

    /**
     * Keeps when the next red packet may be won: the wheel pays coins on the red packet slot until then.
     */
    public void updateRedPackage(int seconds) {
        // Multiplying by 1000L keeps the product in long, so large values do not overflow int; 600
        // sets the deadline ten minutes from now.
        PreferencesHelper.getDefault().putLong(RED_PACKAGE_NEXT_TIME, System.currentTimeMillis() + seconds * 1000L);
    }

    public boolean isRedPackageReady() {
        // With no stored deadline, the default 0 makes the red packet ready at once.
        return System.currentTimeMillis() >= PreferencesHelper.getDefault().getLong(RED_PACKAGE_NEXT_TIME, 0L);
    }

    @Override
    public boolean isNeedExtraTips() {
        boolean need = false;

        int times = currentDayTimes();

        for (int target : circles) {
            // Calls haveReward, so this check also clears stale claim flags from earlier days.
            if (target <= times && !haveReward(String.valueOf(target))) {
                need = true;
                break;
            }
        }

        return need;
    }


}
