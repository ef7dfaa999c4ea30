package a.lucky4u.earn.wifimoney.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

/** One reel of the 777 slot in dialog_luck_winner: run() spins its image downwards and stops it in place. */
class LuckRunView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var image: Drawable? = null
    /** How far the reel has turned, in heights of the view. */
    private var offset = 0f

    fun setImage(@DrawableRes res: Int) {
        image = ContextCompat.getDrawable(context, res)
        invalidate()
    }

    fun run() {
        run(null)
    }

    /** Five turns in 1.5 s, slowing down to the start position. */
    fun run(listener: Animator.AnimatorListener?) {
        val animator = ValueAnimator.ofFloat(0f, 5f)
        animator.duration = 1500
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener {
            offset = it.animatedValue as Float
            invalidate()
        }
        if (listener != null) animator.addListener(listener)
        animator.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val drawable = image ?: return
        val shift = ((offset % 1f) * height).toInt()
        // the image twice, one above the other, so the reel has no gap while it turns
        drawable.setBounds(0, shift - height, width, shift)
        drawable.draw(canvas)
        drawable.setBounds(0, shift, width, shift + height)
        drawable.draw(canvas)
    }
}
