package a.lucky4u.earn.wifimoney.widget

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

/** An icon under the scratch layer; once the card is scratched, a winning icon pulses. */
class ScratchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private var isWin = false

    fun setAnim(isWin: Boolean) {
        this.isWin = isWin
    }

    fun starAnim() {
        if (!isWin) return
        startAnimation(ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 500
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        })
    }
}
