package a.lucky4u.earn.wifimoney.ui.game.luckyPan;

import java.util.List;

/**
 * The lucky wheel's settings and the day's state: spins, auto-spin, the slots and their prizes, and the extra
 * rewards for reaching a number of spins.
 */
public interface IConfigProvider {
    int limitAday();

    int currentDayTimes();

    /** Counts one more spin today. */
    void updateRemain();

    long getLastPrizeDrawTime();

    boolean isAutoStart();

    void changeAutoStart(boolean auto);

    CoinType getCoinType(int coinNumber);

    CoinType getCoinType();

    /** The slot the next spin stops on. */
    int getLuckyPanIndex();

    LuckyPanItem[] getLuckyPanItems();

    GiftType getGiftType();

    List<ExtraRewardItem> getExtraRewardItems();

    /** Marks an extra reward as claimed today. */
    void extraReward(ExtraRewardItem item);

    boolean isNeedExtraTips();
}
