package a.lucky4u.earn.wifimoney.steputils

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

/** Starts the step count again after the device boots; off until enable() (the manifest declares it disabled). */
class StepBootCompleteReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_BOOT_COMPLETED != intent.action) return
        val service = Intent(context, StepService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(service) else context.startService(service)
    }

    companion object {
        @JvmStatic
        fun enable(context: Context) = enableComponent(context, StepBootCompleteReceiver::class.java)
    }
}

internal fun enableComponent(context: Context, cls: Class<*>) {
    context.packageManager.setComponentEnabledSetting(
        ComponentName(context, cls), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP
    )
}
