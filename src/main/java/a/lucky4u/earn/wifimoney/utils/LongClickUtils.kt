package a.lucky4u.earn.wifimoney.utils

import android.annotation.SuppressLint
import android.os.Handler
import android.view.MotionEvent
import android.view.View

object LongClickUtils {
    /** Calls the listener once the view has been held down for delayMillis without the finger leaving it. */
    @JvmStatic
    @SuppressLint("ClickableViewAccessibility")
    fun setLongClick(handler: Handler, view: View, delayMillis: Long, listener: View.OnLongClickListener) {
        val action = Runnable { listener.onLongClick(view) }
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> handler.postDelayed(action, delayMillis)
                MotionEvent.ACTION_MOVE -> if (event.x < 0 || event.y < 0 || event.x > v.width || event.y > v.height) handler.removeCallbacks(action)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> handler.removeCallbacks(action)
            }
            true
        }
    }
}
