package a.lucky4u.earn.wifimoney.buyuser

import a.lucky4u.earn.wifimoney.statistic.StatisticSdkHelper
import android.content.Context

/** The channel the user was bought through: kept from the first start on, and told to the statistics. */
object BuyChannelIntegrator {
    private const val PREFS = "buy_channel"

    @JvmStatic
    fun init(context: Context, isMainProcess: Boolean, channel: String, uploadProperty: Boolean) {
        if (!isMainProcess) return
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val buyChannel = prefs.getString("channel", null) ?: channel.also { prefs.edit().putString("channel", it).apply() }
        if (uploadProperty) StatisticSdkHelper.uploadProperty("BUY_CHANNEL", buyChannel)
    }
}
