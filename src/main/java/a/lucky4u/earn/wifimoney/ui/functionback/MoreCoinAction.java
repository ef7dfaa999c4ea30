/*
 * Wraps the moreCoin function given to backNewUserLottery. The doubled result dialog gets it, and
 * invoking it calls moreCoin once and returns Unit.
 */
package a.lucky4u.earn.wifimoney.ui.functionback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class MoreCoinAction extends Lambda implements Function0 {
    final Function0 moreCoin;

    @Override
    public Object invoke() {
        this.execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        this.moreCoin.invoke();
    }

    MoreCoinAction(Function0 moreCoin) {
        super(0);
        this.moreCoin = moreCoin;
    }
}
