package a.lucky4u.earn.wifimoney.widget

import a.lucky4u.earn.wifimoney.ui.game.luckyPan.IConfigProvider
import a.lucky4u.earn.wifimoney.ui.game.luckyPan.LotteryHelper
import a.lucky4u.earn.wifimoney.ui.game.luckyPan.LuckyPanItem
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
import android.view.animation.DecelerateInterpolator

/**
 * The lucky wheel: the provider's slots round a circle, slot 0 under the pointer at the top. start(index) turns
 * it a few rounds to stop with slot index under the pointer, then hands that slot's prize to the listener.
 */
class LuckPanView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var listener: LotteryHelper.OnLuckListener? = null
    private var provider: IConfigProvider? = null
    private var items: Array<LuckyPanItem> = emptyArray()
    private var animator: ValueAnimator? = null
    private var turn = 0f
    private val oval = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 14 * resources.displayMetrics.density
    }

    val isRunning: Boolean
        get() = animator?.isRunning == true

    fun bind(provider: IConfigProvider) {
        this.provider = provider
        items = provider.luckyPanItems
        invalidate()
    }

    fun unBind() {
        cancelAll()
        provider = null
        listener = null
    }

    /** Turns the wheel at once so that slot number is under the pointer. */
    fun setLuckNumber(number: Int) {
        turn = -number * SLOT_ANGLE
        invalidate()
    }

    /** Spins to slot index; an auto-spin is shorter. Does nothing while a spin runs. */
    fun start(index: Int, auto: Boolean) {
        val provider = provider ?: return
        if (isRunning || index !in items.indices) return
        val from = turn % 360f
        val to = ROUNDS * 360f - index * SLOT_ANGLE
        animator = ValueAnimator.ofFloat(from, to).apply {
            duration = if (auto) AUTO_DURATION else DURATION
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                turn = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    listener?.let { LotteryHelper(provider).result(items[index], it) }
                }
            })
            start()
        }
    }

    /** Stops a spin without a prize. */
    fun cancelAll() {
        animator?.let {
            it.removeAllListeners()
            it.cancel()
        }
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (items.isEmpty()) return
        val size = Math.min(width, height).toFloat()
        oval.set((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2)
        val radius = size / 2
        canvas.save()
        canvas.rotate(turn, oval.centerX(), oval.centerY())
        for (i in items.indices) {
            val middle = -90f + i * SLOT_ANGLE
            paint.color = COLORS[items[i].type % COLORS.size]
            canvas.drawArc(oval, middle - SLOT_ANGLE / 2, SLOT_ANGLE, true, paint)
            val angle = Math.toRadians(middle.toDouble())
            canvas.drawText(items[i].name, (oval.centerX() + radius * 0.65 * Math.cos(angle)).toFloat(),
                (oval.centerY() + radius * 0.65 * Math.sin(angle)).toFloat(), textPaint)
        }
        canvas.restore()
        paint.color = Color.RED
        canvas.drawCircle(oval.centerX(), oval.top + radius * 0.08f, radius * 0.06f, paint)
    }

    override fun onDetachedFromWindow() {
        cancelAll()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val SLOT_ANGLE = 45f
        private const val ROUNDS = 6
        private const val DURATION = 4000L
        private const val AUTO_DURATION = 2500L
        /** Gift, coins, (unused), red packet. */
        private val COLORS = intArrayOf(0xFF7B3FE4.toInt(), 0xFFF5A623.toInt(), Color.GRAY, 0xFFE53935.toInt())
    }
}
