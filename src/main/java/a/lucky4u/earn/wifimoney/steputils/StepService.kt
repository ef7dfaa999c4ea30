package a.lucky4u.earn.wifimoney.steputils

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.event.RefreshNotification
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.receiver.MyReceiver
import a.lucky4u.earn.wifimoney.utils.CheckTimeUtils
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import org.freeman.coffee.utils.SPUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Counts today's steps from the step counter and keeps a notification up with them and the coin bubbles waiting
 * (a tap goes to receiver.MyReceiver, which opens the app).
 */
class StepService : Service(), SensorEventListener {

    override fun onCreate() {
        super.onCreate()
        startForeground(NOTIFICATION_ID, buildNotification())
        val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
        EventBus.getDefault().register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) = START_STICKY

    override fun onBind(intent: Intent?): IBinder? = null

    /** The counter counts from the last boot; the steps since its last value are added to today's. */
    override fun onSensorChanged(event: SensorEvent) {
        val counter = event.values[0].toLong()
        val last = SPUtils.getLong(KEY_LAST_COUNTER, -1L)
        val now = System.currentTimeMillis()
        var today = if (CheckTimeUtils.isTheSameDay(SPUtils.getLong(KEY_STEP_TIME, 0L), now)) SPUtils.getLong(KEY_TODAY_STEP, 0L) else 0L
        if (last in 0..counter) today += counter - last
        SPUtils.put(KEY_TODAY_STEP, today)
        SPUtils.put(KEY_STEP_TIME, now)
        SPUtils.put(KEY_LAST_COUNTER, counter)
        refreshNotification(RefreshNotification())
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshNotification(event: RefreshNotification) {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(NOTIFICATION_ID, buildNotification())
    }

    private fun buildNotification(): Notification {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        }
        val steps = if (CheckTimeUtils.isTheSameDay(SPUtils.getLong(KEY_STEP_TIME, 0L), System.currentTimeMillis())) SPUtils.getLong(KEY_TODAY_STEP, 0L) else 0L
        val bubbles = UserDataProvider.getQiPaoMark(this).values.sumOf { it.showCount }
        val text = getString(R.string.step_notification, steps) + if (bubbles > 0) getString(R.string.step_notification_bubbles, bubbles) else ""
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_logo)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(text)
            .setContentIntent(PendingIntent.getBroadcast(this, 0, Intent(this, MyReceiver::class.java), flags))
            .setOngoing(true)
            .build()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        (getSystemService(Context.SENSOR_SERVICE) as SensorManager).unregisterListener(this)
        super.onDestroy()
    }

    companion object {
        private const val NOTIFICATION_ID = 1001
        private const val CHANNEL_ID = "step"
        private const val KEY_TODAY_STEP = "TODAY_STEP"
        private const val KEY_STEP_TIME = "TODAY_STEP_TIME"
        const val KEY_LAST_COUNTER = "STEP_LAST_COUNTER"
    }
}
