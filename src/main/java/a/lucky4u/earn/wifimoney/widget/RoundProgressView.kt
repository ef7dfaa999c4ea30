package a.lucky4u.earn.wifimoney.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A button face with a ring that fills clockwise from the top as progress goes to max. */
class RoundProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var max = 100f
    private var progress = 0f
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * resources.displayMetrics.density
    }
    private val oval = RectF()

    fun setMax(max: Float) {
        this.max = max
        invalidate()
    }

    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = ring.strokeWidth / 2
        oval.set(inset, inset, width - inset, height - inset)
        ring.color = Color.LTGRAY
        canvas.drawArc(oval, 0f, 360f, false, ring)
        ring.color = 0xFFFF6700.toInt()
        canvas.drawArc(oval, -90f, 360f * Math.min(1f, Math.max(0f, progress / max)), false, ring)
    }
}
