package a.lucky4u.earn.wifimoney.utils

import a.lucky4u.earn.wifimoney.event.TimeChangeEvent
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import android.app.Application
import org.freeman.coffee.utils.CoffeeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckTimeUtilsTest {
    private val events = ArrayList<Boolean>()

    @Subscribe
    fun onTimeChange(event: TimeChangeEvent) {
        events.add(event.isSynchronize)
    }

    private fun at(day: Int, hour: Int, minute: Int): Long =
        Calendar.getInstance().apply { set(2024, Calendar.MARCH, day, hour, minute, 0) }.timeInMillis

    @Test
    fun calendarDaysNotHours() {
        assertTrue(CheckTimeUtils.isTheSameDay(at(10, 0, 1), at(10, 23, 59)))
        assertFalse(CheckTimeUtils.isTheSameDay(at(10, 23, 59), at(11, 0, 1)))
        assertEquals(1, CheckTimeUtils.differentDays(at(10, 23, 59), at(11, 0, 1)))
        assertEquals(31, CheckTimeUtils.differentDays(at(1, 12, 0), at(1, 12, 0) + 31L * 24 * 3600 * 1000))
        // A clock set back gives a negative count, which breaks a sign-in streak.
        assertEquals(-2, CheckTimeUtils.differentDays(at(12, 8, 0), at(10, 20, 0)))
        assertEquals("01:05", CheckTimeUtils.secondToTime(65))
        assertEquals("1:00:05", CheckTimeUtils.secondToTime(3605))
    }

    /** The device clock is trusted only once the server told its time, and only within 5 minutes of it. */
    @Test
    fun localTimeCheckedAgainstServerTime() {
        CoffeeUtils.init(RuntimeEnvironment.getApplication())
        EventBus.getDefault().register(this)
        try {
            assertFalse(CheckTimeUtils.checkLocalTime())
            UserDataProvider.putSystemTime(System.currentTimeMillis() + 60_000L)
            assertTrue(CheckTimeUtils.checkLocalTime())
            UserDataProvider.putSystemTime(System.currentTimeMillis() - 10 * 60_000L)
            assertFalse(CheckTimeUtils.checkLocalTime())
            assertEquals(listOf(true, false), events)
        } finally {
            EventBus.getDefault().unregister(this)
        }
    }
}
