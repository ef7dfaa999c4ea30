/*
 * Immutable holder for one boolean flag, fixed at construction and read through isAutoLottery.
 */
package a.lucky4u.earn.wifimoney.ui.game.luckyPan;

public class AutoLotteryEvent {
    private boolean isAutoLottery;

    public AutoLotteryEvent(boolean isAutoLottery) {
        this.isAutoLottery = isAutoLottery;
    }

    public boolean isAutoLottery() {
        return isAutoLottery;
    }
}
