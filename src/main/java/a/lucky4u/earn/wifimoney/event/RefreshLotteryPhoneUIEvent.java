/*
 * Wraps a LotteryPhoneBean list given at construction. The getter returns that same list
 * reference, so any change to the list shows through every holder.
 */
package a.lucky4u.earn.wifimoney.event;

import a.lucky4u.earn.wifimoney.bean.LotteryPhoneBean;

import java.util.List;

public final class RefreshLotteryPhoneUIEvent {

    private final List<LotteryPhoneBean> data;

    public final List<LotteryPhoneBean> getData() {
        return data;
    }

    public RefreshLotteryPhoneUIEvent(List<LotteryPhoneBean> data) {
        this.data = data;
    }
}
