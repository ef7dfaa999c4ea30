package a.lucky4u.earn.wifimoney.steputils

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import org.freeman.coffee.utils.CoffeeUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StepServiceTest {

    /** Today's steps add up the step counter's moves, across a shutdown (the counter starts again from 0). */
    @Test
    fun stepsOfTheDayAddUpAcrossAReboot() {
        val app = RuntimeEnvironment.getApplication()
        CoffeeUtils.init(app)
        val service = Robolectric.buildService(StepService::class.java).create().get()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
        fun count(value: Float) = service.onSensorChanged(SensorEventBuilder.newBuilder(counter, floatArrayOf(value)).setTimestamp(1).build())

        count(1000f)
        count(1030f)
        StepShutdownReceiver().onReceive(app, Intent(Intent.ACTION_SHUTDOWN))
        count(20f)

        assertEquals("今日步数 50 步", shadowOf(notifications.allNotifications.last()).contentText.toString())
        service.onDestroy()
    }
}
