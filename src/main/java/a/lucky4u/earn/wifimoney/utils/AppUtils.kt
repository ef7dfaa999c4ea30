package a.lucky4u.earn.wifimoney.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object AppUtils {
    @JvmStatic
    fun inMainProcess(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val name = manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        return name == null || name == context.packageName
    }

    /** Whether the task's top activity is the named class. */
    @JvmStatic
    fun isActivityTop(context: Context?, className: String): Boolean {
        val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        @Suppress("DEPRECATION")
        return manager.getRunningTasks(1)?.firstOrNull()?.topActivity?.className == className
    }
}
