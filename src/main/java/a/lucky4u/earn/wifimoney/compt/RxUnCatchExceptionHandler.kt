package a.lucky4u.earn.wifimoney.compt

import a.earn.network.utils.LogUtil
import io.reactivex.plugins.RxJavaPlugins

/** Errors that RxJava can deliver to no one (a stream already disposed) are logged instead of ending the app. */
object RxUnCatchExceptionHandler {
    @JvmStatic
    fun init() {
        RxJavaPlugins.setErrorHandler { LogUtil.e("RxUnCatchException", it.toString()) }
    }
}
