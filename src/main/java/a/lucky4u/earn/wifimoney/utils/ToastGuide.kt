package a.lucky4u.earn.wifimoney.utils

import a.lucky4u.earn.wifimoney.R
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/** A guide toast shown again and again, while the system's wallpaper preview is up, until stop(). */
class ToastGuide private constructor() {
    private val handler = Handler(Looper.getMainLooper())
    private var toast: Toast? = null
    private var show: Runnable? = null

    fun start(context: Context) {
        stop()
        val app = context.applicationContext
        val runnable = object : Runnable {
            override fun run() {
                toast = Toast.makeText(app, R.string.wallpaper_preview_guide, Toast.LENGTH_LONG).also { it.show() }
                handler.postDelayed(this, REPEAT_MILLIS)
            }
        }
        show = runnable
        handler.post(runnable)
    }

    fun stop() {
        show?.let { handler.removeCallbacks(it) }
        show = null
        toast?.cancel()
        toast = null
    }

    companion object {
        /** A long toast lasts 3.5 s. */
        private const val REPEAT_MILLIS = 3500L
        private val instance = ToastGuide()

        @JvmStatic
        fun getInstance() = instance
    }
}
