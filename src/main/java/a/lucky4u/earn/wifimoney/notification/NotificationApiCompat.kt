package a.lucky4u.earn.wifimoney.notification

import android.annotation.SuppressLint
import android.content.Context

object NotificationApiCompat {
    /** Closes the notification shade (StatusBarManager.collapsePanels, a hidden API; devices that refuse keep it open). */
    @JvmStatic
    @SuppressLint("WrongConstant")
    fun collapseStatusBar(context: Context) {
        try {
            val statusBar = context.getSystemService("statusbar") ?: return
            statusBar.javaClass.getMethod("collapsePanels").invoke(statusBar)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
