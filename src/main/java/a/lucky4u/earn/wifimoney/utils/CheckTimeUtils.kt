package a.lucky4u.earn.wifimoney.utils

import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

object CheckTimeUtils {
    /** How far the device clock may be off the server's time and still be trusted. */
    private val MAX_CLOCK_GAP = TimeUnit.MINUTES.toMillis(5)

    fun isTheSameDay(time1: Long, time2: Long) = differentDays(time1, time2) == 0

    /** Calendar days from one time to another: 0 the same day, 1 the next day, negative when to is earlier. */
    fun differentDays(from: Long, to: Long): Int {
        val start = startOfDay(from)
        val end = startOfDay(to)
        // Rounded, since a day with a clock change is 23 or 25 hours long.
        return Math.round((end - start) / TimeUnit.DAYS.toMillis(1).toDouble()).toInt()
    }

    private fun startOfDay(time: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /** Whether the device clock can be trusted: the server has told its time and the clock is within 5 minutes of it. */
    fun checkLocalTime(): Boolean {
        val serverTime = UserDataProvider.systemTime
        return serverTime > 0 && Math.abs(System.currentTimeMillis() - serverTime) <= MAX_CLOCK_GAP
    }

    /** Seconds as "mm:ss", or "H:mm:ss" from an hour up. */
    fun secondToTime(second: Long): String {
        val s = Math.max(second, 0L)
        return if (s >= 3600) String.format(Locale.US, "%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
        else String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
    }
}
