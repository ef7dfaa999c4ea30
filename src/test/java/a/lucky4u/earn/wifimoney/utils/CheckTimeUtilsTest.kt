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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckTimeUtilsTest {
    private val events = ArrayList<Boolean>()

    @Subscribe
    fun onTimeChange(event: TimeChangeEvent) {
        events.add(event.isSynchronize)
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
