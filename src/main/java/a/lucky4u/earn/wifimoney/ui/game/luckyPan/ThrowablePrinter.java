/*
 * RxJava error consumer that prints each throwable's stack trace; one shared INSTANCE serves every
 * subscriber.
 */
package a.lucky4u.earn.wifimoney.ui.game.luckyPan;

import io.reactivex.functions.Consumer;

final class ThrowablePrinter<T> implements Consumer<Throwable> {
    public static final ThrowablePrinter INSTANCE = new ThrowablePrinter();

    @Override
    public final void accept(Throwable t) {
        t.printStackTrace();
    }
}
