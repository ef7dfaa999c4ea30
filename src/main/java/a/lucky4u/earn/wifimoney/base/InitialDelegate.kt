package a.lucky4u.earn.wifimoney.base

import android.app.Application

/** One step of the application's start-up. */
interface InitialDelegate {
    fun appCreate(app: Application)
}
