package a.lucky4u.earn.wifimoney.steputils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.freeman.coffee.utils.SPUtils

/** At shutdown the step counter is about to start again from 0, so its last value is let go. */
class StepShutdownReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_SHUTDOWN == intent.action) SPUtils.put(StepService.KEY_LAST_COUNTER, 0L)
    }

    companion object {
        @JvmStatic
        fun enable(context: Context) = enableComponent(context, StepShutdownReceiver::class.java)
    }
}
