/*
 * Rx error consumer that only prints each Throwable's stack trace.
 */
package a.lucky4u.earn.wifimoney.ui.game.luckyPan

import io.reactivex.functions.Consumer

object LuckyPanExtraRewardErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
