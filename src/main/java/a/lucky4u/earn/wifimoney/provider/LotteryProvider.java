/*
 * Looks up reward and lottery entries in the local database through the DbController singleton,
 * and hands out fixed integer ids that callers use without any database access. Lookups return
 * either one item, by id or by group, or a group's items as a new list sorted ascending by
 * sequence. A null Context gives null for single-item lookups and an empty list for list lookups,
 * so callers need no Context check. getQiPaoLottery also filters the group by the current user's
 * point balance before sorting.
 */
package a.lucky4u.earn.wifimoney.provider;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import a.lucky4u.earn.wifimoney.bean.LotteryItem;
import a.lucky4u.earn.wifimoney.dao.DbController;

import android.content.Context;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class LotteryProvider {
    /**
     * Shared instance for every caller; the private constructor below allows no other instance.
     */
    public static final LotteryProvider INSTANCE = new LotteryProvider();

    private LotteryProvider() {
    }

    /**
     * Null context returns null without touching the database; otherwise returns whatever
     * searchByGroup yields for group 9.
     */
    public final LotteryItem getTodayMissionLottery(Context context) {
        return context == null ? null : DbController.Companion.getInstance(context).searchByGroup(9);
    }

    /**
     * sortedWith returns a new sorted list, so the list from the database is left in its own
     * order; null context sorts an empty list and returns it empty.
     */
    public final List<LotteryItem> getSignInLottery(Context context) {
        return CollectionsKt.sortedWith(context == null ? new ArrayList() : DbController.Companion.getInstance(context).searchByGroupList(25), new Comparator<LotteryItem>() {
            public final int compare(LotteryItem a, LotteryItem b) {
                // Ascending by sequence; sortedWith is stable, so items with equal sequence keep
                // their database order.
                return ComparisonsKt.compareValues(Integer.valueOf(a.getSequence()), Integer.valueOf(b.getSequence()));
            }
        });
    }

    public final LotteryItem getBackRedPackageLottery(Context context) {
        return context == null ? null : DbController.Companion.getInstance(context).searchById(3156);
    }

    public final List<LotteryItem> getScratchCardLottery(Context context) {
        return CollectionsKt.sortedWith(context == null ? new ArrayList() : DbController.Companion.getInstance(context).searchByGroupList(17), new Comparator<LotteryItem>() {
            public final int compare(LotteryItem a, LotteryItem b) {
                return ComparisonsKt.compareValues(Integer.valueOf(a.getSequence()), Integer.valueOf(b.getSequence()));
            }
        });
    }

    /**
     * These getters each return a fixed constant and read nothing, so they work without a Context.
     */
    public final int getScratchWinOne() {
        return 3170;
    }

    public final int getScratchWinTwo() {
        return 3171;
    }

    public final int getScratchWinThree() {
        return 3172;
    }

    public final int getScratchWinFour() {
        return 3173;
    }

    public final int getScratchWinFive() {
        return 3174;
    }

    public final List<LotteryItem> getIdiomLottery(Context context) {
        return CollectionsKt.sortedWith(context == null ? new ArrayList() : DbController.Companion.getInstance(context).searchByGroupList(22), new Comparator<LotteryItem>() {
            public final int compare(LotteryItem a, LotteryItem b) {
                return ComparisonsKt.compareValues(Integer.valueOf(a.getSequence()), Integer.valueOf(b.getSequence()));
            }
        });
    }

    /**
     * Fixed constants, like the scratch ids above; no lookup is made.
     */
    public final int getIdiomRewardId() {
        return 3149;
    }

    public final int getIdiomRewardOneId() {
        return 3176;
    }

    public final int getIdiomRewardTwoId() {
        return 3177;
    }

    public final int getIdiomRewardThreeId() {
        return 3178;
    }

    public final int getIdiomRewardFourId() {
        return 3179;
    }

    public final int getIdiomRewardFiveId() {
        return 3180;
    }

    public final int getIdiomRewardSixId() {
        return 3181;
    }

    public final List<LotteryItem> getLuckyPanLottery(Context context) {
        return CollectionsKt.sortedWith(context == null ? new ArrayList() : DbController.Companion.getInstance(context).searchByGroupList(43), new Comparator<LotteryItem>() {
            public final int compare(LotteryItem a, LotteryItem b) {
                return ComparisonsKt.compareValues(Integer.valueOf(a.getSequence()), Integer.valueOf(b.getSequence()));
            }
        });
    }

    /**
     * Fixed constants; no database access.
     */
    public final int getLuckyPanExtraRewardOne() {
        return 3193;
    }

    public final int getLuckyPanExtraRewardTwo() {
        return 3194;
    }

    public final int getLuckyPanExtraRewardThree() {
        return 3195;
    }

    public final LotteryItem getStepLottery(Context context) {
        // Single item fetched by fixed id; null context gives null.
        return context == null ? null : DbController.Companion.getInstance(context).searchById(3197);
    }

    public final List<LotteryItem> getQiPaoLottery(Context context) {
        List lotteries = context == null ? new ArrayList() : DbController.Companion.getInstance(context).searchByGroupList(13);
        // Filtering works on this copy, so removals never change the list returned by
        // DbController.
        ArrayList temp = new ArrayList();
        temp.addAll(lotteries);
        Iterator iterator = temp.iterator();
        // Point balance is read once, so every item is tested against the same value. At exactly
        // 100000, point > 100000 is false and sequences 10-15 are removed.
        float point = UserDataProvider.INSTANCE.getUserData().getPoint();
        // Above 100000 points sequences 1-9 are dropped, otherwise sequences 10-15
        while (iterator.hasNext()) {
            LotteryItem next = (LotteryItem) iterator.next();
            int sequence;
            // Example: point 150000 drops sequences 1-9 and keeps 10-15; sequences outside 1-15
            // survive in both branches.
            if (point > 100000) {
                sequence = next.getSequence();
                if (1 <= sequence && 9 >= sequence) {
                    // Removing through the iterator avoids ConcurrentModificationException during
                    // the loop.
                    iterator.remove();
                }
            } else {
                sequence = next.getSequence();
                if (10 <= sequence && 15 >= sequence) {
                    iterator.remove();
                }
            }
        }
        // Remaining items are sorted ascending by sequence, like the other list lookups.
        return CollectionsKt.sortedWith(temp, new Comparator<LotteryItem>() {
            public final int compare(LotteryItem a, LotteryItem b) {
                return ComparisonsKt.compareValues(Integer.valueOf(a.getSequence()), Integer.valueOf(b.getSequence()));
            }
        });
    }

    /**
     * Remaining getters return fixed constants and need no Context.
     */
    public final int getNewUserRedPackage() {
        return 3158;
    }

    public final int getQiPaoRedPackageId() {
        return 3196;
    }

    public final int getBackLottery() {
        return 3190;
    }

    public final int getGoodsIdNewUser() {
        return 466;
    }

    public final int getGaoJiSignIn() {
        return 3191;
    }

    public final int getLuckPanDirect() {
        return 3142;
    }

    public final int getLuckPanDouble() {
        return 3143;
    }

    public final int getLuckPanShowAd() {
        return 3144;
    }

    public final int getLuckyPanRedPackage() {
        return 3192;
    }
}
