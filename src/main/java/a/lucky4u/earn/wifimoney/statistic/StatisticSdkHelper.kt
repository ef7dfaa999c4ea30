package a.lucky4u.earn.wifimoney.statistic

import a.lucky4u.earn.wifimoney.utils.CheckTimeUtils
import android.annotation.SuppressLint
import android.content.Context
import com.eltetix.common.utils.AppInfoUtils
import com.eltetix.statistics.StatisticsManager
import com.eltetix.statistics.StatisticsSdk
import com.eltetix.statistics.protocol.ProtocolActionEntity
import io.reactivex.schedulers.Schedulers

/** The statistics client of the app: its events, the user properties, the 19 (active user) upload and the daily task. */
@SuppressLint("StaticFieldLeak")
object StatisticSdkHelper {
    private var context: Context? = null
    private var dailyTask: Runnable? = null

    /** Starts the client; dailyTask runs once a day from the main process. */
    @JvmStatic
    fun init(context: Context, dailyTask: Runnable) {
        this.context = context.applicationContext
        this.dailyTask = dailyTask
        StatisticsSdk.getInstance().init(context)
    }

    @JvmStatic
    fun onMainProcessCreate() = runDailyTaskIfDue()

    /** The active-user upload, every 8 hours (schedule.Pre8HourScheduleTask); it also runs a daily task that is due. */
    @JvmStatic
    fun upload19(context: Context?) {
        val channel = context?.let { AppInfoUtils.getChannel(it) } ?: ""
        StatisticsManager.getInstance().onEvent(ProtocolActionEntity("19").setChannel(channel))
        runDailyTaskIfDue()
    }

    @JvmStatic
    fun uploadProperty(key: String, value: String) {
        StatisticsManager.getInstance().onEvent(ProtocolActionEntity(key).setValue(value))
    }

    @JvmStatic
    fun statisticActionRealTime(event: ProtocolActionEntity) {
        StatisticsManager.getInstance().onEvent(event)
    }

    private fun runDailyTaskIfDue() {
        val prefs = context?.getSharedPreferences("statistic", Context.MODE_PRIVATE) ?: return
        val task = dailyTask ?: return
        val now = System.currentTimeMillis()
        if (CheckTimeUtils.isTheSameDay(prefs.getLong("daily_task_time", 0L), now)) return
        prefs.edit().putLong("daily_task_time", now).apply()
        Schedulers.io().scheduleDirect(task)
    }
}
