package a.lucky4u.earn.wifimoney.widget

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.ui.game.luckyPan.AutoLotteryEvent
import a.lucky4u.earn.wifimoney.ui.game.luckyPan.IConfigProvider
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import org.greenrobot.eventbus.EventBus
import java.text.MessageFormat

/**
 * The lucky wheel's title: the spins left today and the auto-spin switch, kept in the config provider; switching
 * it posts AutoLotteryEvent.
 */
class LuckPanTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val remain = TextView(context)
    private val auto = CheckBox(context)
    private var provider: IConfigProvider? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        remain.setTextColor(Color.WHITE)
        addView(remain, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        auto.setText(R.string.luck_pan_auto)
        auto.setTextColor(Color.WHITE)
        addView(auto)
    }

    fun bindConfigProvider(provider: IConfigProvider) {
        this.provider = provider
        auto.setOnCheckedChangeListener(null)
        auto.isChecked = provider.isAutoStart
        auto.setOnCheckedChangeListener { _, checked ->
            provider.changeAutoStart(checked)
            // Switching auto-spin on starts a spin at once.
            EventBus.getDefault().post(AutoLotteryEvent(checked))
        }
        changeRemain()
    }

    fun changeRemain() {
        val provider = provider ?: return
        val left = Math.max(0, provider.limitAday() - provider.currentDayTimes())
        remain.text = MessageFormat.format(context.getString(R.string.luck_pan_remain_), left)
    }

    fun isChecked(): Boolean = auto.isChecked
}
