package a.lucky4u.earn.wifimoney.widget.rewardprogress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A progress bar from 0 to max with reward marks. The bar runs through the marks in segments whose widths are in
 * the proportions of lineWidths (one more segment than marks, the last ending at max). A claimed mark is filled.
 */
class RewardsProgressView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var max = 100
    private var lineWidths = intArrayOf(1)
    private var points: Array<TargetPoint> = emptyArray()
    private var progress = 0f
    private var animator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setData(max: Int, lineWidths: IntArray, points: Array<TargetPoint>) {
        this.max = max
        this.lineWidths = lineWidths
        this.points = points
        invalidate()
    }

    fun setProgress(value: Int, animate: Boolean) {
        animator?.cancel()
        if (!animate) {
            progress = value.toFloat()
            invalidate()
            return
        }
        animator = ValueAnimator.ofFloat(0f, value.toFloat()).apply {
            duration = 800
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    /** The x of a value: segment by segment between the marks. */
    private fun xOf(value: Float): Float {
        val total = lineWidths.sum().toFloat()
        val stops = listOf(0) + points.map { it.value } + max
        var x = 0f
        for (i in 0 until stops.size - 1) {
            val segment = width * (lineWidths.getOrElse(i) { 0 } / total)
            val from = stops[i]
            val to = stops[i + 1]
            if (value <= to || i == stops.size - 2) {
                val part = if (to == from) 1f else Math.min(1f, Math.max(0f, (value - from) / (to - from)))
                return x + segment * part
            }
            x += segment
        }
        return x
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = height / 2f
        val bar = height / 4f
        paint.strokeWidth = bar
        paint.color = Color.LTGRAY
        canvas.drawLine(0f, y, width.toFloat(), y, paint)
        paint.color = 0xFFFF6700.toInt()
        canvas.drawLine(0f, y, xOf(progress), y, paint)
        for (point in points) {
            paint.style = if (point.done) Paint.Style.FILL else Paint.Style.STROKE
            paint.color = if (progress >= point.value) 0xFFFF6700.toInt() else Color.GRAY
            canvas.drawCircle(xOf(point.value.toFloat()), y, bar, paint)
            paint.style = Paint.Style.FILL
        }
    }
}
