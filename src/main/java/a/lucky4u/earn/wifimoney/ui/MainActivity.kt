/*
 * Hosts the app's five-tab main screen and routes its pop-ups, reward videos and data refreshes.
 * Bottom bar positions 0 to 4 map by index to the fragments built in getFragments, and
 * onTabSelected checks each tab's data before it switches to that tab. Starting the activity or
 * pulling the refresh layout runs checkSecret, which asks the presenter for user data; the
 * presenter answers through the MainView overrides, which update each fragment. EventBus events
 * arrive on the main thread between register in onCreate and unregister in onDestroy; they open
 * guide dialogs, refresh data and drive the reward-video chain. Five proxies are created, resumed,
 * stopped and destroyed in step with the activity.
 */
package a.lucky4u.earn.wifimoney.ui

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.ads.AppAds
import a.lucky4u.earn.wifimoney.base.BaseFragmentMVPActivity
import a.lucky4u.earn.wifimoney.bean.EnterFunctionTipBean
import a.lucky4u.earn.wifimoney.bean.FunctionBackBean
import a.lucky4u.earn.wifimoney.callback.CallDialogDismiss
import a.lucky4u.earn.wifimoney.callback.CallDouble
import a.lucky4u.earn.wifimoney.callback.ClickNext
import a.lucky4u.earn.wifimoney.constant.EventConstant
import a.lucky4u.earn.wifimoney.event.MainResumeShowRedPackageEvent
import a.lucky4u.earn.wifimoney.event.RefreshLotteryListEvent
import a.lucky4u.earn.wifimoney.event.RefreshUserData
import a.lucky4u.earn.wifimoney.event.RefreshWithdrawEvent
import a.lucky4u.earn.wifimoney.mvp.presenter.MainPresenter
import a.lucky4u.earn.wifimoney.mvp.view.MainView
import a.lucky4u.earn.wifimoney.provider.LotteryProvider
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.schedule.DailyUploadedTask
import a.lucky4u.earn.wifimoney.sdk.UMSdkHelper
import a.lucky4u.earn.wifimoney.sendUMEvent
import a.lucky4u.earn.wifimoney.showVideoAd
import a.lucky4u.earn.wifimoney.toast
import a.lucky4u.earn.wifimoney.ui.dialog.BaseDialog
import a.lucky4u.earn.wifimoney.ui.dialog.ReturnPackageDialog
import a.lucky4u.earn.wifimoney.ui.dialog.RewardDialog
import a.lucky4u.earn.wifimoney.ui.dialog.RewardVideoResultDialog
import a.lucky4u.earn.wifimoney.ui.dialog.SportDialog
import a.lucky4u.earn.wifimoney.ui.enterfunctiontip.EnterFunctionTipProxy
import a.lucky4u.earn.wifimoney.ui.fullvideo.ShowFullVideoAdProxy
import a.lucky4u.earn.wifimoney.ui.functionback.FunctionBackProxy
import a.lucky4u.earn.wifimoney.ui.functionback.IdiomDialog
import a.lucky4u.earn.wifimoney.ui.functionback.LuckyPanDialog
import a.lucky4u.earn.wifimoney.ui.functionback.NewUserRedPackageProxy
import a.lucky4u.earn.wifimoney.ui.functionback.ScratchCardDialog
import a.lucky4u.earn.wifimoney.ui.functionback.SignInProxy
import a.lucky4u.earn.wifimoney.ui.game.LotteryPhoneFragment
import a.lucky4u.earn.wifimoney.ui.game.idiom.IdiomGameActivity
import a.lucky4u.earn.wifimoney.ui.game.luckyPan.LuckyPanFragment
import a.lucky4u.earn.wifimoney.ui.game.scratchcard.ScratchCardFragment
import a.lucky4u.earn.wifimoney.ui.index.IndexFragment
import a.lucky4u.earn.wifimoney.ui.me.MeFragment
import a.lucky4u.earn.wifimoney.utils.CheckTimeUtils
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils
import a.lucky4u.earn.wifimoney.utils.game.GameSdk
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import com.eltetix.common.handler.MainHandler
import com.eltetix.statistics.protocol.UMEvent
import com.eltetix.commerce.ad.autoopen.AutoOpenAdLoader
import com.eltetix.commerce.ad.autoclean.AutoCleanActivity
import com.eltetix.commerce.ad.autoclean.app.AppInfoResult
import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.commerce.adhelper.events.AdLoadEvent
import com.eltetix.commerce.adhelper.events.DismissEvent
import com.eltetix.commerce.adhelper.events.FailEvent
import kotlinx.android.synthetic.main.activity_main.*
import org.freeman.coffee.utils.PrefUtils
import org.freeman.coffee.utils.ThreadUtils
import org.freeman.coffee.view.bottom_bar.BottomBar
import org.freeman.coffee.view.bottom_bar.BottomBarTab
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also serves as the MainView the presenter reports to: starProgress, endProgress and backUserInfo
 * below are those callbacks.
 */
class MainActivity : BaseFragmentMVPActivity<MainPresenter>(), MainView {

    /**
     * Public because checkSign and pullUp are not its only possible users; like the other proxies
     * it is lazy, so it is built the first time onCreate calls create() on it.
     */
    val signInProxy: SignInProxy by lazy { SignInProxy(this) }
    private val functionBackProxy: FunctionBackProxy by lazy { FunctionBackProxy(this) }
    /**
     * Once the new-user red package flow completes, this proxy runs checkSign, so the sign-in
     * prompt follows the red package.
     */
    private val newUserRedPackageProxy: NewUserRedPackageProxy by lazy { NewUserRedPackageProxy(this) { checkSign() } }
    private val enterFunctionTipProxy: EnterFunctionTipProxy by lazy { EnterFunctionTipProxy(this) }
    private val showFullVideoAdProxy: ShowFullVideoAdProxy by lazy { ShowFullVideoAdProxy(this) }

    /**
     * Waits 300 ms on the main handler before opening the clean screen with the given result, so
     * the activity start happens off the caller's current frame.
     */
    fun show(appInfoResult: AppInfoResult) {
        MainHandler.getInstance().postDelayed({
            AutoCleanActivity.startWithResult(this, appInfoResult)
        }, 300L)
    }

    override fun createPresenter() = MainPresenter()

    override fun getFragments(): Array<Fragment> {
        // The array order fixes the tab indices used everywhere below: 0 scratch card, 1 lucky
        // pan, 2 index (Wi-Fi), 3 lottery phone, 4 me. The casts in onTabSelected, backUserInfo
        // and checkSecret rely on this order.
        return arrayOf(ScratchCardFragment(), LuckyPanFragment.newInstance(false), IndexFragment(), LotteryPhoneFragment.newInstance(false), MeFragment())
    }

    override fun replaceLayout() = R.id.frame

    override fun getContentViewId() = R.layout.activity_main


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only the HOME_BACK extra is read here. When it is true, a single analytics event is
        // logged; the current tab and fragments stay as they are.
        if (intent?.getBooleanExtra(NewUserRedPackageProxy.HOME_BACK, false) == true) {
            sendUMEvent(UMEvent("home_pullback"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Index 2, the Wi-Fi IndexFragment, is chosen as the start page here and again on the
        // bottom bar below, so the page shown and the highlighted tab agree.
        setDefaultSelect(2)
        super.onCreate(savedInstanceState)
        setSwipeBackEnable(false)

        // Compares the stored system time with now; it is used only to choose the fifth tab.
        val isTheSameDay = CheckTimeUtils.isTheSameDay(UserDataProvider.systemTime, System.currentTimeMillis())

        bottomBar.setDefaultPosition(2)
        bottomBar
            .addItem(BottomBarTab(this, R.drawable.ic_tab_card_s, R.drawable.ic_tab_card_n, "试手气"))
            .addItem(BottomBarTab(this, R.drawable.ic_tab_wheel_s, R.drawable.ic_tab_wheel_n, "抽大奖"))
            .addItem(BottomBarTab(this, R.drawable.ic_tab_wifi_s, R.drawable.ic_tab_wifi_n, "Wi-Fi"))
            .addItem(BottomBarTab(this, R.drawable.ic_tab_phone_s, R.drawable.ic_tab_phone_n, "抽手机"))
            .addItem(if (isTheSameDay && (!UserDataProvider.getWithdrawConfig().isGetMoney && UserDataProvider.getWithdrawConfig().firstShowTime == 0L) || System.currentTimeMillis() < UserDataProvider.getWithdrawConfig().firstShowTime + 172_800_000) {
                BottomBarTab(this, R.drawable.ic_tab_newget_s, R.drawable.ic_tab_newget_n, "提现")
            } else {
                // Same icons and title that refreshWithdrawEvent later applies, so both paths give
                // one look for the fifth tab.
                BottomBarTab(this, R.drawable.ic_teb_water, R.drawable.ic_teb_water_unselect, "我的")
            })
            .setOnTabSelectedListener(object : BottomBar.OnTabSelectedListener {
                override fun onTabReselected(position: Int) {

                }

                override fun onTabUnselected(position: Int) {

                }

                // Returns whether the switch happened. When a tab's required data is missing, go
                // stays false, chooseFragment is skipped and the previous page remains.
                override fun onTabSelected(position: Int, lastPosition: Int): Boolean {
                    var go = true
                    // Leaving the lucky pan tab cancels that fragment's running work, so it does
                    // not keep going in the background.
                    if (position != 1) {
                        (fragments[1] as LuckyPanFragment).cancelAll()
                    }
                    if (position != 0) {
                        // Pull-to-refresh is on for every tab but the scratch card tab, which
                        // decides it from its list scroll position below.
                        swipeRefresh.isEnabled = true
                    }
                    when (position) {
                        0//刮刮乐
                        -> {
                            val probabilityBean = UserDataProvider.getProbability()
                            val scratchCardList = UserDataProvider.getScratchCardList()
                            // A null probability or an empty card list blocks the tab, starts a
                            // background DailyUploadedTask and shows a data error toast.
                            if (probabilityBean == null || scratchCardList.isEmpty()) {
                                go = false
                                ThreadUtils.execute(DailyUploadedTask())
                                toast(this@MainActivity, getString(R.string.data_error))
                            } else {
                                (fragments[0] as ScratchCardFragment).rootView?.let {
                                    val listView = it as RecyclerView
                                    // Refresh is allowed only when the list has no children or its
                                    // first child's top is at or below 0, that is, when the list
                                    // is scrolled to the top.
                                    swipeRefresh.isEnabled = listView.childCount == 0 || listView.getChildAt(0).top >= 0
                                }
                                UMSdkHelper.Event("page_click").addValue("key1", "1").sendEvent()
                            }
                        }
                        1//大转盘
                        -> {
                            // Without turntable probability data the tab is refused and the same
                            // reload task and toast as tab 0 run.
                            if (UserDataProvider.getTurntableProbability() == null) {
                                go = false
                                ThreadUtils.execute(DailyUploadedTask())
                                toast(this@MainActivity, getString(R.string.data_error))
                            } else {
                                (fragments[1] as LuckyPanFragment).onVisible()
                                UMSdkHelper.Event("page_click").addValue("key1", "2").sendEvent()
                            }
                        }
                        2//Wi-Fi
                        -> {
                            // Tries a full-screen video for entry "0"; when it does not show, the
                            // entry tip for "0" is shown in its place.
                            showFullVideoAdProxy.showFullVideoAd(this@MainActivity, "0", { isShowSuccess ->
                                if (!isShowSuccess) {
                                    enterFunctionTipProxy.enterModel("0")
                                }
                            })
                            //首页单独使用白色的状态条
                            StatusBarUtils.setStatusBar(window, -0x1)
                            UMSdkHelper.Event("page_click").addValue("key1", "0").sendEvent()
                        }
                        3//抽奖手机
                        -> {
                            // An empty probability list blocks the phone tab; unlike tabs 0 and 1,
                            // no reload task is started.
                            if (UserDataProvider.getLotteryPhoneProbability().isEmpty()) {
                                go = false
                                toast(this@MainActivity, getString(R.string.data_error))
                            } else {
                                UMSdkHelper.Event("page_click").addValue("key1", "3").sendEvent()
                                (fragments[3] as LotteryPhoneFragment).refreshUI()
                            }
                        }
                        4//提现
                        -> {
                            // The withdraw/me tab always opens, showing the entry tip for "2" and
                            // switching the status bar to the main color.
                            enterFunctionTipProxy.enterModel("2")
                            StatusBarUtils.setStatusBar(window, ContextCompat.getColor(this@MainActivity, R.color.main_color))
                            UMSdkHelper.Event("page_click").addValue("key1", "4").sendEvent()
                        }
                    }
                    if (go) {
                        chooseFragment(position)
                    }
                    return go
                }

            })

        // A new secret is requested before checkSecret runs the first data load.
        presenter.createNewSecret()
        checkSecret()//刷新所有的数据
        swipeRefresh.setProgressViewOffset(true, 0, resources.getDimensionPixelSize(R.dimen.refresh_to_top_space))
        swipeRefresh.setOnRefreshListener {
            // On the Wi-Fi tab a pull also rescans networks; every pull then refreshes the data
            // through checkSecret.
            if (currentSelect == 2) {
                (fragments[2] as? IndexFragment)?.scanWifi()
            }
            checkSecret()
        }
        // Registered here and unregistered in onDestroy; each @Subscribe method below runs on the
        // main thread.
        EventBus.getDefault().register(this)
        newUserRedPackageProxy.create()
        functionBackProxy.create()
        signInProxy.create()
        enterFunctionTipProxy.create()
        showFullVideoAdProxy.create()
        // A launch from the auto-open ad goes to the pull-up dialogs instead of the new-user red
        // package. Either path ends in checkSign when the user has not yet signed in today.
        if (intent.getBooleanExtra(AutoOpenAdLoader.fromAutoOpen, false)) {
            pullUp()
        } else {
            // If the red package was already received, the sign-in check runs at once. Otherwise
            // it runs only after the red package flow calls back.
            if (newUserRedPackageProxy.isGetNewUserRedPackage) {
                checkSign()
            } else {
                newUserRedPackageProxy.getNewUserRedPackage {
                    checkSign()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserData(userEvent: RefreshUserData) {
        // A network refresh reloads user info through the presenter, while a local refresh only
        // redraws the fragments from stored data.
        if (userEvent.isNetworkRefresh) {
            getUserInfo()
        } else {
            backUserInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showRedPackage(event: MainResumeShowRedPackageEvent) {
        // Shows the new-user red package on request unless it was already received, then follows
        // with the sign-in check.
        if (!newUserRedPackageProxy.isGetNewUserRedPackage) {
            newUserRedPackageProxy.getNewUserRedPackage {
                checkSign()
            }
        }
    }

    private fun checkSecret() {
        // Only the me tab has extra work here: its goods list is reloaded when it is the current
        // tab.
        when (currentSelect) {
            4 -> (fragments[4] as? MeFragment)?.getGoodsList()
        }
        getUserInfo()
        GameSdk.initOrRefreshData(this)
    }

    private fun getUserInfo() {
        // The stored IS_SYNC_GAME flag, false when unset, picks between loading existing user info
        // and initialising it.
        val isSyncGame = PrefUtils.get("IS_SYNC_GAME", false)
        if (isSyncGame) {
            presenter.getUserInfo()
        } else {
            presenter.initUserInfo()
        }
    }

    override fun backUserInfo() {
        (fragments[3] as? LotteryPhoneFragment)?.refreshUI()
        (fragments[0] as? ScratchCardFragment)?.initData()
        (fragments[4] as? MeFragment)?.initData()
        (fragments[2] as? IndexFragment)?.initData()
    }

    override fun starProgress() {
        swipeRefresh.isRefreshing = true
    }

    override fun endProgress(isSuccess: Boolean) {
        // The result flag does not change the UI; success or failure both just stop the spinner.
        swipeRefresh.isRefreshing = false
    }

    fun selectTab(position: Int) {
        // Positions at or beyond the fragment count are ignored.
        if (position < fragments.size) {
            bottomBar.setCurrentItem(position)
        }
    }

    override fun onResume() {
        super.onResume()
        functionBackProxy.resume()
        signInProxy.resume()
        enterFunctionTipProxy.resume()
        newUserRedPackageProxy.resume()
        showFullVideoAdProxy.resume()
    }

    override fun onStop() {
        super.onStop()
        functionBackProxy.stop()
        enterFunctionTipProxy.stop()
        signInProxy.stop()
        newUserRedPackageProxy.stop()
        showFullVideoAdProxy.stop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWithdrawEvent(refreshWithdrawEvent: RefreshWithdrawEvent) {
        // Changes the fifth tab to the water icons and the other title when the withdraw state
        // changes; if there is no item 4, nothing happens.
        bottomBar.getItem(4)?.let {
            it.setIcons(R.drawable.ic_teb_water, R.drawable.ic_teb_water_unselect)
            it.setTitle("我的")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun functionBackShow(mainPageEvent: FunctionBackBean) {
        sendUMEvent(UMEvent("pull_show").setSource(mainPageEvent.quit).setEntry(mainPageEvent.enter))
        // Enter codes "0", "1" and "2" pick the lucky pan, scratch card or idiom dialog; any other
        // code shows nothing after the show event is logged.
        when (mainPageEvent.enter) {
            "0"  /*弹出大转盘*/ -> LuckyPanDialog(this, ClickNext {
                // Accepting the pop-up moves to the matching tab, or starts the idiom activity,
                // then logs use with the same source and entry as the show event.
                selectTab(1)
                eventPullUse(mainPageEvent)
            }).show()
            "1"  /*弹出刮刮乐*/ -> ScratchCardDialog(this, ClickNext {
                selectTab(0)
                eventPullUse(mainPageEvent)
            }).show()
            "2"  /*弹出成语闯关*/ -> IdiomDialog(this, ClickNext {
                IdiomGameActivity.start(this)
                eventPullUse(mainPageEvent)
            }).show()
        }
    }

    private fun eventPullUse(bean: FunctionBackBean) {
        sendUMEvent(UMEvent("pull_use").setSource(bean.quit).setEntry(bean.enter));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun enterFunctionTip(event: EnterFunctionTipBean) {
        // Maps guide types to the same three dialogs; the target passed to eventGuideUse ("0",
        // "1", "2") matches the enter codes used in functionBackShow.
        when (event.guide) {
            "TYPE_TIP_LUCK_PAN"      /*弹出大转盘*/ -> LuckyPanDialog(this, ClickNext {
                selectTab(1)
                eventGuideUse(event, "0")
            }).show()
            "TYPE_TIP_SCRATCH_CARD"  /*弹出刮刮乐*/ -> ScratchCardDialog(this, ClickNext {
                selectTab(0)
                eventGuideUse(event, "1")
            }).show()
            "TYPE_TIP_IDIOM_GAME"    /*弹出成语闯关*/ -> IdiomDialog(this, ClickNext {
                IdiomGameActivity.start(this)
                eventGuideUse(event, "2")
            }).show()
        }
    }

    private fun eventGuideUse(bean: EnterFunctionTipBean, target: String) {
        sendUMEvent(UMEvent(EventConstant.INSTANCE.getEVENT_GUIDE_USE()).setSource(bean.enter).setEntry(target));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: RefreshLotteryListEvent) {
        GameSdk.initOrRefreshData(this)
    }

    fun checkSign() {
        // Shows the sign-in dialog only when today's sign-in is still missing; otherwise it does
        // nothing.
        if (!signInProxy.isSignInToday) {
            signInProxy.showNewSignIn()
        }
    }

    /**
     * Sign-in comes first. Once signed in, the PULL_UP_DIALOG flag (true when unset) alternates
     * the offer. For example, on the first pull-up the flag is true, so the sport dialog shows and
     * false is stored; on the next, the return package dialog shows and true is stored.
     */
    private fun pullUp() {
        if (!signInProxy.isSignInToday) {
            sendUMEvent(UMEvent("pullpop_show").setEntry("0"))
            signInProxy.showNewSignIn()
        } else {
            val isNeedlucky = PrefUtils.get("PULL_UP_DIALOG", true)
            if (isNeedlucky) {
                sendUMEvent(UMEvent("pullpop_show").setEntry("1"))
                //运动币确认提示弹窗，加入广告视频，结果返回金币翻倍弹窗
                SportDialog(this) {
                    // Each new offer starts without doubling, so the first reward shows the dialog
                    // with a double button.
                    isDouble = false

                    // With ads enabled, the video is only loaded here; onVideoAdLoadSuccess shows
                    // it and onVideoAdDismiss grants the reward. Without ads, noAdCtrl grants it
                    // directly.
                    if (UserDataProvider.isHasAd()) {
                        AdManager2.getInstance().loadAd(AppAds.GET_SPORT_LOTTERY_VIDEO)
                    } else {
                        noAdCtrl(AppAds.GET_SPORT_LOTTERY_VIDEO)
                    }
                    sendUMEvent(UMEvent("receive_sportscoin"))

                }.show()
            } else {
                sendUMEvent(UMEvent("pullpop_show").setEntry("2"))
                //返现大额红包弹窗
                ReturnPackageDialog(this) {
                    isDouble = false
                    if (UserDataProvider.isHasAd()) {
                        AdManager2.getInstance().loadAd(AppAds.GET_RETURN_PACKAGE_VIDEO)
                    } else {
                        noAdCtrl(AppAds.GET_RETURN_PACKAGE_VIDEO)
                    }
                    sendUMEvent(UMEvent("receive_backcoin"))
                }.show()
            }
            PrefUtils.put("PULL_UP_DIALOG", !isNeedlucky)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadFail(event: FailEvent) {
        if (event.adId == AppAds.GET_SPORT_LOTTERY_VIDEO) {
        } else if (event.adId == AppAds.GET_RETURN_PACKAGE_VIDEO) {
        }
    }

    /**
     * Chooses which reward dialog follows a lottery: false gives RewardDialog with a double
     * option, and true, set by its double button, gives RewardVideoResultDialog. For example, the
     * first claim shows RewardDialog; tapping double sets true, and the second result shows the
     * plain result dialog.
     */
    var isDouble = false

    /**
     * Same reward steps as onVideoAdDismiss, but reached without an ad. The two known ad ids run
     * identical branches, and any other id does nothing.
     */
    fun noAdCtrl(type: Int) {
        if (type == AppAds.GET_SPORT_LOTTERY_VIDEO) {
            presenter.getLottery(LotteryProvider.INSTANCE.backLottery) {
                if (isDouble) {
                    // Only the first award's content is shown, so the lottery result must hold at
                    // least one award.
                    RewardVideoResultDialog(this@MainActivity, it.awards[0].content).show()
                } else {
                    RewardDialog.Builder(this@MainActivity).setReward(it.awards[0].content).setType("TYPE_QIPAO").setCallDialogDismiss(object : CallDialogDismiss {
                        override fun clickDismiss() {

                        }
                    }).setCallDouble(object : CallDouble {
                        override fun clickDouble() {
                            // Set before the reload so the next lottery result goes to the result
                            // dialog and not back to this one.
                            isDouble = true
                            if (UserDataProvider.isHasAd()) {
                                AdManager2.getInstance().loadAd(type)
                            } else {
                                // Without ads this calls itself again for the same type; with
                                // isDouble now true, the next pass ends in the result dialog.
                                noAdCtrl(type)
                            }
                        }
                    }).build().show()
                }
            }
        } else if (type == AppAds.GET_RETURN_PACKAGE_VIDEO) {
            presenter.getLottery(LotteryProvider.INSTANCE.backLottery) {
                if (isDouble) {
                    RewardVideoResultDialog(this@MainActivity, it.awards[0].content).show()
                } else {
                    RewardDialog.Builder(this@MainActivity).setReward(it.awards[0].content).setType("TYPE_QIPAO").setCallDialogDismiss(object : CallDialogDismiss {
                        override fun clickDismiss() {

                        }
                    }).setCallDouble(object : CallDouble {
                        override fun clickDouble() {
                            isDouble = true
                            if (UserDataProvider.isHasAd()) {
                                AdManager2.getInstance().loadAd(type)
                            } else {
                                noAdCtrl(type)
                            }
                        }
                    }).build().show()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdDismiss(event: DismissEvent) {

        // Reached when one of the two reward videos closes; it fetches the lottery and shows the
        // reward according to isDouble, and the double button repeats with the same ad id.
        if (event.adId == AppAds.GET_SPORT_LOTTERY_VIDEO) {
            presenter.getLottery(LotteryProvider.INSTANCE.backLottery) {
                if (isDouble) {
                    RewardVideoResultDialog(this@MainActivity, it.awards[0].content).show()
                } else {
                    RewardDialog.Builder(this@MainActivity).setReward(it.awards[0].content).setType("TYPE_QIPAO").setCallDialogDismiss(object : CallDialogDismiss {
                        override fun clickDismiss() {

                        }
                    }).setCallDouble(object : CallDouble {
                        override fun clickDouble() {
                            isDouble = true
                            if (UserDataProvider.isHasAd()) {
                                AdManager2.getInstance().loadAd(event.adId)
                            } else {
                                noAdCtrl(event.adId)
                            }
                        }
                    }).build().show()
                }
            }
        } else if (event.adId == AppAds.GET_RETURN_PACKAGE_VIDEO) {
            presenter.getLottery(LotteryProvider.INSTANCE.backLottery) {
                if (isDouble) {
                    RewardVideoResultDialog(this@MainActivity, it.awards[0].content).show()
                } else {
                    RewardDialog.Builder(this@MainActivity).setReward(it.awards[0].content).setType("TYPE_QIPAO").setCallDialogDismiss(object : CallDialogDismiss {
                        override fun clickDismiss() {

                        }
                    }).setCallDouble(object : CallDouble {
                        override fun clickDouble() {
                            isDouble = true
                            if (UserDataProvider.isHasAd()) {
                                AdManager2.getInstance().loadAd(event.adId)
                            } else {
                                noAdCtrl(event.adId)
                            }
                        }
                    }).build().show()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadSuccess(event: AdLoadEvent) {
        // Only the two reward-video ids are shown here; loads for other ad ids are left to other
        // subscribers.
        if (event.adId == AppAds.GET_SPORT_LOTTERY_VIDEO || event.adId == AppAds.GET_RETURN_PACKAGE_VIDEO) {
            showVideoAd(this, event.adId) { }
        }
    }

    override fun onBackPressed() {
        // The back key closes the screen only when isBackPressed returns true.
        if (isBackPressed()) {
            super.onBackPressed()
        }
    }

    private fun isBackPressed() =
        if (newUserRedPackageProxy.isGetNewUserRedPackage) {
            // Once the red package was received, functionBackProxy decides, with code "-1",
            // whether leaving is allowed.
            functionBackProxy.finish("-1")
        } else {
            // Before the red package is received, back shows the back reward and finishes only
            // from its callback, so false is returned and the default back is skipped.
            newUserRedPackageProxy.showBackReward {
                finish()
            }
            false
        }

    override fun onDestroy() {
        // Open dialogs are dismissed before super.onDestroy so none outlives this window. The
        // shared list is then cleared so it holds no references to them. A copy is walked, as a
        // dialog leaves the list when its window closes.
        for (dialog in ArrayList(BaseDialog.dialogList)) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        BaseDialog.dialogList.clear()
        super.onDestroy()
        // Proxies are destroyed after the dialogs are closed and super.onDestroy has run;
        // unregistering last keeps the subscribers live until then.
        functionBackProxy.destroy()
        signInProxy.destroy()
        enterFunctionTipProxy.destroy()
        newUserRedPackageProxy.destroy()
        showFullVideoAdProxy.destroy()
        EventBus.getDefault().unregister(this)
    }
}
