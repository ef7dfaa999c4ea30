package a.lucky4u.earn.wifimoney.widget.walkprogress

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * One reward bubble of WalkProgressViewGroup: hidden until show(), a red disc for a red package,
 * a gold one otherwise, with its text ("?" for a question bubble) in the middle.
 */
class CoinView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {

    var position: Int = 0

    /** The bubble's id (the name "id" is View's). */
    var id_2: String = ""
        private set

    var text: String = ""
        private set

    val isShow: Boolean
        get() = visibility == View.VISIBLE

    private val label = TextView(context)

    init {
        label.gravity = Gravity.CENTER
        label.setTextColor(Color.WHITE)
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        visibility = View.INVISIBLE
    }

    fun show(text: String, id: String, isRedPackage: Boolean) {
        this.text = text
        id_2 = id
        label.text = text
        label.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(if (isRedPackage) 0xFFE53935.toInt() else 0xFFFFB300.toInt())
        }
        animate().cancel()
        alpha = 1f
        scaleX = 1f
        scaleY = 1f
        visibility = View.VISIBLE
    }

    fun dismiss(animate: Boolean, end: () -> Unit) {
        if (!animate) {
            visibility = View.INVISIBLE
            end()
            return
        }
        animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(300).withEndAction {
            visibility = View.INVISIBLE
            end()
        }.start()
    }
}
