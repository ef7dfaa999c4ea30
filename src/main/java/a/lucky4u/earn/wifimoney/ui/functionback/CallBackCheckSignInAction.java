/*
 * Wraps a NewUserLotteryCallBack as a no-argument Kotlin function. Invoking it runs the
 * check-sign-in function held by the callback's proxy and returns Unit.
 */
package a.lucky4u.earn.wifimoney.ui.functionback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class CallBackCheckSignInAction extends Lambda implements Function0 {
    final NewUserLotteryCallBack callBack;

    @Override
    public Object invoke() {
        this.execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        this.callBack.proxy.getCheckSignIn().invoke();
    }

    CallBackCheckSignInAction(NewUserLotteryCallBack callBack) {
        super(0);
        this.callBack = callBack;
    }
}
