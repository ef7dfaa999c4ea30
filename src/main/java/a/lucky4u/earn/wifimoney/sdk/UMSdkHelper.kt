package a.lucky4u.earn.wifimoney.sdk

import a.earn.network.utils.LogUtil
import android.content.Context
import com.eltetix.statistics.StatisticsManager
import com.eltetix.statistics.protocol.ProtocolActionEntity

/** The app's analytics events (named Umeng events with string values), handed to the statistics client. */
object UMSdkHelper {
    private const val TAG = "UMSdkHelper"

    @JvmStatic
    fun initUMSdk(context: Context) {
        LogUtil.d(TAG, "init " + context.packageName)
    }

    @JvmStatic
    fun onEvent(eventId: String) = onEvent(eventId, emptyMap())

    @JvmStatic
    fun onEvent(eventId: String, data: Map<String, String>?) {
        val event = ProtocolActionEntity(eventId)
        data?.let { event.params.putAll(it) }
        LogUtil.d(TAG, event.toString())
        StatisticsManager.getInstance().onEvent(event)
    }

    /** An event built value by value: Event("page_click").addValue("key1", "1").sendEvent(). */
    class Event(private val eventId: String) {
        private val values = LinkedHashMap<String, String>()

        fun addValue(key: String, value: String): Event {
            values[key] = value
            return this
        }

        fun sendEvent() = onEvent(eventId, values)
    }
}
