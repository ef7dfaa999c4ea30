package a.lucky4u.earn.wifimoney.widget

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

/** The image view of the egg and treasure-box dialogs; its image comes from the layout. */
class GlideImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)
