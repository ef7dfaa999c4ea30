/*
 * A stateless, argument-free callback whose invoke does nothing and returns Unit; its shared
 * INSTANCE is handed to SplashButton.runAnimation from the double-reward dialog's button loop.
 */
package a.lucky4u.earn.wifimoney.ui.functionback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class ButtonRunAnimationCallback extends Lambda implements Function0 {
    public static final ButtonRunAnimationCallback INSTANCE = new ButtonRunAnimationCallback();

    @Override
    public Object invoke() {
        this.doInvoke();
        return Unit.INSTANCE;
    }

    public final void doInvoke() {
    }

    ButtonRunAnimationCallback() {
        super(0);
    }
}
