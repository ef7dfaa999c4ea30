// Views of layout fragment_index, as the kotlin-android-extensions plugin would offer them.
package kotlinx.android.synthetic.main.fragment_index

import a.lucky4u.earn.wifimoney.R
import android.support.v4.app.Fragment
import a.lucky4u.earn.wifimoney.ui.view.InSearchView
import a.lucky4u.earn.wifimoney.ui.view.RouterView
import a.lucky4u.earn.wifimoney.ui.view.WifiConnectingView
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

val Fragment.tv_receive_reward: AppCompatTextView get() = view!!.findViewById(R.id.tv_receive_reward)
val Fragment.tv_debug: AppCompatTextView get() = view!!.findViewById(R.id.tv_debug)
val Fragment.iv_luck_pan: ImageView get() = view!!.findViewById(R.id.iv_luck_pan)
val Fragment.cl_lottery_phone: ConstraintLayout get() = view!!.findViewById(R.id.cl_lottery_phone)
val Fragment.cl_scratch_card: ConstraintLayout get() = view!!.findViewById(R.id.cl_scratch_card)
val Fragment.cl_luck_pan: ConstraintLayout get() = view!!.findViewById(R.id.cl_luck_pan)
val Fragment.cl_idiom: ConstraintLayout get() = view!!.findViewById(R.id.cl_idiom)
val Fragment.tvOpenWifi: TextView get() = view!!.findViewById(R.id.tvOpenWifi)
val Fragment.tvSearchAgain: TextView get() = view!!.findViewById(R.id.tvSearchAgain)
val Fragment.viewBottomHolder: View get() = view!!.findViewById(R.id.viewBottomHolder)
val Fragment.ivRefresh: ImageView get() = view!!.findViewById(R.id.ivRefresh)
val Fragment.wifiCV: WifiConnectingView get() = view!!.findViewById(R.id.wifiCV)
val Fragment.routerView: RouterView get() = view!!.findViewById(R.id.routerView)
val Fragment.inSearchView: InSearchView get() = view!!.findViewById(R.id.inSearchView)
val Fragment.ivWifiBg: ImageView get() = view!!.findViewById(R.id.ivWifiBg)
val Fragment.ivNoNetwork: ImageView get() = view!!.findViewById(R.id.ivNoNetwork)
val Fragment.ivWifi: ImageView get() = view!!.findViewById(R.id.ivWifi)
val Fragment.ivWifiMore: ImageView get() = view!!.findViewById(R.id.ivWifiMore)
val Fragment.tvWifiName: TextView get() = view!!.findViewById(R.id.tvWifiName)
val Fragment.tvMobileTraffic: TextView get() = view!!.findViewById(R.id.tvMobileTraffic)
val Fragment.tvWifiStatus: TextView get() = view!!.findViewById(R.id.tvWifiStatus)
val Fragment.groupList: Group get() = view!!.findViewById(R.id.groupList)
val Fragment.groupNotFound: Group get() = view!!.findViewById(R.id.groupNotFound)
val Fragment.groupNotOpen: Group get() = view!!.findViewById(R.id.groupNotOpen)
