/*
 * A single shared zero-argument Kotlin function that does nothing and returns Unit.
 * NewUserRewardDialog passes it as the last argument to SplashButton.runAnimation, so no new
 * object is made on each tick.
 */
package a.lucky4u.earn.wifimoney.ui.functionback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// No-op completion callback for the splash button's animation.
final class NewUserRewardDialog$buttonAnimation$subscribe$1$1 extends Lambda<Unit> implements Function0<Unit> {
    public static final NewUserRewardDialog$buttonAnimation$subscribe$1$1 INSTANCE = new NewUserRewardDialog$buttonAnimation$subscribe$1$1();

    NewUserRewardDialog$buttonAnimation$subscribe$1$1() {
        // super(0) sets the function's arity to zero.
        super(0);
    }

    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
