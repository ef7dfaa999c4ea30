/*
 * Drives a home screen that shows the device's network state, a list of nearby Wi-Fi networks with
 * a connect flow, and a coin balance with reward buttons and bubbles. Network broadcasts
 * registered on the application feed updateNetWorkType and refreshWifiList. refreshWifiList
 * rebuilds mWifiList and hands a slice of it to the adapter. updateWifiStatus then picks which
 * panel is visible, and an ongoing connect overrides the state it is asked for. A connect attempt
 * runs a two-step animation whose second step waits for both the failure state in
 * mWifiConnectStatus and the end of step one in mIsAniEnd. Rewards and bubbles go through
 * QiPaoRewardProxy, which is created in onActivityCreated and torn down in onDestroyView along
 * with the EventBus and receiver registrations.
 */
package a.lucky4u.earn.wifimoney.ui.simple

import com.tbruyelle.rxpermissions2.RxPermissions
import com.eltetix.statistics.protocol.UMEvent
import a.earn.network.utils.LogUtil
import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.adapter.WifiListAdapter
import a.lucky4u.earn.wifimoney.ads.AppAds
import a.lucky4u.earn.wifimoney.base.BaseMVPFragment
import a.lucky4u.earn.wifimoney.bean.LotteryMissionBean
import a.lucky4u.earn.wifimoney.callback.ClickReward
import a.lucky4u.earn.wifimoney.dao.DbController
import a.lucky4u.earn.wifimoney.event.LotteryListResultEvent
import a.lucky4u.earn.wifimoney.event.RefreshQiPaoData
import a.lucky4u.earn.wifimoney.event.RefreshWithdrawEvent
import a.lucky4u.earn.wifimoney.event.TimeChangeEvent
import a.lucky4u.earn.wifimoney.initializer.MainProcessInitializer
import a.lucky4u.earn.wifimoney.mvp.presenter.index.IndexPresenter
import a.lucky4u.earn.wifimoney.mvp.view.IndexView
import a.lucky4u.earn.wifimoney.provider.LotteryProvider
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.sdk.UMSdkHelper
import a.lucky4u.earn.wifimoney.statistic.StatisticSdkHelper
import a.lucky4u.earn.wifimoney.ui.debug.DebugActivity
import a.lucky4u.earn.wifimoney.ui.index.QiPaoRewardProxy
import a.lucky4u.earn.wifimoney.ui.view.InSearchView
import a.lucky4u.earn.wifimoney.ui.view.RouterView
import a.lucky4u.earn.wifimoney.ui.view.WifiConnectingView
import a.lucky4u.earn.wifimoney.utils.NetworkUtils
import a.lucky4u.earn.wifimoney.utils.NumberUtils
import a.lucky4u.earn.wifimoney.utils.WifiUtils
import a.lucky4u.earn.wifimoney.widget.walkprogress.WalkProgressViewGroup
import a.lucky4u.earn.wifimoney.isRedPackage
import a.lucky4u.earn.wifimoney.toast

import android.Manifest
import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.support.constraint.Group
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.min

import org.freeman.coffee.utils.SpUtils
import org.freeman.coffee.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

class IndexSimpleFragment : BaseMVPFragment<IndexPresenter>(R.layout.fragment_index_simple),IndexView,View.OnClickListener {
    /**
     * Assigned in onActivityCreated. The resume, stop, click and event handlers all use it, so
     * none of them may run before that point.
     */
    private lateinit var clickRewardProxy: QiPaoRewardProxy
    companion object {
        const val INDEX = 0
    }

    //  0-未开始连接；1-连接中；3-连接失败
    var mWifiConnectStatus = 0
    //  0-显示两条；1-最多显示五条；2-全部显示
    var mIsListShowAll = 0
    /**
     * Set to false when a connect animation starts and to true when its first step finishes.
     * Together with mWifiConnectStatus it decides whether a failure plays the second step at once
     * or waits for step one to end.
     */
    var mIsAniEnd = AtomicBoolean(false)
    //1：列表；2：连接中；3：连接失败；4：未找到WiFi；5：搜索中；6：WiFi未开启
    var mLastStatus = -1
    //-2：尚未判断；-1：无网络；1：WiFi；其他：手机网络
    var mLastNetWorkType = -2
    /**
     * Holds one entry per non-empty SSID, the strongest one seen, sorted by signal with the
     * connected network moved to the front. The adapter is only given this list or a prefix view
     * of it.
     */
    val mWifiList = mutableListOf<ScanResult>()
    private val mWifiAdapter: WifiListAdapter by lazy(WifiAdapterInitializeredAction(this))
    //网络改变广播监听
    private val mWifiReceiver: BroadcastReceiver by lazy {
        // Registered on the application context rather than the fragment, so this same lazy
        // instance has to be unregistered in onDestroyView.
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Fresh scan results rebuild the list. Every other registered action (supplicant,
                // Wi-Fi switch, network and connectivity changes) checks for an authentication
                // error and then refreshes the network indicator.
                if (intent?.action == WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) {
                    refreshWifiList()
                } else {
                    // A wrong password: the connect in progress has failed.
                    if (intent?.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) == WifiManager.ERROR_AUTHENTICATING) connectFailAniStart()
                    updateNetWorkType()
                }
            }
        }
    }

    /**
     * Only acts while a connect is in progress (state 1). It marks the attempt failed and starts
     * the failure step now if step one has already ended; otherwise the step-one listener set in
     * initWifi starts it when that step ends.
     */
    fun connectFailAniStart() {
        if (mWifiConnectStatus == 1) {
            mWifiConnectStatus = 3
            if (mIsAniEnd.get()) {
                view!!.findViewById<WifiConnectingView>(R.id.wifiCV).startStep2Ani()
            }
        }
    }

    override fun createPresenter(): IndexPresenter {
        return IndexPresenter()
    }

    override fun removePageData() {
    }

    override fun showVideoMission(videoMissionBean: LotteryMissionBean, time: Long) {
    }

    /**
     * The proxy must be assigned before anything calls it. The label check uses the same
     * five-per-day limit that onClick enforces, and initWifi runs last to register the receiver
     * and start the first scan.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = requireActivity()
        clickRewardProxy = QiPaoRewardProxy(activity, view!!.findViewById<WalkProgressViewGroup>(R.id.walk_progress_group)) { todayStep, lastStep ->
            getLotteryQiPao(todayStep, lastStep)
        }
        view!!.findViewById<AppCompatTextView>(R.id.tv_receive_reward).setOnClickListener(this)
        view!!.findViewById<AppCompatTextView>(R.id.tv_debug).setOnClickListener(this)
        view!!.findViewById<LinearLayoutCompat>(R.id.linear_mine).setOnClickListener(this)
        view!!.findViewById<View>(R.id.viewBottomHolder).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.ivRefresh).setOnClickListener(this)
        view!!.findViewById<AppCompatTextView>(R.id.tv_debug).visibility = View.GONE
        EventBus.getDefault().register(this)
        clickRewardProxy.create()
        initData()
        clickRewardProxy.initQiPao(true)
        if (UserDataProvider.getTodayGetReward() >= 5) {
            view!!.findViewById<AppCompatTextView>(R.id.tv_receive_reward).text = "更多金币"
        }
        initWifi()
    }

    private fun initWifi() {
        //当前是否为wifi网络 key1（0是，1否）
        UMSdkHelper.Event("Automatic_wifi")
            .addValue("key1", if (NetworkUtils.isWifiNetwork(requireContext())) "0" else "1")
            .sendEvent()
        // Choosing another network resets the connect state to 0 and scans again, which shows the
        // searching panel.
        view!!.findViewById<WifiConnectingView>(R.id.wifiCV).setConnectOtherWifiClickListener {
            mWifiConnectStatus = 0
            scanWifi()
        }
        // Step one ending sets mIsAniEnd. If the attempt has already failed by then (state 3), the
        // failure step starts here instead of in connectFailAniStart.
        view!!.findViewById<WifiConnectingView>(R.id.wifiCV).setStep1OkListener {
            mIsAniEnd.set(true)
            if (mWifiConnectStatus == 3) {
                view!!.findViewById<WifiConnectingView>(R.id.wifiCV).startStep2Ani()
            }
        }
        // After the failure step the connect state returns to 0, so updateWifiStatus(1) is no
        // longer overridden and the list comes back.
        view!!.findViewById<WifiConnectingView>(R.id.wifiCV).setStep2OkListener {
            mWifiConnectStatus = 0
            updateWifiStatus(1)
        }
        registerWifiStatusListener()
        scanWifi()
    }

    /**
     * Compares the current network type with mLastNetWorkType so that only transitions are
     * animated. Losing the network shrinks the background and then shows the no-network icon.
     * Gaining a network from none, or from the initial -2, enlarges the background and reveals the
     * Wi-Fi or mobile label when that animation ends. Switching between two connected types skips
     * the scaling and shows the label directly.
     */
    internal fun updateNetWorkType() {
        var needMobileAni = true
        var netWorkType = NetworkUtils.getNetworkState(requireContext())
        // -1 means no connection. The scale-down runs only when the previous type was not already
        // -1, so repeated broadcasts while offline do not replay it.
        if (netWorkType == -1) {
            if (mLastNetWorkType != -1) {
                view!!.findViewById<RouterView>(R.id.routerView).stopAni()
                view!!.findViewById<AppCompatImageView>(R.id.ivWifiBg).animate().scaleX(0.41f).scaleY(0.41f).setDuration(300).setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator?) {
                        view!!.findViewById<AppCompatImageView>(R.id.ivNoNetwork).visibility = View.VISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationStart(animation: Animator?) {}
                }).start()
            }
            needMobileAni = false
        } else {
            // Both -1 and the initial -2 count as coming from no network, so the first call after
            // start also plays the grow animation.
            if (mLastNetWorkType == -1 || mLastNetWorkType == -2) {
                view!!.findViewById<AppCompatImageView>(R.id.ivWifiBg).animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator?) {
                        if (netWorkType == 1) {
                            view!!.findViewById<AppCompatImageView>(R.id.ivWifi).visibility = View.VISIBLE
                            view!!.findViewById<TextView>(R.id.tvWifiName).visibility = View.VISIBLE
                        } else {
                            view!!.findViewById<TextView>(R.id.tvMobileTraffic).visibility = View.VISIBLE
                        }
                    }

                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationStart(animation: Animator?) {
                        view!!.findViewById<AppCompatImageView>(R.id.ivNoNetwork).visibility = View.GONE
                    }
                }).start()
            }
        }
        //判断是Wifi是否需要显示动画
        if (netWorkType == 1) {
            //连接Wifi
            if (mLastNetWorkType != -1 && mLastNetWorkType != -2) {
                // When a network was already up before, no grow animation runs, so the Wi-Fi icon
                // and name are shown here instead of at the end of the animation.
                view!!.findViewById<AppCompatImageView>(R.id.ivWifi).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tvWifiName).visibility = View.VISIBLE
            }
            //获取WIFI信息
            updateWifiName()
            //开启Wifi动画
            if (mLastNetWorkType == -1 || mLastNetWorkType == -2) {
                view!!.findViewById<RouterView>(R.id.routerView).startAni()
            }
            needMobileAni = false
        } else {
            //隐藏WIFI
            view!!.findViewById<AppCompatImageView>(R.id.ivWifi).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tvWifiName).visibility = View.GONE
        }
        //显示网络状态
        if (needMobileAni) {
            // Types 2 and 3 show 3G; any other mobile type shows 5G.
            val networkText =
                    when (netWorkType) {
                        2 -> "3G"
                        3 -> "3G"
                        4 -> "5G"
                        5 -> "5G"
                        else -> "5G"
                    }
            view!!.findViewById<TextView>(R.id.tvMobileTraffic).text = networkText
            if (mLastNetWorkType != -1 && mLastNetWorkType != -2) {
                view!!.findViewById<TextView>(R.id.tvMobileTraffic).visibility = View.VISIBLE
            }
            //开启手机网络动画
            if (mLastNetWorkType == -1 || mLastNetWorkType == -2) {
                view!!.findViewById<RouterView>(R.id.routerView).startAni()
            }
        } else {
            //隐藏手机网络提示
            view!!.findViewById<TextView>(R.id.tvMobileTraffic).visibility = View.GONE
        }
        // Stored last, so every comparison above sees the type from the previous call.
        mLastNetWorkType = netWorkType
    }

    /**
     * Only writes the label once the connection handshake has completed. The SSID comes back
     * wrapped in quotes, so the first and last characters are dropped. A name longer than eight
     * characters is cut, for example "HomeNet_Extra" becomes HomeNet_...
     */
    private fun updateWifiName() {
        val wifiName = WifiUtils.mWifiManager.connectionInfo.ssid
        if (wifiName != null && wifiName.length > 2 && WifiUtils.mWifiManager.connectionInfo.supplicantState == SupplicantState.COMPLETED) {
            val wifiName = wifiName.substring(1, wifiName.length - 1)
            if (wifiName.length > 8) {
                view!!.findViewById<TextView>(R.id.tvWifiName).text = wifiName.substring(0, 8) + "..."
            } else {
                view!!.findViewById<TextView>(R.id.tvWifiName).text = wifiName
            }
        }
    }

    private fun registerWifiStatusListener() {
        val mWifiFilter = IntentFilter()
        // SUPPLICANT连接状态变化的广播
        mWifiFilter.addAction("android.net.wifi.supplicant.STATE_CHANGE")
        // Wifi的开关状态
        mWifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        // Wifi连接状态变化：关联或断开，获取连接信息
        mWifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        // 系统扫描到接入点的状态变化时的广播
        mWifiFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        // 网络连接状态变化的广播，获取连接信息
        mWifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // If the activity is already gone, nothing is registered here, and onDestroyView then
        // skips the unregister as well.
        val application = this@IndexSimpleFragment.activity?.application
        application?.registerReceiver(mWifiReceiver, mWifiFilter)
    }

    /**
     * Asks for the permissions and, once fine location is granted, checks that location services
     * and Wi-Fi are on before starting a scan. Passing updateStatus = false runs the same checks
     * without changing the visible panel. The splash flag is turned off before the dialog appears
     * and back on as each permission result arrives.
     */
    fun scanWifi(updateStatus:Boolean = true) {
        MainProcessInitializer.setShowSplash(false)
        var postion = 0
        // requestEach emits one result per permission, in order. Only the fine-location result
        // does any work, and a denial of it leaves the current panel unchanged.
        RxPermissions(this).requestEach(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe { permission ->
            LogUtil.d("OOOP", "name = ${permission.name} , postion = ${postion++}")
            MainProcessInitializer.setShowSplash(true)
            if (permission.name == Manifest.permission.ACCESS_FINE_LOCATION && permission.granted) {
                // With location services off, the user is sent to the system location settings and
                // no scan starts; a later refresh tap has to call scanWifi again.
                if (!NetworkUtils.isLocServiceEnable(requireContext())) {
                    ToastUtil.show(requireContext(), "请先开启定位功能")
                    val intent = Intent()
                    intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                    startActivity(intent)
                    return@subscribe
                }
                if (!WifiUtils.mWifiManager.isWifiEnabled) {
                    if(updateStatus){
                        //wifi开关未打开
                        updateWifiStatus(6)
                    }
                    return@subscribe
                }
                //wifi搜索
                if(updateStatus){
                    updateWifiStatus(5)
                }
                // When the scan cannot be started, the list is rebuilt right away from the results
                // the system already holds instead of waiting for the scan broadcast.
                if (!WifiUtils.startScantWifi()) {
                    refreshWifiList()
                }
            }
        }.let { composite.add(it) }
    }

    /**
     * Builds mWifiList from the system's cached scan results, marks the connected network and
     * picks the panel. While Wi-Fi is off it does nothing, so the previous list stays in place.
     */
    fun refreshWifiList() {
        if (!WifiUtils.mWifiManager.isWifiEnabled) {
            return
        }
        mWifiList.clear()
        val scanResults = WifiUtils.mWifiManager.scanResults
        var targetResult: ScanResult? = null
        var haveFoundConnectt = false
        // Finds the scan entry whose BSSID matches the current connection with a completed
        // handshake. If two or more entries match, targetResult ends up null and no row is marked
        // connected.
        scanResults.forEach {
            val nowConnet = it.BSSID == WifiUtils.mWifiManager.connectionInfo.bssid && WifiUtils.mWifiManager.connectionInfo.supplicantState == SupplicantState.COMPLETED
            if (nowConnet) {
                if (haveFoundConnectt) {
                    targetResult = null
                    return@forEach
                }
                haveFoundConnectt = true
                targetResult = it
            }
        }
        // Merges entries by SSID through getItemPosition: a later entry with the same name
        // replaces the kept one only if its level is higher, and entries with an empty SSID are
        // dropped. The sort runs after every entry, so the list ends strongest first.
        scanResults.forEachIndexed { index, scanResult ->
            val wifiPosition = getItemPosition(mWifiList, scanResult)
            val ssid = scanResults[index].SSID
            if (ssid.isNotEmpty()) {
                if (wifiPosition != -1) {
                    if (mWifiList[wifiPosition].level < scanResults[index].level) {
                        mWifiList.removeAt(wifiPosition)
                        mWifiList.add(wifiPosition, scanResults[index])
                    }
                } else {
                    mWifiList.add(scanResults[index])
                }
            }
            // 按信号强度从强到弱排序
            mWifiList.sortWith(Comparator { o1, o2 -> o2.level - o1.level })
        }
        // Because merging keys on SSID, a stronger access point with the same name can take the
        // connected one's place. The connected BSSID is then not in the list and no row is marked.
        var targetResultPositon = -1
        if (targetResult != null) {
            mWifiList.forEachIndexed { index, scanResult ->
                if (targetResult!!.BSSID == scanResult.BSSID) {
                    targetResultPositon = index
                }
            }
            updateWifiName()
        }
        // The connected network moves to index 0 and the adapter is told to mark row 0.
        if (targetResultPositon != -1 && targetResult != null) {
            mWifiList.removeAt(targetResultPositon)
            mWifiList.add(0, targetResult!!)
            mWifiAdapter.setConnectPosition(0)
        } else {
            mWifiAdapter.setConnectPosition(-1)
        }
        mWifiAdapter.notifyDataSetChanged()
        // While the connecting panel (2) is showing, a scan only switches panels when a connected
        // network was found. Otherwise the list, or the not-found panel (4) when the list is
        // empty, replaces the current state.
        if (mLastStatus != 2 || (mLastStatus == 2 && targetResult != null)) {
            if (mWifiList.isNotEmpty()) {
                updateWifiStatus(1)
            } else {
                updateWifiStatus(4)
            }
        }
        updateListOpenOrNot()
    }

    /**
     * Gives the adapter a prefix of mWifiList by mode: 0 shows up to 2 rows, 1 up to 5 and 2 all
     * of them. With 7 networks, mode 1 shows min(5, 7) = 5. The arrow turns to 180 degrees when
     * fully open and back to 0 when collapsed; mode 1 leaves it as it was.
     */
    fun updateListOpenOrNot() {
        if (mIsListShowAll == 2) {
            mWifiAdapter.setNewData(mWifiList)
            view!!.findViewById<ImageView>(R.id.ivWifiMore).animate().rotation(180f).start()
        } else if (mIsListShowAll == 1) {
            mWifiAdapter.setNewData(mWifiList.subList(0, min(5, mWifiList.size)))
        } else {
            mWifiAdapter.setNewData(mWifiList.subList(0, min(2, mWifiList.size)))
            view!!.findViewById<ImageView>(R.id.ivWifiMore).animate().rotation(0f).start()
        }
    }

    /**
     * Returns the index of the first entry with the same SSID, or -1. BSSID is ignored, so access
     * points that share a name count as one.
     */
    private fun getItemPosition(list: List<ScanResult>, it: ScanResult): Int {
        list.forEachIndexed { index, scanResult ->
            val ssid = it.SSID
            if (ssid == list[index].SSID) {
                return index
            }
        }
        return -1
    }

    /**
     * An active connect overrides the requested panel. States 1 and 2 of mWifiConnectStatus force
     * panel 2, and state 3 forces panel 3. For example, refreshWifiList asking for 1 during a
     * connect still shows the connecting view. Each panel group is shown only for its own code,
     * and the code actually shown is saved in mLastStatus.
     */
    fun updateWifiStatus(status: Int) {
        var newStatus = status
        if (mWifiConnectStatus == 1 || mWifiConnectStatus == 2) {
            newStatus = 2
        } else if (mWifiConnectStatus == 3) {
            newStatus = 3
        }
        if (newStatus == 1) {
            view!!.findViewById<Group>(R.id.groupList).visibility = View.VISIBLE
            // For the list panel, the status text says connected on Wi-Fi or mobile data and
            // connecting when there is no network. Any other network type leaves the text
            // unchanged.
            val connectWifi = NetworkUtils.getNetworkState(requireContext()) == 1
            if (connectWifi) {
                view!!.findViewById<TextView>(R.id.tvWifiStatus).setText(R.string.wifi_home_status_text_connect)
            } else {
                val connectMobile = NetworkUtils.isMobileNetwork(requireContext())
                if (connectMobile) {
                    view!!.findViewById<TextView>(R.id.tvWifiStatus).setText(R.string.wifi_home_status_text_connect)
                } else {
                    if (NetworkUtils.getNetworkState(requireContext()) == -1) {
                        view!!.findViewById<TextView>(R.id.tvWifiStatus).setText(R.string.wifi_home_status_text_connecting)
                    }
                }
            }
        } else {
            view!!.findViewById<Group>(R.id.groupList).visibility = View.GONE
        }
        if (newStatus == 2 || newStatus == 3) {
            view!!.findViewById<WifiConnectingView>(R.id.wifiCV).visibility = View.VISIBLE
        } else {
            view!!.findViewById<WifiConnectingView>(R.id.wifiCV).visibility = View.GONE
        }
        if (newStatus == 2) {
            view!!.findViewById<TextView>(R.id.tvWifiStatus).setText(R.string.wifi_home_status_text_connecting)
        }
        if (newStatus == 3) {
            view!!.findViewById<TextView>(R.id.tvWifiStatus).setText(R.string.wifi_home_status_text_connect_fail)
        }
        if (newStatus == 4) {
            view!!.findViewById<Group>(R.id.groupNotFound).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tvWifiStatus).setText(R.string.wifi_home_status_text_open_please)
        } else {
            view!!.findViewById<Group>(R.id.groupNotFound).visibility = View.GONE
        }
        if (newStatus == 5) {
            view!!.findViewById<InSearchView>(R.id.inSearchView).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tvWifiStatus).setText(R.string.wifi_home_status_text_search)
        } else {
            view!!.findViewById<InSearchView>(R.id.inSearchView).visibility = View.GONE
        }
        if (newStatus == 6) {
            view!!.findViewById<Group>(R.id.groupNotOpen).visibility = View.VISIBLE
            val connectMobile = NetworkUtils.isMobileNetwork(requireContext())
            if (connectMobile) {
                view!!.findViewById<TextView>(R.id.tvWifiStatus).setText(R.string.wifi_home_status_text_connect)
            } else {
                view!!.findViewById<TextView>(R.id.tvWifiStatus).setText(R.string.wifi_home_status_text_open_please)
            }
        } else {
            view!!.findViewById<Group>(R.id.groupNotOpen).visibility = View.GONE
        }
        mLastStatus = newStatus
    }

    fun connectWifi(item: ScanResult) {
        // Tapping the network that is already connected, matched by BSSID, only shows an error
        // toast.
        if (item.BSSID == WifiUtils.mWifiManager.connectionInfo.bssid) {
            ToastUtil.show(context, getString(R.string.wifi_home_connect_error))
            return
        }
        // A network that needs a password asks for it first (ConnectWifiCallback).
        WifiUtils.connectWifi(requireContext(), mWifiList, item.SSID, ConnectWifiCallback(this, item))
    }

    /**
     * Starts a connect attempt. State 1 and a cleared animation flag make a later failure wait for
     * step one, and updateWifiStatus(2) swaps the list for the connecting view.
     */
    fun startConnectAni(item: ScanResult) {
        mWifiConnectStatus = 1
        mIsAniEnd.set(false)
        //开启动画
        view!!.findViewById<WifiConnectingView>(R.id.wifiCV).startStep1Ani()
        view!!.findViewById<WifiConnectingView>(R.id.wifiCV).setScanResult(item)
        updateWifiStatus(2)
    }


    /**
     * Refreshes the coin balance on every resume and resumes the proxy; onStop pauses it.
     */
    override fun onResume() {
        super.onResume()
        initData()
        clickRewardProxy.resume()
    }

    override fun onStop() {
        super.onStop()
        clickRewardProxy.stop()
    }

    override fun onClick(v: View?) {
        when (v) {
            view!!.findViewById<ImageView>(R.id.ivRefresh) -> {
                scanWifi()
            }
            // The bottom area cycles the list mode 0 → 1 → 2 → 0, showing 2 networks, then 5, then
            // all of them.
            view!!.findViewById<View>(R.id.viewBottomHolder) -> {
                if (mIsListShowAll == 2) {
                    mIsListShowAll = 0
                } else {
                    mIsListShowAll++
                }
                updateListOpenOrNot()
            }
            view!!.findViewById<LinearLayoutCompat>(R.id.linear_mine)->{
                openActivity(MeSimpleActivity::class.java)
            }
            view!!.findViewById<AppCompatTextView>(R.id.tv_debug)->{
                openActivity(DebugActivity::class.java)
            }
            view!!.findViewById<AppCompatTextView>(R.id.tv_receive_reward)->{
                //今日领取次数达到五次后只提示，不再发放奖励
                val todayGetReward = UserDataProvider.getTodayGetReward()
                // Once five rewards have been taken today, a tap only shows a toast and advances
                // the stored INDEX_GO_GAME_INDEX through 0 to 3 and back, so 3 wraps to 0. No ad
                // is requested.
                if (todayGetReward >= 5) {
                    var index = SpUtils.getInt("INDEX_GO_GAME_INDEX", 0)
                    toast("领取次数已达上限，请明天再来~")
                    if (index + 1 >= 4) {
                        index = 0
                    } else {
                        index++
                    }
                    SpUtils.putInt("INDEX_GO_GAME_INDEX", index)

                    return
                }

                val lotteryItem = LotteryProvider.INSTANCE.getStepLottery(context)
                if (lotteryItem == null) {
                    val string = getString(R.string.data_error)
                    toast(string)
                    return
                }
                StatisticSdkHelper.statisticActionRealTime(
                    UMEvent("homepage_click")
                        .setValue("0")
                )
                // The ad slot alternates with today's count: counts 0, 2 and 4 use the first video
                // slot, and 1 and 3 use the second.
                val slotId =
                    if (todayGetReward % 2 == 0) AppAds.STEP_REWARD_VIDEO_1 else AppAds.STEP_REWARD_VIDEO_2
                clickRewardProxy.getAdAndShow(slotId, lotteryItem.id, QiPaoRewardProxy.TYPE_QUESTION, object : ClickReward {
                    override fun clickNext(reward: String) {
                        // The count goes up only when the proxy calls clickNext. Reaching exactly
                        // five switches the label, which matches the check in onActivityCreated.
                        UserDataProvider.putTodayGetReward(UserDataProvider.getTodayGetReward() + 1)
                        if (UserDataProvider.getTodayGetReward() == 5) {
                            view!!.findViewById<AppCompatTextView>(R.id.tv_receive_reward).text = "更多金币"
                        }
                    }
                })
            }
        }
    }

    /**
     * Called from the proxy's bubble callback with two integers, used here as a database id and a
     * bubble position. An id with no stored item is ignored. The item's kind picks the reward type
     * and the moduleId sent in the event: a red package gives 2, a first award with content gives
     * 0, and anything else gives 1, including an item with no awards.
     */
    fun getLotteryQiPao(id: Int, position: Int) {
        val item = DbController.getInstance(requireContext()).searchById(id) ?: return
        var type = ""
        var moduleId = ""
        if (isRedPackage(item)) {
            //红包抽奖
            moduleId = "2"
            type = QiPaoRewardProxy.TYPE_RED_PACKAGE
        } else if (item.awards.isNotEmpty()) {
            //金币抽奖
            if (!TextUtils.isEmpty(item.awards[0].content)) {
                moduleId = "0"
                type = QiPaoRewardProxy.TYPE_NUMBER
            } else {
                moduleId = "1"
                type = QiPaoRewardProxy.TYPE_QUESTION
            }
        } else {
            //问答抽奖
            moduleId = "1"
            type = QiPaoRewardProxy.TYPE_QUESTION
        }
        // Slot 0 is passed for bubbles. After the reward, the bubble at this position is refreshed
        // for this id.
        clickRewardProxy.getAdAndShow(0, id, type, object : ClickReward {
            override fun clickNext(reward: String) {
                UMSdkHelper.Event("reward_bubble")
                    .addValue("key1", reward)
                    .addValue("key3", moduleId)//0：金币，1：答题，2：红包
                    .sendEvent()
                clickRewardProxy.refreshCoin(position, id)
            }
        })
    }

    fun initData() {
        // Returns when there is no view, so a call before the view exists or after it is destroyed
        // changes nothing.
        view ?: return
        val user = UserDataProvider.getUserData()
        view!!.findViewById<AppCompatTextView>(R.id.tv_coin_count).text = ("我的金币：${user.point} ≈ ")
        view!!.findViewById<AppCompatTextView>(R.id.tv_money).text = NumberUtils.pointToMoney(user.point)
    }

    @org.greenrobot.eventbus.Subscribe(
        threadMode = org.greenrobot.eventbus.ThreadMode.MAIN
    )
    fun refreshWithdrawEvent(event: RefreshWithdrawEvent) {
    }

    @org.greenrobot.eventbus.Subscribe(
        threadMode = org.greenrobot.eventbus.ThreadMode.MAIN
    )
    fun refreshQiPao(refreshQiPaoData: RefreshQiPaoData) {
        // Rebuilds the bubbles with the proxy's default argument, unlike the first call in
        // onActivityCreated, which passes true.
        clickRewardProxy.initQiPao()
    }

    @org.greenrobot.eventbus.Subscribe(
        threadMode = org.greenrobot.eventbus.ThreadMode.MAIN
    )
    fun timeChange(timeChangeEvent: TimeChangeEvent) {
        // Only a time change that is not a synchronization resets the bubbles.
        if (!timeChangeEvent.isSynchronize()) {
            removePageData()
            clickRewardProxy.initQiPao()
        }
    }

    @org.greenrobot.eventbus.Subscribe(
        threadMode = org.greenrobot.eventbus.ThreadMode.MAIN
    )
    fun refreshCoin(lotteryListResultEvent: LotteryListResultEvent) {
        // Only a successful lottery result reloads the coin balance.
        if (lotteryListResultEvent.type == LotteryListResultEvent.TYPE_SUC) {
            initData()
        }
    }

    /**
     * Undoes the registrations made when the view was set up: the proxy, the EventBus subscription
     * and the application-level receiver. Because the receiver is lazy, this unregisters the same
     * instance that registerWifiStatusListener registered.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clickRewardProxy.destroy()
        EventBus.getDefault().unregister(this)
        val application = this@IndexSimpleFragment.activity?.application
        application?.unregisterReceiver(mWifiReceiver)
    }
}
