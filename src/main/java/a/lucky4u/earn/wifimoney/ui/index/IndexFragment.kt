/*
 * Drives the home tab of an Android app that pairs a Wi-Fi scanner and connector with coin
 * rewards: a coin balance, reward bubbles, a daily video mission, mini-game entries, sign-in and a
 * new-user withdraw banner. System Wi-Fi broadcasts reach mWifiReceiver, which calls
 * refreshWifiList or updateNetWorkType; both end in updateWifiStatus, which picks the one status
 * panel to show. A connect attempt is tracked by mWifiConnectStatus and mIsAniEnd, so the two-step
 * connect animation and the status panel stay in step. On the reward side, the presenter pushes
 * the mission card through showVideoMission, and ad-manager EventBus events carry the mission ad
 * from load to reward, with activityId holding the chosen lottery. onActivityCreated builds the
 * proxies, timers, EventBus registration and receiver, onResume and onStop pause and resume the
 * proxies, and onDestroyView releases all of them.
 */
package a.lucky4u.earn.wifimoney.ui.index

import a.earn.network.utils.LogUtil
import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.WiFiMoneyApplication
import a.lucky4u.earn.wifimoney.adapter.WifiListAdapter
import a.lucky4u.earn.wifimoney.ads.AppAds
import a.lucky4u.earn.wifimoney.base.BaseActivity
import a.lucky4u.earn.wifimoney.base.BaseMVPFragment
import a.lucky4u.earn.wifimoney.bean.AwardsBean
import a.lucky4u.earn.wifimoney.bean.LotteryMissionBean
import a.lucky4u.earn.wifimoney.callback.ClickReward
import a.lucky4u.earn.wifimoney.dao.DbController
import a.lucky4u.earn.wifimoney.event.ChangeSystemTimeEvent
import a.lucky4u.earn.wifimoney.event.LotteryListResultEvent
import a.lucky4u.earn.wifimoney.event.RefreshQiPaoData
import a.lucky4u.earn.wifimoney.event.RefreshSignInEvent
import a.lucky4u.earn.wifimoney.event.RefreshWithdrawEvent
import a.lucky4u.earn.wifimoney.event.TimeChangeEvent
import a.lucky4u.earn.wifimoney.initializer.MainProcessInitializer
import a.lucky4u.earn.wifimoney.isRedPackage
import a.lucky4u.earn.wifimoney.mvp.presenter.index.IndexPresenter
import a.lucky4u.earn.wifimoney.mvp.view.IndexView
import a.lucky4u.earn.wifimoney.provider.LotteryProvider
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.sdk.UMSdkHelper
import a.lucky4u.earn.wifimoney.sendUMEvent
import a.lucky4u.earn.wifimoney.showVideoAd
import a.lucky4u.earn.wifimoney.toast
import a.lucky4u.earn.wifimoney.ui.MainActivity
import a.lucky4u.earn.wifimoney.ui.debug.DebugActivity
import a.lucky4u.earn.wifimoney.ui.dialog.RewardVideoResultDialog
import a.lucky4u.earn.wifimoney.ui.dismissad.DismissAdProxy
import a.lucky4u.earn.wifimoney.ui.fullvideo.ShowFullVideoAdProxy
import a.lucky4u.earn.wifimoney.ui.game.idiom.IdiomGameActivity
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.LotteryPhoneActivity
import a.lucky4u.earn.wifimoney.ui.game.luckyPan.LuckyPanActivity
import a.lucky4u.earn.wifimoney.ui.game.scratchcard.ScratchCardActivity
import a.lucky4u.earn.wifimoney.utils.CheckTimeUtils
import a.lucky4u.earn.wifimoney.utils.NetworkUtils
import a.lucky4u.earn.wifimoney.utils.NumberUtils
import a.lucky4u.earn.wifimoney.utils.WifiUtils
import a.lucky4u.earn.wifimoney.widget.SignDayView
import android.Manifest
import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutCompat
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.bumptech.glide.Glide
import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.commerce.adhelper.events.AdLoadEvent
import com.eltetix.commerce.adhelper.events.DismissEvent
import com.eltetix.commerce.adhelper.events.FailEvent
import com.eltetix.commerce.adhelper.events.RewardEvent
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import com.eltetix.statistics.protocol.ProtocolActionEntity
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.android.synthetic.main.fragment_index.*
import org.freeman.coffee.utils.SpUtils
import org.freeman.coffee.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * createPresenter supplies the presenter. As IndexView, the fragment lets the presenter fill the
 * mission card through showVideoMission and clear it through removePageData. It is also the click
 * listener for every view wired in onActivityCreated.
 */
class IndexFragment : BaseMVPFragment<IndexPresenter>(R.layout.fragment_index), IndexView, View.OnClickListener {

    /**
     * List expansion mode, cycled 0 → 1 → 2 → 0 by taps on viewBottomHolder. Mode 0 shows at most
     * two networks, 1 at most five, and 2 the whole list; updateListOpenOrNot applies it.
     */
    var mIsListShowAll = 0

    companion object {
        const val INDEX = 2
    }

    /**
     * Coin-jump animator for the mission card. It is lateinit and is assigned in animatorUI, which
     * must run before showVideoMission or removePageData touch it.
     */
    internal lateinit var animatorObject: Animator

    private lateinit var clickRewardProxy: QiPaoRewardProxy
    private lateinit var dismissAdProxy: DismissAdProxy
    private lateinit var showFullVideoAdProxy: ShowFullVideoAdProxy
    /**
     * Ticker for the mission card countdown. It is disposed before every restart, so only one
     * timer writes to tv_get_reward at a time.
     */
    private var countDown: Disposable? = null
    /**
     * Ticker whose completion hides the new-user withdraw banner when its 48-hour window ends.
     */
    private var countDownWithdraw: Disposable? = null
    /**
     * Lottery id taken from the last tap on a ready mission card. getLottery receives it after the
     * mission ad is dismissed, or at once when the user has no ads. Stays -1 until the first tap.
     */
    internal var activityId = -1

    /**
     * Effective status from the last updateWifiStatus call, recorded after that method's override.
     * refreshWifiList reads it so it can leave a connecting panel in place.
     */
    var mLastStatus = -1

    /**
     * Connect attempt state: 0 is idle, startConnectAni sets 1, and connectFailAniStart sets 3 on
     * an authentication error. While it is non-zero, updateWifiStatus ignores the requested status
     * and follows it. Step-2 completion and "connect other" reset it to 0.
     */
    var mWifiConnectStatus = 0

    /**
     * Last value from NetworkUtils.getNetworkState. -2 marks that none has been seen yet, and
     * updateNetWorkType treats it like -1, so the first call plays the same entry animations as
     * recovery from -1.
     */
    var mLastNetWorkType = -2

    /**
     * Networks shown in the list: one entry per non-empty SSID, keeping the strongest signal,
     * ordered strongest first, with the connected network moved to index 0.
     */
    val mWifiList: MutableList<ScanResult> = mutableListOf()

    private val mWifiAdapter by lazy(WifiAdapterInitializer(this@IndexFragment))

    /**
     * Looked up only inside initNewUserRedPackage when the new-user test passes, so it stays null
     * otherwise. Every use goes through ?. for that reason.
     */
    private var linear_withdraw_item: LinearLayoutCompat? = null//新用户提示

    /**
     * Chooses which of the two step reward video ad ids is requested next. It starts random and
     * flips after every request from tv_receive_reward or a bubble, so the ids alternate.
     */
    var isRewardVideo1 = Math.random() > 0.5

    override fun createPresenter(): IndexPresenter = IndexPresenter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Built here because it needs the host cast to BaseActivity; the as cast throws
        // ClassCastException for any other host type.
        dismissAdProxy = DismissAdProxy(activity as BaseActivity, this.javaClass.simpleName)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The proxies are created before any click listener exists, so no ad can be requested
        // before create() runs. The clickRewardProxy lambda sends bubble taps back through
        // getLotteryQiPao with the bubble's id and position.
        showFullVideoAdProxy = ShowFullVideoAdProxy(activity!!)
        showFullVideoAdProxy.create()
        clickRewardProxy = QiPaoRewardProxy(activity!!, requireView().findViewById(R.id.walk_progress_group)) { id, position ->
            getLotteryQiPao(id, position)
        }
        tv_receive_reward.setOnClickListener(this)
        tv_debug.setOnClickListener(this)
        iv_luck_pan.setOnClickListener(this)

        cl_lottery_phone.setOnClickListener(this)

        cl_scratch_card.setOnClickListener(this) //刮刮卡

        cl_luck_pan.setOnClickListener(this) //幸运转盘

        cl_idiom.setOnClickListener(this) //成语填字

        tvOpenWifi.setOnClickListener(this)
        tvSearchAgain.setOnClickListener(this)
        viewBottomHolder.setOnClickListener(this)
        ivRefresh.setOnClickListener(this)

        // tv_debug keeps its listener but starts hidden, so its onClick branch only runs if
        // something makes it visible.
        tv_debug.visibility = View.GONE

        // Registered before the direct calls to initNewUserRedPackage and initSignIn below. Those
        // are @Subscribe handlers invoked here with fresh events to build the first state.
        // onDestroyView unregisters.
        EventBus.getDefault().register(this)
        Glide.with(this).load(R.drawable.ic_home_wheel).into(iv_luck_pan)
        animatorUI() //mission 动画
        dismissAdProxy.create()
        clickRewardProxy.create()
        setHandAnimate()

        // New-user test: UserDataProvider.systemTime falls on today's date and no withdrawal has
        // been taken. initNewUserRedPackage looks up its banner under the same test, so the stub
        // is inflated before that call.
        val isSameDay = CheckTimeUtils.isTheSameDay(UserDataProvider.systemTime, System.currentTimeMillis())

        val withdrawConfig = UserDataProvider.getWithdrawConfig()

        //如果是新用户 且不是这次进来后提现了的
        if (isSameDay && !withdrawConfig.isGetMoney) {
            requireView().findViewById<ViewStub>(R.id.viewstub_withdraw).inflate()
        }

        initNewUserRedPackage(ChangeSystemTimeEvent())

        initSignIn(RefreshSignInEvent())

        //刚进来不知道有多余积分
        initData()

        // The true argument is passed only on this first setup. refreshQiPao and timeChange call
        // initQiPao without it.
        clickRewardProxy.initQiPao(true) //气泡++

        // Five rewards in a day is the threshold. At five or more, tv_receive_reward opens games
        // in turn instead of a rewarded question; the clickNext callback in onClick switches the
        // label when the count reaches exactly five.
        if (UserDataProvider.getTodayGetReward() >= 5) {
            tv_receive_reward.text = "更多金币"
        }

        // Runs after all views are wired, because it registers the Wi-Fi receiver and starts the
        // first scan, and both update those views.
        initWifi()
    }


    private fun initWifi() {
        // Startup analytics: key1 is "0" when the device is on Wi-Fi and "1" otherwise.
        UMSdkHelper.Event("Automatic_wifi")
            .addValue("key1", if (NetworkUtils.isWifiNetwork(context!!)) (0).toString() else (1).toString())
            .sendEvent()

        // Leaving a connect attempt clears its state and rescans, which rebuilds the list and
        // status panel without the connect override.
        wifiCV.setConnectOtherWifiClickListener {
            mWifiConnectStatus = 0
            scanWifi()
        }

        // The failure animation (step 2) needs both the end of step 1 and a failure (state 3).
        // Whichever comes second starts it: this listener when step 1 ends after the failure, or
        // connectFailAniStart when the failure comes after step 1.
        wifiCV.setStep1OkListener {
            mIsAniEnd.set(true)
            if (mWifiConnectStatus == 3) {
                wifiCV.startStep2Ani()
            }
        }

        // Resetting the attempt state before updateWifiStatus(1) matters. Otherwise the override
        // there would force status 2 or 3 again instead of showing the list.
        wifiCV.setStep2OkListener {
            mWifiConnectStatus = 0
            updateWifiStatus(1)
        }

        registerWifiStatusListener()

        scanWifi()
    }

    /**
     * Called when the receiver sees an authentication error. It acts only while an attempt is in
     * state 1, so errors outside an attempt, or a second error, change nothing.
     */
    fun connectFailAniStart() {
        if (mWifiConnectStatus == 1) {
            mWifiConnectStatus = 3

            if (mIsAniEnd.get()) {
                wifiCV.startStep2Ani()
            }
        }
    }

    /**
     * Set when step 1 of the connect animation ends, and cleared in startConnectAni. This way the
     * end of an earlier attempt's animation cannot start step 2 for a new attempt.
     */
    var mIsAniEnd = AtomicBoolean(false)


    /**
     * Works in three passes over the state from NetworkUtils.getNetworkState. It runs the
     * background scale animation on entering or leaving -1, sets the Wi-Fi icon and name row for
     * state 1, and sets the mobile traffic label for any other state. The state is stored at the
     * end for the next comparison.
     */
    fun updateNetWorkType() {
        val wifi = NetworkUtils.getNetworkState(context!!)
        var isNetworkChange = true
        // isNetworkChange starts true and is cleared for -1 and for 1. Only the remaining states
        // reach the mobile label block below.
        when (wifi) {
            -1 -> {  //无网络
                // The background shrinks only on the change into -1, and ivNoNetwork appears when
                // that animation ends. A repeated -1 does nothing here.
                if (mLastNetWorkType != -1) { //判断重复
                    routerView.stopAni()
                    this.ivWifiBg.animate()
                        .scaleX(0.41f)
                        .scaleY(0.41f)
                        .setDuration(300L).setListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator?) {
                            }

                            override fun onAnimationEnd(animation: Animator?) {
                                if (ivNoNetwork != null) ivNoNetwork.visibility = View.VISIBLE
                            }

                            override fun onAnimationCancel(animation: Animator?) {
                            }

                            override fun onAnimationStart(animation: Animator?) {

                            }

                        })
                        .start()
                    isNetworkChange = false
                } else {
                    isNetworkChange = false
                }

            }
            else -> {  //有网络
                // The background grows back only when coming from -1 or the initial -2. If the new
                // state is 1, routerView starts when that animation ends.
                if (mLastNetWorkType == -1 || mLastNetWorkType == -2) { //判断重复

                    this.ivWifiBg.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(300L).setListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator?) {

                            }

                            override fun onAnimationEnd(animation: Animator?) {
                                if (wifi == 1) {
                                    routerView.startAni()
                                }
                            }

                            override fun onAnimationCancel(animation: Animator?) {

                            }

                            override fun onAnimationStart(animation: Animator?) {

                            }

                        })
                        .start()
                }
            }
        }
        when (wifi) {
            1 -> {
                // Coming from -1 or -2, the icon and name visibility are left as they were. Only a
                // change between two network states makes them visible here.
                if (mLastNetWorkType == -1 || mLastNetWorkType == -2) {
                    //第一次加载 ，切换网络 结束后在开启动画
                } else {
                    ivWifi.visibility = View.VISIBLE
                    tvWifiName.visibility = View.VISIBLE
                }

                updateWifiName()

                // From -1 or -2, routerView starts now, and again when the grow animation above
                // ends.
                if (mLastNetWorkType == -1 || mLastNetWorkType == -2) {
                    //第一次加载 ，切换网络 结束后在开启动画
                    routerView.startAni()
                    isNetworkChange = false
                } else {
                    isNetworkChange = false //ignore 网络没变化
                }
            }
            else -> {
                ivWifi.visibility = View.GONE
                tvWifiName.visibility = View.GONE
            }
        }
        // Reached only by states other than -1 and 1. States 2 and 3 show "3G"; 4, 5 and any other
        // value show "5G".
        if (isNetworkChange) {
            val networkStr = when (wifi) {
                2 -> "3G"
                3 -> "3G"
                4 -> "5G"
                5 -> "5G"
                else -> "5G"
            }

            tvMobileTraffic.text = networkStr

            // The label is made visible only on a change between two network states. From -1 or -2
            // its visibility is left alone and only routerView starts.
            if (mLastNetWorkType == -1 || mLastNetWorkType == -2) {

            } else {
                tvMobileTraffic.visibility = View.VISIBLE
            }

            if (mLastNetWorkType == -1 || mLastNetWorkType == -2) {
                routerView.startAni()
            }
        } else {
            // States -1 and 1 both hide the mobile label.
            tvMobileTraffic.visibility = View.GONE
        }

        // Stored only after all three passes, so every comparison above sees the previous state.
        mLastNetWorkType = wifi
    }

    private fun updateWifiName() {
        // WifiInfo.getSSID wraps UTF-8 names in double quotes. The length check leaves at least
        // one character once the quotes are stripped, and the text changes only when the
        // supplicant state is COMPLETED. Names longer than eight characters are cut, so a quoted
        // HomeNetwork shows as HomeNetw....
        val ssid = WifiUtils.mWifiManager.connectionInfo.ssid

        if (ssid != null && ssid.length > 2 && WifiUtils.mWifiManager.connectionInfo.supplicantState == SupplicantState.COMPLETED)
            ssid.substring(1, ssid.length - 1).let {
                if (it.length > 8) {
                    tvWifiName.text = it.substring(0, 8) + "..."
                } else {
                    tvWifiName.text = it
                }
            }
    }

    private fun registerWifiStatusListener() {
        val filter = IntentFilter()
        // This action string is the supplicant state-change broadcast, the one that carries
        // EXTRA_SUPPLICANT_ERROR, which the receiver checks.
        filter.addAction("android.net.wifi.supplicant.STATE_CHANGE")
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // Registered on the application context, so onDestroyView must unregister on that same
        // context. If activity is null, no receiver is registered.
        activity?.application?.registerReceiver(mWifiReceiver, filter)
    }

    /**
     * Lazy, so registration and unregistration both use the same instance.
     */
    private val mWifiReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Scan results only rebuild the list. Every other action (Wi-Fi state, network
                // state, connectivity, supplicant) first checks for an authentication error and
                // then re-evaluates the network type. The getIntExtra default of 0 differs from
                // ERROR_AUTHENTICATING, so intents without the extra never count as failures.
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
     * With updateStatus false, as onVisible passes, the search (5) and Wi-Fi-off (6) panels are
     * not shown. A tab switch then rescans without replacing the panel already on screen.
     */
    fun scanWifi(updateStatus: Boolean = true) {
        // The splash flag is turned off before the permission dialogs and set back to true when
        // the location result arrives.
        MainProcessInitializer.setShowSplash(false)
        //直接申请
        var postion = 0
        // requestEach emits one result per permission, in the listed order. Only the location
        // result changes behaviour; a denied location only restores the splash flag. postion just
        // counts results for the log line.
        val disposable = RxPermissions(this)
            .requestEach(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .subscribe { permission ->
                LogUtil.d("OOOP", "name = ${permission.name} , postion = ${postion}")
                postion++

                if (permission.name == Manifest.permission.ACCESS_FINE_LOCATION) {
                    MainProcessInitializer.setShowSplash(true)
                    if (permission.granted) {
                        // With location services off, the user gets a toast and the location
                        // settings screen, and no scan starts.
                        if (!NetworkUtils.isLocServiceEnable(context!!)) { // GPS关闭了
                            ToastUtils.show(context!!, "请先开启定位功能")
                            val intent = Intent().apply {
                                action = Settings.ACTION_LOCATION_SOURCE_SETTINGS

                            }
                            startActivity(intent)
                        } else {
                            if (WifiUtils.mWifiManager.isWifiEnabled) {
                                if (updateStatus) updateWifiStatus(5)

                                // When startScantWifi returns false, the list is rebuilt at once
                                // from the cached scanResults instead of waiting for
                                // SCAN_RESULTS_AVAILABLE_ACTION.
                                if (!WifiUtils.startScantWifi()) {
                                    refreshWifiList()
                                }
                            } else {
                                if (updateStatus) updateWifiStatus(6)
                            }
                        }
                    }
                }

            }

        // The permission subscription goes into composite from the base class, like the withdraw
        // countdown later.
        composite.add(disposable)
    }

    /**
     * Does nothing while Wi-Fi is off. Otherwise it rebuilds mWifiList from scanResults, marks the
     * connected network, chooses the status panel and reapplies the expansion mode.
     */
    fun refreshWifiList() {
        if (WifiUtils.mWifiManager.isWifiEnabled) {
            mWifiList.clear()

            var isConnect = false

            val scanResults = WifiUtils.mWifiManager.scanResults
            var connectedWifi: ScanResult? = null
            // Looks for the scan result whose BSSID matches the current connection while the
            // supplicant is COMPLETED. A second match clears connectedWifi and stops, so it is set
            // only when a single result matched before the loop ended.
            for (temp in scanResults) {
                if (temp.BSSID == WifiUtils.mWifiManager.connectionInfo.bssid &&
                    WifiUtils.mWifiManager.connectionInfo.supplicantState == SupplicantState.COMPLETED
                ) {
                    if (isConnect) {
                        connectedWifi = null
                        break
                    } else {
                        isConnect = true
                        connectedWifi = temp
                    }
                }
            }

            if (!isConnect) connectedWifi = null

            // Hidden networks with an empty SSID are skipped. Results that share an SSID collapse
            // into one entry at the first one's index, replaced when a later one has a higher
            // level. Example: "Cafe" at -70 then -50 ends as one entry at -50.
            for (i in scanResults.indices) {
                val position = getItemPosition(mWifiList, scanResults[i])

                if (scanResults[i].SSID.isNotEmpty()) {

                    if (position != -1) {
                        if (mWifiList[position].level < scanResults[i].level) {
                            mWifiList.removeAt(position)
                            mWifiList.add(position, scanResults[i])
                        }
                    } else {
                        mWifiList.add(scanResults[i])
                    }
                }

                // The list is re-sorted by level, highest first, after each scan result. Levels
                // are dBm, so values closer to zero are stronger and come first.
                mWifiList.sortWith(Comparator { o1, o2 ->
                    when {
                        o1.level > o2.level -> -1
                        o1.level < o2.level -> 1
                        else -> 0
                    }
                })
            }

            // Finds the connected network by BSSID; if several entries match, the last one wins.
            // If a stronger access point with the same SSID replaced it during de-duplication, no
            // index is found and no row is marked connected.
            var index = -1
            connectedWifi?.let {
                mWifiList.forEachIndexed { position, _ ->
                    if (it.BSSID == mWifiList[position].BSSID) {
                        index = position
                    }
                }

                updateWifiName() //wifi需要更新名字
            }

            //把连接Wifi移动到第一位
            if (index != -1 && connectedWifi != null) {
                mWifiList.removeAt(index)
                mWifiList.add(0, connectedWifi!!)

                mWifiAdapter.setConnectPosition(0)
            } else {
                mWifiAdapter.setConnectPosition(-1)
            }

            mWifiAdapter.notifyDataSetChanged()

            // This reduces to mLastStatus == 2 with no connected network. While the connecting
            // panel shows, the status is kept until the connection appears. Otherwise the list
            // shows (1), or the not-found panel (4) when it is empty.
            if (mLastStatus == 2 && !(mLastStatus == 2 && connectedWifi != null)) {

            } else {
                if (mWifiList.isNotEmpty()) {
                    updateWifiStatus(1)
                } else {
                    updateWifiStatus(4)
                }
            }

            updateListOpenOrNot()
        }
    }


    /**
     * Example with seven networks: mode 0 shows 2, mode 1 shows 5, mode 2 shows all 7. The arrow
     * turns to 180 on full expansion and back to 0 on collapse; mode 1 leaves it where it is.
     * subList returns a view backed by mWifiList, not a copy.
     */
    fun updateListOpenOrNot() {
        if (mIsListShowAll == 2) {
            mWifiAdapter.setNewData(mWifiList)

            ivWifiMore.animate().rotation(180f).start()
        } else if (mIsListShowAll == 1) {
            val size =  if (mWifiList.size > 5) 5 else mWifiList.size
            mWifiAdapter.setNewData(mWifiList.subList(0, size))
        } else {
            val size = if (mWifiList.size > 2) 2 else mWifiList.size
            mWifiAdapter.setNewData(mWifiList.subList(0, size))

            ivWifiMore.animate().rotation(0f).start()
        }
    }

    /**
     * Returns the index of the first entry with the same SSID, or -1. The return inside the inline
     * forEachIndexed leaves getItemPosition itself.
     */
    private fun getItemPosition(list: List<ScanResult>, result: ScanResult): Int {
        list.forEachIndexed { index, _ ->
            if (result.SSID == list[index].SSID) {
                return index
            }
        }
        return -1
    }

    /**
     * An active connect attempt overrides the request: state 1 or 2 forces 2 (connecting) and 3
     * forces 3 (failed). Example: scan results that arrive mid-connect ask for 1, but the
     * connecting panel stays.
     */
    fun updateWifiStatus(status: Int) {
        var status = status
        when (mWifiConnectStatus) {
            1 -> {
                status = 2
            }

            2 -> {
                status = 2
            }
            3 -> {
                status = 3
            }
        }
        // Each status shows its own panel and hides the others: 1 the list, 2 and 3 wifiCV, 4
        // groupNotFound, 5 inSearchView, 6 groupNotOpen. For 1, the status text changes only if
        // one of the three network checks matches; otherwise it keeps its previous text.
        when (status) {
            1 -> {
                groupList.visibility = View.VISIBLE

                //网络连接中
                when {
                    NetworkUtils.getNetworkState(context!!) == 1 -> {
                        tvWifiStatus.setText(R.string.wifi_home_status_text_connect)
                    }
                    NetworkUtils.isMobileNetwork(context!!) -> {
                        tvWifiStatus.setText(R.string.wifi_home_status_text_connect)
                    }
                    NetworkUtils.getNetworkState(context!!) == -1 -> {
                        tvWifiStatus.setText(R.string.wifi_home_status_text_connecting)
                    }
                }
            }
            else -> {
                groupList.visibility = View.GONE
            }
        }

        if (status == 2 || status == 3) {
            wifiCV.visibility = View.VISIBLE
        } else {
            wifiCV.visibility = View.GONE
        }

        if (status == 2) {
            tvWifiStatus.setText(R.string.wifi_home_status_text_connecting)
        }

        if (status == 3) {
            tvWifiStatus.setText(R.string.wifi_home_status_text_connect_fail)
        }

        if (status == 4) {
            groupNotFound.visibility = View.VISIBLE
            tvWifiStatus.setText(R.string.wifi_home_status_text_open_please)
        } else {
            groupNotFound.visibility = View.GONE
        }
        if (status == 5) {
            inSearchView.visibility = View.VISIBLE
            tvWifiStatus.setText(R.string.wifi_home_status_text_search)
        } else {
            inSearchView.visibility = View.GONE
        }

        if (status == 6) {
            groupNotOpen.visibility = View.VISIBLE
            when {
                NetworkUtils.isMobileNetwork(context!!) -> {
                    tvWifiStatus.setText(R.string.wifi_home_status_text_connect)
                }
                else -> {
                    tvWifiStatus.setText(R.string.wifi_home_status_text_open_please)
                }
            }
        } else {
            groupNotOpen.visibility = View.GONE
        }

        // Records the status after the override, so refreshWifiList sees 2 while a connection is
        // shown.
        mLastStatus = status
    }

    /**
     * Tapping the network that is already connected only shows a toast. Any other network goes to
     * WifiUtils.connectWifi with a callback that holds this fragment and the tapped item.
     */
    fun connectWifi(item: ScanResult) {
        if (item.BSSID == WifiUtils.mWifiManager.connectionInfo.bssid) {
            ToastUtils.show(context, getString(R.string.wifi_home_connect_error))
            return
        }
        // A network that needs a password asks for it first (ConnectWifiCallback).
        WifiUtils.connectWifi(context!!, mWifiList, item.SSID, ConnectWifiCallback(this, item))
    }

    /**
     * Sets state 1 and clears mIsAniEnd before step 1 starts, so the failure animation waits for
     * this attempt's step 1. updateWifiStatus(2) then shows wifiCV for the tapped network.
     */
    fun startConnectAni(item: ScanResult) {
        mWifiConnectStatus = 1
        mIsAniEnd.set(false)
        wifiCV.startStep1Ani()

        wifiCV.setScanResult(item)
        updateWifiStatus(2)
    }

    override fun onClick(v: View?) {
        when (v) {
            iv_luck_pan -> {

                // The stored false makes setHandAnimate hide the guide hand now and on every later
                // view creation.
                SpUtils.putBoolean("IS_SHOW_INDEX_HAND", false)
                setHandAnimate()

                context?.let { LuckyPanActivity.start(it) }
                UMSdkHelper.Event("homepage_click").addValue("key1","1").sendEvent()
            }

            tv_debug -> {
                WiFiMoneyApplication.getApplication()?.setLastActivityName("")
                openActivity(DebugActivity::class.java)
            }
            tv_receive_reward -> { //更多金币
                // At five or more rewards today, the button opens a game. Below five, it shows a
                // rewarded question that counts toward the five.
                if (UserDataProvider.getTodayGetReward() >= 5) {
                    //轮流打开各个游戏
                    val flag = SpUtils.getInt("INDEX_GO_GAME_INDEX", 0)

                    // The persisted rotation index runs 0 to 3: lucky pan, lottery phone, idiom,
                    // scratch card. It then wraps, so a flag of 3 opens the scratch card and
                    // stores 0.
                    when (flag) {
                        0 -> {
                            context?.let { LuckyPanActivity.start(it) }
                        }
                        1 -> {
                            context?.let { LotteryPhoneActivity.start(it) }
                        }
                        2 -> {
                            IdiomGameActivity.start(context)
                        }
                        3 -> {
                            context?.let { ScratchCardActivity.start(it) }
                        }
                    }
                    SpUtils.putInt("INDEX_GO_GAME_INDEX", if (flag + 1 >= 4) 0 else flag + 1)

                } else {
                    //top question
                    val lottery = LotteryProvider.INSTANCE.getStepLottery(context)

                    // With no step lottery, only an error toast shows and neither the ad id nor
                    // the count changes.
                    if (lottery == null) {
                        toast(getString(R.string.data_error))
                    } else {
                        UMSdkHelper.Event("homepage_click").addValue("key1" , "0").sendEvent()
                        // The ad id alternates through isRewardVideo1. Each clickNext raises
                        // today's count by one, and at exactly five the label switches, matching
                        // the check in onActivityCreated.
                        val getRewardAdId =
                            if (isRewardVideo1) AppAds.STEP_REWARD_VIDEO_1 else AppAds.STEP_REWARD_VIDEO_2
                        isRewardVideo1 = !isRewardVideo1

                        clickRewardProxy.getAdAndShow(
                            getRewardAdId,
                            lottery.id,
                            QiPaoRewardProxy.TYPE_QUESTION,
                            object : ClickReward {
                                override fun clickNext(reward: String) {
                                    UserDataProvider.putTodayGetReward(
                                        UserDataProvider.getTodayGetReward() + 1
                                    )
                                    if (UserDataProvider.getTodayGetReward() == 5) {
                                        requireView().findViewById<AppCompatTextView>(R.id.tv_receive_reward).text =
                                            "更多金币"
                                    }
                                }
                            })
                    }
                }
            }

            cl_lottery_phone -> {
                // The game opens from the first callback only when that callback receives false.
                // For cl_luck_pan and cl_idiom, a second callback also opens the game.
                showFullVideoAdProxy.showFullVideoAd(activity!!, "0", {
                    if (!it) context?.let { ctx -> LotteryPhoneActivity.start(ctx) }
                })
                UMSdkHelper.Event("homepage_click").addValue("key1" , "3").sendEvent()
            }

            cl_scratch_card -> {
                UMSdkHelper.Event("homepage_click").addValue("key1" , "5").sendEvent()
                showFullVideoAdProxy.showFullVideoAd(activity!!, "0", {
                    if (!it) context?.let { ctx -> ScratchCardActivity.start(ctx) }
                })
            } //刮刮卡

            cl_luck_pan -> {
                UMSdkHelper.Event("homepage_click").addValue("key1" , "1").sendEvent()
                showFullVideoAdProxy.showFullVideoAd(activity!!, "0", {
                    if (!it) LuckyPanActivity.start(context)
                }, {
                    LuckyPanActivity.start(context)
                })

            } //幸运转盘

            cl_idiom -> {
                UMSdkHelper.Event("homepage_click").addValue("key1" , "6").sendEvent()
                showFullVideoAdProxy.showFullVideoAd(activity!!, "0", {
                    if (!it) IdiomGameActivity.start(context)
                }, {
                    IdiomGameActivity.start(context)
                })
            }

            tvOpenWifi -> {
                // The lambda passed to openWifi opens the system Wi-Fi settings screen.
                WifiUtils.openWifi {
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
            }

            tvSearchAgain -> {
                scanWifi()
            }
            // Cycles the expansion mode 0 → 1 → 2 → 0 and reapplies it to the adapter.
            viewBottomHolder -> {

                if (mIsListShowAll == 2) {
                    mIsListShowAll = 0
                } else {
                    mIsListShowAll++
                }
                updateListOpenOrNot()
            }
            ivRefresh -> {
                scanWifi()
            }
        }
    }

    /**
     * QiPaoRewardProxy calls this when a bubble is tapped; a database miss does nothing. The
     * reward type and analytics module id follow the item: a red package gives "2", a first award
     * with content gives a number reward "0", and anything else a question "1".
     */
    fun getLotteryQiPao(id: Int, position: Int) {
        //展示激励视频，获取当前id 的数据进行显示

        val item = DbController.getInstance(context!!).searchById(id)

        if (item != null) {
            //幸运好礼
            val typeRedPackage: String
            val moduleId: String

            when {
                isRedPackage(item) -> {
                    moduleId = "2"
                    typeRedPackage = QiPaoRewardProxy.TYPE_RED_PACKAGE
                }
                item.awards.isNotEmpty() -> {
                    if (!TextUtils.isEmpty((item.awards[0] as AwardsBean).content)) {
                        moduleId = "0"
                        typeRedPackage = QiPaoRewardProxy.TYPE_NUMBER
                    } else {
                        moduleId = "1"
                        typeRedPackage = QiPaoRewardProxy.TYPE_QUESTION
                    }
                }
                else -> {
                    moduleId = "1"
                    typeRedPackage = QiPaoRewardProxy.TYPE_QUESTION
                }
            }

            // Same alternation as the question button, so bubble and button requests share one
            // toggle.
            val getRewardAdId =
                if (isRewardVideo1) AppAds.STEP_REWARD_VIDEO_1 else AppAds.STEP_REWARD_VIDEO_2
            isRewardVideo1 = !isRewardVideo1

            clickRewardProxy.getAdAndShow(getRewardAdId, id, typeRedPackage, object : ClickReward {
                override fun clickNext(reward: String) {
                    UMSdkHelper.Event("reward_bubble")
                        .addValue("key1", reward)
                        .addValue("key3", moduleId)
                        .sendEvent()

                    // After the reward, the bubble's position and id go back to the proxy so it
                    // can refresh that bubble and the coins.
                    clickRewardProxy.refreshCoin(position, id)
                }
            })
        }

    }

    /**
     * Skipped when the view is gone. It is called from onActivityCreated, onResume and a
     * successful lottery event, and shows the point balance next to its money value from
     * NumberUtils.pointToMoney.
     */
    fun initData() {
        view?.let {
            val userData = UserDataProvider.getUserData()
            requireView().findViewById<AppCompatTextView>(R.id.tv_coin_count).text =
                "我的金币：" + userData.point.toString() + " ≈ "
            requireView().findViewById<TextView>(R.id.tv_money).text =
                NumberUtils.pointToMoney(userData.point)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWithdrawEvent(event: RefreshWithdrawEvent) {
        // Hides the withdraw banner when it exists; otherwise nothing happens.
        linear_withdraw_item?.visibility = View.GONE
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshQiPao(refreshQiPaoData: RefreshQiPaoData) {
        clickRewardProxy.initQiPao()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(timeChangeEvent: TimeChangeEvent) {
        // Only an unsynchronized time change resets anything: the mission card is cleared, the
        // bubbles are rebuilt and the missions are requested again.
        if (!timeChangeEvent.isSynchronize) {
            //时间不同步才重置时间
            removePageData()
            clickRewardProxy.initQiPao()
            presenter.todayMissionInit()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCoin(lotteryListResultEvent: LotteryListResultEvent) {

        // Only a successful lottery result refreshes the balance and the mission card.
        if (lotteryListResultEvent.type == LotteryListResultEvent.TYPE_SUC) {
            //刷新当前的金币值
            initData()
            presenter.todayMissionInit()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadFail(event: FailEvent) {

        // Ad events arrive for every ad id, so only the mission video is handled. A failed load
        // ends the progress started in getMissionVideoAd and asks the user to retry.
        if (event.adId == AppAds.MISSION_VIDEO_AD) {
            endProgress()
            ToastUtils.show(context, "网络不稳定，请稍后重试")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadSuccess(event: AdLoadEvent) {
        // Showing the ad grants nothing by itself; the reward is requested in onVideoAdDismiss.
        if (event.adId == AppAds.MISSION_VIDEO_AD) {
            endProgress()
            activity?.let {
                showVideoAd(it, event.adId) {
                }
            }
        }
    }

    /**
     * Path for users without ads: the lottery is requested at once, with the same dialog, watch
     * count and analytics as after a dismissed ad. The result must hold at least one award.
     */
    private fun noAdCtrl(adId: Int) {
        when (adId) {
            AppAds.MISSION_VIDEO_AD -> {
                presenter.getLottery(activityId) { result ->
                    activity?.let {
                        RewardVideoResultDialog(
                            it,
                            result.awards[0].content
                        ).show()

                        presenter.watchMissionVideoAdSuc()

                        UMSdkHelper.Event("task_finish")
                            .addValue("key1" , "1")
                            .addValue("key2" , result.awards[0].content)
                            .sendEvent()
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdDismiss(event: DismissEvent) { //激励视频播放完毕

        // Dismissing the mission ad is what grants its reward. getLottery runs for the lottery
        // chosen on the card, then the dialog shows the first award, the watch is recorded, and
        // analytics is sent.
        if (event.adId == AppAds.MISSION_VIDEO_AD) {

            presenter.getLottery(activityId) { result ->
                activity?.let {
                    RewardVideoResultDialog(
                        it,
                        result.awards[0].content
                    ).show()

                    presenter.watchMissionVideoAdSuc()

                    UMSdkHelper.Event("task_finish")
                        .addValue("key1" , "1")
                        .addValue("key2" , result.awards[0].content)
                        .sendEvent()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdReward(event: RewardEvent) { //激励视频播放完毕

        // Only reports completion to statistics, with the ad's module id and loader ad id; no
        // reward is granted here.
        if (event.adId == AppAds.MISSION_VIDEO_AD) {
            //内发事件
            val moduleId = event.ad.requestParam.moduleId
            val adId = event.ad.loaderParam.adId

            sendUMEvent(
                ProtocolActionEntity("VideoAD_finish")
                    .setTab(moduleId.toString())
                    .setEntry(adId)
            )
        }
    }

    /**
     * animatorObject targets linear_coin but is not started here; showVideoMission starts it only
     * when the mission is ready. The four other coin views start bouncing at once.
     */
    private fun animatorUI() {
        animatorObject = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin)
        animatorObject.setTarget(requireView().findViewById<LinearLayoutCompat>(R.id.linear_coin))
        val anim1 = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin)
        anim1.setTarget(requireView().findViewById<LinearLayoutCompat>(R.id.linear_coin_1))
        anim1.start()

        val anim2 = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin)
        anim2.setTarget(requireView().findViewById<LinearLayoutCompat>(R.id.linear_coin_2))
        anim2.start()

        val anim3 = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin)
        anim3.setTarget(requireView().findViewById<LinearLayoutCompat>(R.id.linear_coin_3))
        anim3.start()

        val anim4 = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin)
        anim4.setTarget(requireView().findViewById<LinearLayoutCompat>(R.id.linear_coin_4))
        anim4.start()
    }


    /**
     * Runs at startup and on every ChangeSystemTimeEvent. The banner lives for 172800000 ms (48
     * hours) from firstShowTime, and only while the new-user test holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initNewUserRedPackage(event: ChangeSystemTimeEvent) {
        //时间改变判断是否是新用户
        val isSameDay = CheckTimeUtils.isTheSameDay(UserDataProvider.systemTime, System.currentTimeMillis())
        //第一次加载这个view
        val withdrawConfig = UserDataProvider.getWithdrawConfig()

        //如果是新用户 且不是这次进来后提现了的
        if (isSameDay && !withdrawConfig.isGetMoney) {
            linear_withdraw_item = findViewById(R.id.linear_withdraw_item)
            // Clicking reports tab "0" within the 48-hour window and "1" after it, with
            // firstShowTime reread at click time, then switches MainActivity to tab 4.
            linear_withdraw_item?.setOnClickListener {
                //点击提现
                val withdrawConfig = UserDataProvider.getWithdrawConfig()

                sendUMEvent(
                    ProtocolActionEntity("withdrawals_click")
                        .setTab(if (System.currentTimeMillis() - withdrawConfig.firstShowTime < 172800000L) "0" else "1")
                )

                (activity as? MainActivity)?.selectTab(4)
            }

            // A firstShowTime of 0 means the banner was never shown. Stamping and saving the
            // current time makes the window start at first display, and later time changes keep
            // that start.
            if (withdrawConfig.firstShowTime == 0L) {
                //免得切换时间到正式用户
                withdrawConfig.firstShowTime = System.currentTimeMillis()
                UserDataProvider.putWithdrawConfig(withdrawConfig)
            }
            // Example: a firstShowTime 47 hours ago leaves 3600 seconds. intervalRange emits 3600
            // ticks one second apart, starting at once, and completing about an hour later hides
            // the banner. Any previous timer is disposed first, so repeated events do not stack.
            if (System.currentTimeMillis() < withdrawConfig.firstShowTime + 172800000L) {
                //过了两天就不显示

                val seconds = (withdrawConfig.firstShowTime + 172800000L - System.currentTimeMillis()) / 1000
                if (countDownWithdraw != null && countDownWithdraw?.isDisposed == false) {
                    countDownWithdraw!!.dispose()
                }
                countDownWithdraw = Flowable.intervalRange(0L, seconds, 0L, 1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(object : Action {
                        override fun run() {
                            linear_withdraw_item?.visibility = (View.GONE)
                        }

                    })
                    .subscribe()
                composite.add(countDownWithdraw!!)
            } else {
                // Once the window has passed, the banner is hidden at once without a timer.
                linear_withdraw_item?.visibility = (View.GONE)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initSignIn(refreshSignInEvent: RefreshSignInEvent) {
        (activity as? MainActivity)?.let {
            it.signInProxy?.let { proxy ->
                requireView().findViewById<SignDayView>(R.id.signDayView)
                    .setDayNum((proxy.signInDay()).toString())
                requireView().findViewById<SignDayView>(R.id.signDayView)
                    .setSignName(if (proxy.isSignInToday) "已签到" else "签到有礼")
                requireView().findViewById<SignDayView>(R.id.signDayView).setOnClickListener {
                    proxy.clickSignIn()
                }
            }
        }
    }



    /**
     * 首页引导手势动画
     */
    private fun setHandAnimate() {
        // Defaults to true, so the guide hand shows until the wheel is tapped.
        val show = SpUtils.getBoolean("IS_SHOW_INDEX_HAND", true)

        requireView().findViewById<AppCompatImageView>(R.id.iv_home_hand).visibility = if (show) View.VISIBLE else View.GONE

        if (show) {
            val homeHandAnimator = AnimatorInflater.loadAnimator(context, R.animator.anim_home_hand)
            homeHandAnimator.setTarget(requireView().findViewById<AppCompatImageView>(R.id.iv_home_hand))
            homeHandAnimator.start()
        }
    }

    override fun onVisible() {
        super.onVisible()

        // Rescans each time the tab becomes visible, with updateStatus false, so the current panel
        // stays up.
        scanWifi(false)
    }

    override fun onResume() {
        super.onResume()

        // The balance and mission card reload on every resume. The three proxies resume here and
        // stop in onStop.
        initData()
        presenter.todayMissionInit() //首页任务
        dismissAdProxy.resume()
        clickRewardProxy.resume()
        showFullVideoAdProxy.resume()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the resume calls in onResume.
        clickRewardProxy.stop()
        dismissAdProxy.stop()
        showFullVideoAdProxy.stop()
    }


    /*
        复位
     */
    override fun removePageData() {
        // Resets the mission card to its zero-of-nine state: countdown stopped, default button
        // look, a click that does nothing, "+0" reward and no coin animation. timeChange calls it
        // before reloading the missions.
        if (countDown != null && !countDown!!.isDisposed) {
            countDown!!.dispose()
        }

        val tvVideoMissionTitle = requireView().findViewById<AppCompatTextView>(R.id.tv_mission_title)
        tvVideoMissionTitle.text = "看视频赚金币（0/9）"

        val tvGetReward = requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward)
        tvGetReward.background = ContextCompat.getDrawable(context!!, R.drawable.shape_solid_org_r_4)

        val tvGetReward1 = requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward)
        tvGetReward1.text = "立即领取"

        requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward).setTextColor(Color.WHITE)
        requireView().findViewById<ConstraintLayout>(R.id.cl_video_mission).setOnClickListener { }

        requireView().findViewById<AppCompatTextView>(R.id.tv_video_reward).text = "+0"

        if (animatorObject.isRunning) {
            animatorObject.cancel()
        }
    }

    /**
     * The presenter calls this with today's watch count and the time in ms until the next video.
     * There are three cases: nine watched means done, time 0 means ready, and anything else starts
     * a countdown.
     */
    override fun showVideoMission(videoMissionBean: LotteryMissionBean, time: Long) {
        val videoLottery = LotteryProvider.INSTANCE.getTodayMissionLottery(context)
        if (videoLottery == null) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_video_mission).visibility = View.GONE
        } else {
            // A new card state always replaces a running countdown, so two timers never write to
            // the button.
            if (countDown != null && !countDown!!.isDisposed) {
                countDown!!.dispose()
            } //清空一波

            // The lottery must have at least one award; its first content becomes the reward text.
            requireView().findViewById<AppCompatTextView>(R.id.tv_video_reward).text =
                "+" + videoLottery.awards[0].content

            requireView().findViewById<AppCompatTextView>(R.id.tv_mission_title).text =
                getString(R.string.video_mission_times, videoMissionBean.todayTimes.toString())

            // Nine views a day is the limit, matching the zero-of-nine title in removePageData.
            if (videoMissionBean.todayTimes == 9) {
                //今天全部看完了
                requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward).text = "已完成"

                requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward).background =
                    ContextCompat.getDrawable(context!!, R.drawable.shape_solid_org_r_4)
                requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward)
                    .setTextColor(Color.WHITE)
                requireView().findViewById<ConstraintLayout>(R.id.cl_video_mission)
                    .setOnClickListener { }
                animatorObject.cancel()
            } else if (time == 0L) {
                //可以立即领取 但是 金币要动画
                animatorObject.setTarget(requireView().findViewById<LinearLayoutCompat>(R.id.linear_coin))
                animatorObject.start()
                requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward).background =
                    ContextCompat.getDrawable(context!!, R.drawable.shape_solid_org_r_4)
                requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward).text = "去完成"
                requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward)
                    .setTextColor(Color.WHITE)
                requireView().findViewById<ConstraintLayout>(R.id.cl_video_mission)
                    .setOnClickListener {
                        // Stores the lottery id on tap, so the later getLottery call after the ad
                        // matches the card that was tapped.
                        activityId = videoLottery.id

                        UMSdkHelper.Event("homepage_click").addValue("key1" , "2").sendEvent()
                        //这里要发起广告了
                        getMissionVideoAd()
                    }
            } else {
                //显示倒计时
                animatorObject.cancel()
                requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward).background =
                    ContextCompat.getDrawable(context!!, R.drawable.bt_countdown_video)
                requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward)
                    .setTextColor(ContextCompat.getColor(context!!, R.color.font_gray_99))
                requireView().findViewById<ConstraintLayout>(R.id.cl_video_mission)
                    .setOnClickListener { }

                // During the countdown the card ignores taps. createCountDownVideo reloads the
                // card when it completes.
                createCountDownVideo(time, videoLottery.id)
            }
        }
    }

    private fun createCountDownVideo(time: Long, id: Int) {
        if (countDown != null && !countDown!!.isDisposed) {
            countDown!!.dispose()
        } //清空一波

        // Integer division drops the remainder under a second. A time under 1000 gives 0 ticks, so
        // the timer completes at once.
        val seconds = time / 1000

        // Example: time 125000 gives 125 seconds. Tick 0 shows "02：05" and the last tick, 124,
        // shows "00：01", with both parts zero-padded to two digits. On completion the presenter
        // reloads the card, which comes back ready or with a new countdown.
        countDown = Flowable.intervalRange(0L, seconds, 0L, 1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(Consumer<Long> { tick ->
                val remaining = seconds - tick
                requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward).text =
                    "${if (remaining / 60 < 10) "0" + (remaining / 60).toString() else (remaining / 60).toString()}：${if (remaining % 60 < 10) "0" + (remaining % 60).toString() else (remaining % 60).toString()}"
            })
            .doOnComplete(object : Action {
                override fun run() {
                    presenter.todayMissionInit()
                }

            })
            .subscribe()
    }


    fun getMissionVideoAd() {
        sendUMEvent(
            ProtocolActionEntity("Earn_click").setTab("3")
        )

        // With ads, a progress indicator shows and the mission ad loads; the outcome arrives
        // through onVideoAdLoadFail or onVideoAdLoadSuccess, then onVideoAdDismiss. Without ads,
        // noAdCtrl grants the reward straight away.
        val hasAd = UserDataProvider.isHasAd()
        if (hasAd) {
            starProgress()//开启网络环境 展示一个正在请求广告
            AdManager2.getInstance().loadAd(AppAds.MISSION_VIDEO_AD)
        } else {
            noAdCtrl(AppAds.MISSION_VIDEO_AD)
        }
    }

    /**
     * 关闭的时候 记得销毁 否则会内存泄漏
     */
    override fun onDestroyView() {
        // Releases everything set up in onAttach and onActivityCreated: the three proxies, both
        // timers, the EventBus registration and the receiver on the application context. A
        // recreated view registers them again in onActivityCreated.
        super.onDestroyView()
        clickRewardProxy.destroy()
        dismissAdProxy.destroy()
        if (countDown != null && !countDown!!.isDisposed) {
            countDown!!.dispose()
        }
        if (countDownWithdraw != null && !countDownWithdraw!!.isDisposed) {
            countDownWithdraw!!.dispose()
        }
        showFullVideoAdProxy.destroy()
        EventBus.getDefault().unregister(this)
        activity?.application?.unregisterReceiver(mWifiReceiver)
    }

}
