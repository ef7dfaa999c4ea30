/*
 * Callback interface that LotteryPhoneProxy holds weakly and calls to drive its screen.
 */
package a.lucky4u.earn.wifimoney.ui.game.lotteryphone.proxy;

public interface LotteryCtrlCallBack {

    void showOldShardDialog();

    void startNewActivity();

    void showBatteryAnimator(boolean show);
}
