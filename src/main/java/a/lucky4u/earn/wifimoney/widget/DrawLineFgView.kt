package a.lucky4u.earn.wifimoney.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The sign-in dialogs' centre circle: star() draws it as a line that runs once round, then tells the caller.
 */
class DrawLineFgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface CallAnimationEnd {
        fun onAnimationEnd()
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#FFC107")
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private val oval = RectF()
    private var sweep = 0f

    /** Draws the circle over 600 ms, starting after delay ms, and calls callAnimationEnd when it is closed. */
    fun star(callAnimationEnd: CallAnimationEnd?, delay: Long) {
        val animator = ValueAnimator.ofFloat(0f, 360f)
        animator.duration = 600
        animator.startDelay = delay
        animator.addUpdateListener {
            sweep = it.animatedValue as Float
            invalidate()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                callAnimationEnd?.onAnimationEnd()
            }
        })
        animator.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = Math.min(width, height) / 2f - paint.strokeWidth
        if (radius <= 0) return
        oval.set(width / 2f - radius, height / 2f - radius, width / 2f + radius, height / 2f + radius)
        canvas.drawArc(oval, -90f, sweep, false, paint)
    }
}
