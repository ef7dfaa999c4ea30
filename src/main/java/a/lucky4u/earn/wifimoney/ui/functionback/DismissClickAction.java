/*
 * Adapts a caller-supplied no-argument function to its own Lambda class. invoke calls execute,
 * which calls the wrapped dismissClick once, and then returns Unit.
 */
package a.lucky4u.earn.wifimoney.ui.functionback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class DismissClickAction extends Lambda implements Function0 {
    final Function0 dismissClick;

    @Override
    public Object invoke() {
        this.execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        this.dismissClick.invoke();
    }

    DismissClickAction(Function0 dismissClick) {
        super(0);
        this.dismissClick = dismissClick;
    }
}
