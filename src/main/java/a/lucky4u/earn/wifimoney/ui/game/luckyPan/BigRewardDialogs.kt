package a.lucky4u.earn.wifimoney.ui.game.luckyPan

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.base.BaseActivity
import a.lucky4u.earn.wifimoney.ui.dialog.BigRewardDialog
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView

/**
 * Shows a prize won on the wheel, goods coins, in a BigRewardDialog of type; its video button stays only when
 * flag is set (a prize still to be claimed through a video).
 */
fun FragmentActivity.showBigRewardDialog(type: Int, goods: String, flag: Boolean) {
    val dialog = BigRewardDialog(this as BaseActivity, type) {}
    dialog.findViewById<TextView>(R.id.tv_title).append("\n+$goods")
    dialog.findViewById<View>(R.id.tv_get).visibility = if (flag) View.VISIBLE else View.GONE
    dialog.show()
}
