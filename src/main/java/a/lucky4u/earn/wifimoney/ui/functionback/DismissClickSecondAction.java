/*
 * Second wrapper around the same dismissClick function. showBackReward passes it beside
 * DismissClickAction, so either dialog action ends in one call to dismissClick.
 */
package a.lucky4u.earn.wifimoney.ui.functionback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class DismissClickSecondAction extends Lambda implements Function0 {
    final Function0 dismissClick;

    @Override
    public Object invoke() {
        this.execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        this.dismissClick.invoke();
    }

    DismissClickSecondAction(Function0 dismissClick) {
        super(0);
        this.dismissClick = dismissClick;
    }
}
