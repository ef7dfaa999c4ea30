package a.lucky4u.earn.wifimoney.base

import a.lucky4u.earn.wifimoney.initializer.CommonProcessInitializer
import a.lucky4u.earn.wifimoney.initializer.MainProcessInitializer
import a.lucky4u.earn.wifimoney.utils.AppUtils
import android.app.Application

/** Runs the start-up chain: the steps of every process, then those of the main process in the main process. */
abstract class AppApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        val main = if (AppUtils.inMainProcess(this)) MainProcessInitializer() else null
        CommonProcessInitializer(main).appCreate(this)
    }
}
