package a.lucky4u.earn.wifimoney.ui.game.luckyPan

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.WiFiMoneyApplication
import org.freeman.coffee.utils.ToastUtils

/** Refuses a spin once the day's spins are used up, with a toast. */
object LuckPanInterceptor {
    fun intercept(provider: IConfigProvider): Boolean {
        if (provider.currentDayTimes() < provider.limitAday()) return false
        val app = WiFiMoneyApplication.getApplication()
        ToastUtils.show(app, app.getString(R.string.luck_pan_no_times))
        return true
    }
}
