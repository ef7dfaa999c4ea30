package a.lucky4u.earn.wifimoney.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

/** The new-user dialogs' button: runAnimation sweeps a band of light across it. */
class SplashButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(110, 255, 255, 255) }
    /** Where the band is, 0 to 1 of the width; negative while none is shown. */
    private var progress = -1f

    /** Sweeps the light times times, durationMs each, then calls onEnd. */
    fun runAnimation(times: Int, durationMs: Long, onEnd: () -> Unit) {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = durationMs
        animator.repeatCount = Math.max(times - 1, 0)
        animator.addUpdateListener {
            progress = it.animatedValue as Float
            invalidate()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                progress = -1f
                invalidate()
                onEnd()
            }
        })
        animator.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (progress < 0) return
        val band = width / 5f
        val left = -band + (width + band) * progress
        canvas.drawRect(left, 0f, left + band, height.toFloat(), paint)
    }
}
