/*
 * Singleton that turns lottery-phone screen actions into UMEvent analytics events and sends each
 * one through _extrasKt.sendUMEvent. Each method takes an event name from EventConstant and fills
 * the tab, entry, extra or result slots with its string arguments. phoneDraw instead reads the
 * remaining draws and both shard counts from SPLotteryPhoneDataUtils itself, so it reports
 * whatever is stored at the moment of the call.
 */
package a.lucky4u.earn.wifimoney.ui.game.lotteryphone;

import a.lucky4u.earn.wifimoney._extrasKt;
import a.lucky4u.earn.wifimoney.constant.EventConstant;

import com.eltetix.statistics.protocol.UMEvent;

public final class LotteryPhoneStatisticHelper {
    public static final LotteryPhoneStatisticHelper INSTANCE = new LotteryPhoneStatisticHelper();

    private  LotteryPhoneStatisticHelper() {
    }

    public final void phonePageShow() {
        _extrasKt.sendUMEvent(new UMEvent(EventConstant.INSTANCE.getEVENT_PHONEPAGE_SHOW()));
    }

    /**
     * The Huawei count goes into tab and the iPhone count into entry. receiveAwards uses the same
     * mapping, so the two events line up field by field.
     */
    public final void aistributionAwards(String hwCount, String iphoneCount) {
        UMEvent umEvent = new UMEvent(EventConstant.INSTANCE.getEVENT_AISTRIBUTION_AWARDS())
                .setTab(hwCount)
                .setEntry(iphoneCount);
        _extrasKt.sendUMEvent(umEvent);
    }

    public final void receiveAwards(String hwCount, String iphoneCount) {
        UMEvent umEvent = new UMEvent(EventConstant.INSTANCE.getEVENT_RECEIVE_AWARDS())
                .setTab(hwCount)
                .setEntry(iphoneCount);
        _extrasKt.sendUMEvent(umEvent);
    }

    public final void phoneDraw(String result) {
        // These values are read at call time. If a draw count stored as 3 is lowered to 2 before
        // this runs, the event carries 2.
        int canLotteryTime = SPLotteryPhoneDataUtils.INSTANCE.getCanLotteryTime();
        int huaWeiShardCount = SPLotteryPhoneDataUtils.INSTANCE.getHuaWeiShardCount();
        int iphoneShardCount = SPLotteryPhoneDataUtils.INSTANCE.getIphoneShardCount();


        // The slots are tab for draws left, entry for Huawei shards, extra for iPhone shards and
        // result for the caller's string.
        UMEvent umEvent = new UMEvent(EventConstant.INSTANCE.getEVENT_PHONE_DRAW())
                .setTab(String.valueOf(canLotteryTime))
                .setEntry(String.valueOf(huaWeiShardCount))
                .setExtra(String.valueOf(iphoneShardCount))
                .setResult(result);

        _extrasKt.sendUMEvent(umEvent);
    }

    public final void receiveDraw() {
        _extrasKt.sendUMEvent(new UMEvent(EventConstant.INSTANCE.getEVENT_RECEIVE_DRAW()));
    }

    public final void phoneClick(String tab) {
        UMEvent umEvent = new UMEvent(EventConstant.INSTANCE.getEVENT_PHONE_CLICK())
                .setTab(tab);
        _extrasKt.sendUMEvent(umEvent);
    }

    public final void phoneDoubleDraw(String tab) {
        UMEvent umEvent = new UMEvent(EventConstant.INSTANCE.getEVENT_PHONE_DOUBLEDRAW())
                .setTab(tab);
        _extrasKt.sendUMEvent(umEvent);
    }
}
