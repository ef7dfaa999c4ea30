package a.lucky4u.earn.wifimoney.ui.simple

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.base.BaseFragment
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.ui.me.setting.SettingActivity
import a.lucky4u.earn.wifimoney.utils.NumberUtils
import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.view.View

/** The simple mode's Me page: the coins with their money value, and the settings. */
class MeSimpleFragment : BaseFragment(R.layout.fragment_me_simple) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.iv_back).setOnClickListener { activity?.finish() }
        view.findViewById<View>(R.id.linear_setting).setOnClickListener { openActivity(SettingActivity::class.java) }
    }

    override fun onResume() {
        super.onResume()
        val point = UserDataProvider.getUserData().point
        requireView().findViewById<AppCompatTextView>(R.id.tv_point).text = point.toInt().toString()
        requireView().findViewById<AppCompatTextView>(R.id.tv_money).text = NumberUtils.pointToMoney(point)
    }
}
