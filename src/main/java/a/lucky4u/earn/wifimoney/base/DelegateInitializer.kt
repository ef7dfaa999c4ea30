package a.lucky4u.earn.wifimoney.base

import android.app.Application

/** A start-up step that runs its own work, then the next step of the chain. */
abstract class DelegateInitializer(private val mNext: InitialDelegate?) : InitialDelegate {

    override fun appCreate(app: Application) {
        onAppCreate(app)
        mNext?.appCreate(app)
    }

    protected abstract fun onAppCreate(app: Application)
}
