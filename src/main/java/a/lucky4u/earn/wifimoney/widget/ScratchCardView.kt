package a.lucky4u.earn.wifimoney.widget

import a.lucky4u.earn.wifimoney.bean.ScratchCardFinishEvent
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import org.greenrobot.eventbus.EventBus

/**
 * The scratch layer over a card: a finger wipes the grey cover away. Once FINISH_PERCENT of the card's cells are
 * wiped, the rest is cleared and a ScratchCardFinishEvent is posted, once.
 */
class ScratchCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val eraser = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = 30 * resources.displayMetrics.density
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val path = Path()
    private var cover: Bitmap? = null
    private var coverCanvas: Canvas? = null
    private val wiped = Array(GRID) { BooleanArray(GRID) }
    private var wipedCount = 0
    private var canScratch = true
    private var finished = false
    private var lastX = 0f
    private var lastY = 0f

    fun setCanScratch(canScratch: Boolean) {
        this.canScratch = canScratch
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w <= 0 || h <= 0) return
        cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also {
            coverCanvas = Canvas(it)
            it.eraseColor(if (finished) Color.TRANSPARENT else COVER_COLOR)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        cover?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!canScratch || finished) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                path.reset()
                path.moveTo(event.x, event.y)
                wipe(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                path.quadTo(lastX, lastY, (event.x + lastX) / 2, (event.y + lastY) / 2)
                val steps = Math.max(1, (Math.hypot((event.x - lastX).toDouble(), (event.y - lastY).toDouble()) / (eraser.strokeWidth / 2)).toInt())
                for (i in 1..steps) {
                    wipe(lastX + (event.x - lastX) * i / steps, lastY + (event.y - lastY) * i / steps)
                }
            }
            MotionEvent.ACTION_UP -> if (wipedCount >= GRID * GRID * FINISH_PERCENT / 100) finish()
        }
        lastX = event.x
        lastY = event.y
        coverCanvas?.drawPath(path, eraser)
        invalidate()
        return true
    }

    /** Marks the cells under the finger at (x, y) as wiped. */
    private fun wipe(x: Float, y: Float) {
        if (width <= 0 || height <= 0) return
        val radius = eraser.strokeWidth / 2
        val cellWidth = width.toFloat() / GRID
        val cellHeight = height.toFloat() / GRID
        for (column in cell(x - radius, cellWidth)..cell(x + radius, cellWidth)) {
            for (row in cell(y - radius, cellHeight)..cell(y + radius, cellHeight)) {
                if (!wiped[column][row]) {
                    wiped[column][row] = true
                    wipedCount++
                }
            }
        }
    }

    private fun cell(position: Float, size: Float) = Math.min(GRID - 1, Math.max(0, (position / size).toInt()))

    private fun finish() {
        finished = true
        cover?.eraseColor(Color.TRANSPARENT)
        EventBus.getDefault().post(ScratchCardFinishEvent())
    }

    companion object {
        private const val GRID = 10
        private const val FINISH_PERCENT = 60
        private const val COVER_COLOR = 0xFFB0B0B0.toInt()
    }
}
