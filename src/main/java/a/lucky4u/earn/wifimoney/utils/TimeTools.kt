package a.lucky4u.earn.wifimoney.utils

import java.util.Locale

object TimeTools {
    /** A time span in milliseconds as "HH:mm:ss" (hours may exceed 24); a negative span shows as zero. */
    fun getGapTime(time: Long): String {
        val seconds = Math.max(time, 0L) / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }
}
