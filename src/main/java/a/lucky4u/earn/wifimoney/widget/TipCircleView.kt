package a.lucky4u.earn.wifimoney.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import android.view.View

/** A dimmed cover with a clear circle over one control; a tap says whether it was inside the circle. */
class TipCircleView(context: Context) : View(context) {
    interface OnClickCircle {
        fun clickOutSide()

        fun clickInSide()
    }

    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f
    private var onClickCircle: OnClickCircle? = null
    private val dim = Paint().apply { color = 0x99000000.toInt() }
    private val hole = Path()

    fun setCenterXY(x: Float, y: Float, r: Float) {
        centerX = x
        centerY = y
        radius = r
        invalidate()
    }

    fun setOnClickCircle(onClickCircle: OnClickCircle) {
        this.onClickCircle = onClickCircle
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        hole.reset()
        hole.fillType = Path.FillType.EVEN_ODD
        hole.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        hole.addCircle(centerX, centerY, radius, Path.Direction.CW)
        canvas.drawPath(hole, dim)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            if (Math.hypot((event.x - centerX).toDouble(), (event.y - centerY).toDouble()) <= radius) {
                onClickCircle?.clickInSide()
            } else {
                onClickCircle?.clickOutSide()
            }
        }
        return true
    }
}
