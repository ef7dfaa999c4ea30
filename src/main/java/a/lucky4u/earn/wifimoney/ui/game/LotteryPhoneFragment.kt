/*
 * Runs a lottery screen where draws spin a wheel widget and two shard counters held in
 * SPLotteryPhoneDataUtils rise toward a cap of 50. Rewarded video ads can add draws or repeat a
 * shard prize. onActivityCreated builds LotteryPhoneProxy and the widgets. refreshUiShow redraws
 * the counts and attaches the wheel's result callback whenever a RefreshLotteryPhoneUIEvent
 * arrives. All ad flows share the videoAdId field: each entry point sets it before loading, the
 * EventBus handlers for load, fail, reward and dismiss act only on a matching id, and dismissal
 * pays out and clears it, while noAdCtrl pays the same reward at once when UserDataProvider
 * reports no ads.
 */
package a.lucky4u.earn.wifimoney.ui.game

import a.earn.network.utils.LogUtil
import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.WiFiMoneyApplication
import a.lucky4u.earn.wifimoney.adapter.LotteryPhoneMarqueeAdapter
import a.lucky4u.earn.wifimoney.ads.AppAds
import a.lucky4u.earn.wifimoney.base.BaseMVPFragment
import a.lucky4u.earn.wifimoney.bean.LotteryPhoneBean
import a.lucky4u.earn.wifimoney.bean.LotteryResultBean
import a.lucky4u.earn.wifimoney.callback.ClickNext
import a.lucky4u.earn.wifimoney.event.RefreshLotteryPhoneUIEvent
import a.lucky4u.earn.wifimoney.event.TimeChangeEvent
import a.lucky4u.earn.wifimoney.mvp.presenter.game.LotteryPhonePresenter
import a.lucky4u.earn.wifimoney.mvp.view.LotteryPhoneView
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.sendUMEvent
import a.lucky4u.earn.wifimoney.showVideoAd
import a.lucky4u.earn.wifimoney.ui.dialog.IdiomRewardDialog
import a.lucky4u.earn.wifimoney.ui.dialog.RewardVideoResultDialog
import a.lucky4u.earn.wifimoney.ui.dialog.RuleDialog
import a.lucky4u.earn.wifimoney.ui.fullvideo.ShowFullVideoAdProxy
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.LotteryPhoneStatisticHelper.INSTANCE as LotteryPhoneStatisticHelper
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.SPLotteryPhoneDataUtils.INSTANCE as SPLotteryPhoneDataUtils
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.dialog.AddLotteryTimeDialog
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.dialog.LotteryShardDialog
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.dialog.LuckShardDialog
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.dialog.NewActivityDialog
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.dialog.OldShardDialog
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.proxy.LotteryCtrlCallBack
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.proxy.LotteryPhoneProxy
import a.lucky4u.earn.wifimoney.utils.CheckTimeUtils
import a.lucky4u.earn.wifimoney.utils.UrlApi
import a.lucky4u.earn.wifimoney.widget.AutoScrollRecyclerView
import a.lucky4u.earn.wifimoney.widget.TipCircleView
import a.lucky4u.earn.wifimoney.widget.lotteryphone.LotteryPhoneResultCallBack
import a.lucky4u.earn.wifimoney.widget.lotteryphone.LotteryPhoneView as LotteryPhoneWidget
import android.animation.Animator
import android.animation.AnimatorInflater
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutCompat
import android.view.View
import android.widget.ProgressBar
import com.eltetix.statistics.protocol.ProtocolActionEntity
import com.eltetix.commerce.ad.wrapper.AdWrapper
import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.commerce.adhelper.events.AdLoadEvent
import com.eltetix.commerce.adhelper.events.DismissEvent
import com.eltetix.commerce.adhelper.events.FailEvent
import com.eltetix.commerce.adhelper.events.RewardEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.MessageFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import org.freeman.coffee.utils.SPUtils
import org.freeman.coffee.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The presenter comes from createPresenter. The fragment takes callbacks from both
 * LotteryPhoneView and LotteryCtrlCallBack through its override methods: backLotteryResult,
 * startNewActivity, showOldShardDialog and showBatteryAnimator.
 */
class LotteryPhoneFragment : BaseMVPFragment<LotteryPhonePresenter>(R.layout.fragment_lottery_phone),
    LotteryPhoneView, LotteryCtrlCallBack {

    /**
     * Time of the last back press that did not leave the screen. It starts at 0, so the first
     * press can never count as being within ten minutes.
     */
    var lastClickTime = 0L
    private lateinit var lotteryPhoneProxy: LotteryPhoneProxy
    /**
     * Id of the video ad this screen is waiting for, with -1 meaning none. Every ad event handler
     * compares against it, so events for ads loaded elsewhere are ignored.
     */
    private var videoAdId = -1
    /**
     * Month-day pattern used for both ends of the activity period shown in refreshUiShow.
     */
    private val simpleDateFormat = SimpleDateFormat("MM月dd日")
    /**
     * Inflated once, on first use in showBatteryAnimator, and reused by every later start or end
     * call.
     */
    var lotteryPhoneAnimator: Animator? = null
    /**
     * Lazy because activity!! only holds once the fragment is attached. It is first touched in
     * onActivityCreated.
     */
    private val showFullVideoAdProxy: ShowFullVideoAdProxy by lazy {
        ShowFullVideoAdProxy(activity!!)
    }

    override fun createPresenter(): LotteryPhonePresenter = LotteryPhonePresenter()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pairs with the unregister in onDestroy. The subscriber methods below dereference view!!,
        // so they rely on events arriving while the view exists.
        EventBus.getDefault().register(this)
        view!!.findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            isFinishActivity()
        }
        // The back arrow stays visible only when the arguments carry isHasBack true. When
        // arguments are null, as when the fragment is built without newInstance, this block is
        // skipped and the arrow stays visible.
        arguments?.let {
            if (!it.getBoolean("isHasBack", false)) view!!.findViewById<AppCompatImageView>(R.id.iv_back).visibility =
                View.GONE
        }
        // The stored value is the time of the first visit on its day. On the very first visit it
        // reads 0, which is not today, so now is saved and the page-show statistics are sent.
        // Later visits the same day send nothing.
        val todayTimeTimestamp = SPUtils.get("TODAY_FIRST_ENTER_LOTTERY_PHONE", 0L)
        val currentTimeMillis = System.currentTimeMillis()
        if (!CheckTimeUtils.isTheSameDay(todayTimeTimestamp, currentTimeMillis)) {
            SPUtils.put("TODAY_FIRST_ENTER_LOTTERY_PHONE", currentTimeMillis)
            sendUMEvent(ProtocolActionEntity("page_show").setTab(INDEX.toString()))
            LotteryPhoneStatisticHelper.phonePageShow()
        }
        // Starts the wheel with the current local-time check. timeChange keeps the flag updated
        // afterwards.
        view!!.findViewById<LotteryPhoneWidget>(R.id.lottery_phone_view)
            .setSynchronize(CheckTimeUtils.checkLocalTime())
        // Must run before refreshUI, onResume, onStop or onDestroy touch the lateinit proxy.
        // refreshUI calls create again on the same instance.
        lotteryPhoneProxy = LotteryPhoneProxy(this)
        lotteryPhoneProxy.create()

        view!!.findViewById<LinearLayoutCompat>(R.id.linear_get_time).setOnClickListener {
            showAddLotteryTimeDialog()
        }
        view!!.findViewById<AppCompatTextView>(R.id.tv_rule).setOnClickListener {
            LotteryPhoneStatisticHelper.phoneClick("1")
            RuleDialog(activity!!, UrlApi.URL_LOTTERY_PHONE_RULE).show()
        }
        // The marquee is only set up when win records exist. With an empty list, no adapter is
        // set.
        val winInfoList = UserDataProvider.lotteryPhoneWinInfo
        if (winInfoList.isNotEmpty()) {
            view!!.findViewById<AutoScrollRecyclerView>(R.id.marquee_view).apply {
                adapter = LotteryPhoneMarqueeAdapter(winInfoList)
            }
            view!!.findViewById<AutoScrollRecyclerView>(R.id.marquee_view).setPeriod(3000)
            // Posted because the view's height is only known after layout. Read directly here, it
            // would still be 0.
            view!!.findViewById<AutoScrollRecyclerView>(R.id.marquee_view).post {
                view!!.findViewById<AutoScrollRecyclerView>(R.id.marquee_view).setDy(
                    view!!.findViewById<AutoScrollRecyclerView>(R.id.marquee_view).height
                )
            }
        }
        // Starts the full-screen ad helper. Its resume, stop and destroy calls follow the fragment
        // lifecycle below.
        showFullVideoAdProxy.create()
    }

    /**
     * Checks rootView before touching lotteryPhoneProxy. That property is lateinit and throws if
     * used before onActivityCreated assigns it.
     */
    fun refreshUI() {
        if (rootView != null) {
            lotteryPhoneProxy.create()
        }
    }

    /**
     * Forwards each sync-state change to the wheel, the same flag it was given from checkLocalTime
     * at setup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(timeChangeEvent: TimeChangeEvent) {
        view!!.findViewById<LotteryPhoneWidget>(R.id.lottery_phone_view)
            .setSynchronize(timeChangeEvent.isSynchronize)
    }

    /**
     * Opens the dialog for a new activity cycle.
     */
    override fun startNewActivity() {
        NewActivityDialog(activity!!).show()
    }

    override fun showOldShardDialog() {
        // The dialog opens 800 ms later. It is made now, with the old cycle's shards, before the
        // proxy deals the new ones. The delay is kept in composite with the other subscriptions.
        val oldShardDialog = OldShardDialog(activity!!, object : ClickNext {
            // Moving past the old shards leads to the same dialog that startNewActivity opens.
            override fun clickNext() {
                NewActivityDialog(activity!!).show()
            }
        })
        composite.add(Observable.timer(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                oldShardDialog.show()
            })
    }

    /**
     * Redraws the whole panel from SPLotteryPhoneDataUtils and re-arms the wheel. Nothing happens
     * when rootView is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUiShow(event: RefreshLotteryPhoneUIEvent) {
        LogUtil.d("OKOKOK","event RefreshLotteryPhoneUIEvent")
        if (rootView != null){
            LogUtil.d("OKOKOK","event RefreshLotteryPhoneUIEvent=-----------------")
            val data = event.data
            // Re-enables the wheel on each refresh. isFinishActivity reads isCanClick before
            // deciding how back behaves.
            view!!.findViewById<LotteryPhoneWidget>(R.id.lottery_phone_view).setCanClick(true)
            val textTime = getString(R.string.activity_time_)
            val firstDateTimestamp = SPLotteryPhoneDataUtils.firstDateTimestamp
            val startTime = simpleDateFormat.format(Date(firstDateTimestamp))
            // The period is seven days from the first date. 24*60*60*1000*7 is 604,800,000 ms,
            // which still fits in an Int before it is added to the Long timestamp.
            val endTime = simpleDateFormat.format(Date(firstDateTimestamp + 24 * 60 * 60 * 1000 * 7))
            view!!.findViewById<AppCompatTextView>(R.id.tv_time).text = MessageFormat.format(textTime, startTime, endTime)
            val iphoneShardCount = SPLotteryPhoneDataUtils.iphoneShardCount
            val huaWeiShardCount = SPLotteryPhoneDataUtils.huaWeiShardCount
            // Each label receives the current count and the cap of 50. The progress bars below use
            // the same cap as their max.
            view!!.findViewById<AppCompatTextView>(R.id.tv13).text =
                MessageFormat.format(getString(R.string.collect_shard_count_), iphoneShardCount, 50)
            view!!.findViewById<AppCompatTextView>(R.id.tv23).text =
                MessageFormat.format(getString(R.string.collect_shard_count_), huaWeiShardCount, 50)
            view!!.findViewById<ProgressBar>(R.id.progressbar_1).max = 50
            view!!.findViewById<ProgressBar>(R.id.progressbar_1).progress = iphoneShardCount
            view!!.findViewById<ProgressBar>(R.id.progressbar_2).max = 50
            view!!.findViewById<ProgressBar>(R.id.progressbar_2).progress = huaWeiShardCount
            // The remaining draws are handed to the wheel. When they run out, the wheel reports
            // this through callTimeOver.
            val canLotteryTime = SPLotteryPhoneDataUtils.canLotteryTime
            view!!.findViewById<LotteryPhoneWidget>(R.id.lottery_phone_view).setLotteryTime(canLotteryTime)
            // The wheel reports through this callback. callTimeOver opens the add-time dialog, and
            // callResult settles the prize.
            view!!.findViewById<LotteryPhoneWidget>(R.id.lottery_phone_view).setProbabilityData(data,
                object : LotteryPhoneResultCallBack {
                    override fun callTimeOver() {
                        showAddLotteryTimeDialog()
                    }

                    override fun callResult(data: LotteryPhoneBean) {
                        // Results that arrive while the fragment is hidden are dropped entirely:
                        // no draw is spent and nothing is granted.
                        if(!isHidden){
                            // Gift "6" does not use up a draw
                            if (data.gift != "6") {
                                lotteryPhoneProxy.setTodayCanPlayTime(SPLotteryPhoneDataUtils.canLotteryTime - 1)
                            }
                            // The statistic codes do not follow the gift numbers: gifts 1 to 4
                            // report 0 to 3, gift 6 reports 4 and gift 5 reports 5.
                            when (data.gift) {
                                "1" -> {
                                    // Example: 10 shards plus gift 1 gives 11, which is stored,
                                    // and the shard dialog opens. At 49, the sum 50 is refused, so
                                    // only a toast appears, and the draw taken above is still
                                    // gone.
                                    val number = SPLotteryPhoneDataUtils.huaWeiShardCount + 1
                                    if (setHWShard(number)) {
                                        SPLotteryPhoneDataUtils.setHuaWeiCount(number)
                                        showLotteryShardDialog(data, AppAds.DIALOG_NAITVE_HUA_WEI_SHARD_X1)
                                        LotteryPhoneStatisticHelper.phoneDraw("0")
                                    }
                                }
                                "2" -> {
                                    val number = SPLotteryPhoneDataUtils.huaWeiShardCount + 3
                                    if (setHWShard(number)) {
                                        SPLotteryPhoneDataUtils.setHuaWeiCount(number)
                                        showLotteryShardDialog(data, AppAds.DIALOG_NAITVE_HUA_WEI_SHARD_X3)
                                        LotteryPhoneStatisticHelper.phoneDraw("1")
                                    }
                                }
                                "3" -> {
                                    val number = SPLotteryPhoneDataUtils.iphoneShardCount + 1
                                    if (setIPhoneShard(number)) {
                                        SPLotteryPhoneDataUtils.setIPhoneCount(number)
                                        showLotteryShardDialog(data, AppAds.DIALOG_NAITVE_IPHONE_SHARD_X1)
                                        LotteryPhoneStatisticHelper.phoneDraw("2")
                                    }
                                }
                                "4" -> {
                                    val number = SPLotteryPhoneDataUtils.iphoneShardCount + 3
                                    if (setIPhoneShard(number)) {
                                        SPLotteryPhoneDataUtils.setIPhoneCount(number)
                                        showLotteryShardDialog(data, AppAds.DIALOG_NAITVE_IPHONE_SHARD_X3)
                                        LotteryPhoneStatisticHelper.phoneDraw("3")
                                    }
                                }
                                "5" -> {
                                    // Gift 5 changes neither counter. It only opens its own
                                    // dialog.
                                    LuckShardDialog(activity!!).show()
                                    LotteryPhoneStatisticHelper.phoneDraw("5")
                                }
                                "6" -> {
                                    LotteryPhoneStatisticHelper.phoneDraw("4")
                                    // Gift 6 asks the presenter for a new lottery instead of
                                    // spending a draw. The answer comes back through
                                    // backLotteryResult.
                                    presenter.getLottery(false)
                                }
                                "7" -> {
                                    // Gifts 7 and 8 only show the error toast. The draw was
                                    // already taken above.
                                    ToastUtils.showToast(WiFiMoneyApplication.getApplication(), getString(R.string.data_error))
                                }
                                "8" -> ToastUtils.showToast(WiFiMoneyApplication.getApplication(), getString(R.string.data_error))
                            }
                            // Runs after every gift branch so the proxy can reset the board for
                            // the next spin.
                            lotteryPhoneProxy.initLotteryPhone()
                        }
                    }
                })
        }
    }

    /**
     * Shakes the add-draws button while isShow is true. The animator is built on the first call
     * whatever isShow is.
     */
    override fun showBatteryAnimator(isShow: Boolean) {
        if (lotteryPhoneAnimator == null) {
            lotteryPhoneAnimator = AnimatorInflater.loadAnimator(context, R.animator.extra_icon_shake)
            lotteryPhoneAnimator?.setTarget(view!!.findViewById<LinearLayoutCompat>(R.id.linear_get_time))
        }
        if (isShow) {
            lotteryPhoneAnimator?.start()
        } else {
            lotteryPhoneAnimator?.end()
            // Rotation is forced back to 0 after end, so the button sits upright wherever the
            // shake animation left it.
            view!!.findViewById<LinearLayoutCompat>(R.id.linear_get_time).rotation = 0f
        }
    }

    /**
     * Stores the count of the counter fed by gifts 1 and 2, but only while it stays under 50.
     * Example: at 48, adding 1 stores 49 and returns true, while adding 3 gives 51, so it shows a
     * toast, stores nothing and returns false.
     */
    private fun setHWShard(number: Int): Boolean {
        return if (number >= 50) {
            ToastUtils.showToast(WiFiMoneyApplication.getApplication(), getString(R.string.data_error))
            false
        } else {
            SPLotteryPhoneDataUtils.setHuaWeiCount(number)
            true
        }
    }

    /**
     * Same rule as setHWShard, applied to the counter fed by gifts 3 and 4.
     */
    private fun setIPhoneShard(number: Int): Boolean {
        return if (number >= 50) {
            ToastUtils.showToast(WiFiMoneyApplication.getApplication(), getString(R.string.data_error))
            false
        } else {
            SPLotteryPhoneDataUtils.setIPhoneCount(number)
            true
        }
    }

    /**
     * Opens the offer to watch a video for more draws. When the local time check fails, only a
     * toast appears and nothing is offered.
     */
    internal fun showAddLotteryTimeDialog() {
        if (!CheckTimeUtils.checkLocalTime()) {
            ToastUtils.showToast(WiFiMoneyApplication.getApplication(), getString(R.string.time_un_sync))
        } else {
            LotteryPhoneStatisticHelper.phoneClick("0")
            AddLotteryTimeDialog(activity!!, object : ClickNext {
                override fun clickNext() {
                    // Setting the id first lets the load, fail and dismiss handlers recognize this
                    // request. A successful dismiss then adds 5 draws.
                    videoAdId = AppAds.ADD_PLAY_TIME_VIDEO
                    if (UserDataProvider.isHasAd()) {
                        starProgress()
                        AdManager2.getInstance().loadAd(videoAdId)
                    } else {
                        // With no ads available, the same 5 draws are granted at once and no
                        // progress indicator is shown.
                        noAdCtrl(videoAdId)
                    }
                    LotteryPhoneStatisticHelper.receiveDraw()
                }
            }).show()
        }
    }

    /**
     * Shows the won shards with an option to double them by watching a video.
     */
    private fun showLotteryShardDialog(data: LotteryPhoneBean, adId: Int) {
        LotteryShardDialog(activity!!, data, "TYPE_NORMAL", adId, object : ClickNext {
            override fun clickNext() {
                // Kept so that onVideoAdDismiss or noAdCtrl knows which gift to repeat.
                lotteryPhoneBean = data
                starProgress()
                // Each shard gift has its own doubling video. Any other gift maps to -1.
                val videoAdId = when(data.gift){
                    "1" -> AppAds.VIDEO_HUA_WEI_SHARD_X1_DOUBLE
                    "2" -> AppAds.VIDEO_HUA_WEI_SHARD_X3_DOUBLE
                    "3" -> AppAds.VIDEO_IPHONE_SHARD_X1_DOUBLE
                    "4" -> AppAds.VIDEO_IPHONE_SHARD_X3_DOUBLE
                    else -> -1
                }
                this@LotteryPhoneFragment.videoAdId = videoAdId
                if (UserDataProvider.isHasAd()) {
                    AdManager2.getInstance().loadAd(videoAdId)
                } else {
                    // Hides the indicator started above before paying out directly.
                    endProgress()
                    noAdCtrl(videoAdId)
                }
            }
        }).show()
    }

    /**
     * The last shard prize offered for doubling. It is read with !! wherever one of the four
     * doubling ids is handled.
     */
    private var lotteryPhoneBean: LotteryPhoneBean? = null
    /**
     * Handles back. A full-screen ad may show first; the logic below runs only when none showed
     * and the wheel is clickable. Example: the first press with the tip flag unset draws the tip
     * and stays; a second press within 600,000 ms finishes the activity.
     */
    fun isFinishActivity() {
        showFullVideoAdProxy.showFullVideoAd(activity!!, "2", { isShow ->
            if (!isShow && view!!.findViewById<LotteryPhoneWidget>(R.id.lottery_phone_view).isCanClick) {
                // A second back press within ten minutes leaves directly
                if (System.currentTimeMillis() - lastClickTime < 10 * 60 * 1000) {
                    activity?.finish()
                } else {
                    // Recorded even when the activity stays open, so it starts the ten-minute
                    // window.
                    lastClickTime = System.currentTimeMillis()
                    // Read before the flag is saved below. On the first run the local copy stays
                    // false, so the check at the end does not finish the activity that same time.
                    val isShowAddLotteryTime = SPLotteryPhoneDataUtils.isShowAddLotteryTime
                    if (!isShowAddLotteryTime) {
                        val position = IntArray(2)
                        view!!.findViewById<LinearLayoutCompat>(R.id.linear_get_time).getLocationOnScreen(position)
                        val tipCircleView = TipCircleView(context!!)
                        tipCircleView.layoutParams = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.MATCH_PARENT
                        )
                        view!!.findViewById<ConstraintLayout>(R.id.cl_main).addView(tipCircleView)
                        // Centres the circle on the add-draws button, using a radius of half its
                        // height, from its on-screen position.
                        tipCircleView.setCenterXY(
                            position[0] + view!!.findViewById<LinearLayoutCompat>(R.id.linear_get_time).width / 2f,
                            position[1] + view!!.findViewById<LinearLayoutCompat>(R.id.linear_get_time).height / 2f,
                            view!!.findViewById<LinearLayoutCompat>(R.id.linear_get_time).height / 2f
                        )
                        tipCircleView.setOnClickCircle(
                            object : TipCircleView.OnClickCircle {
                                override fun clickOutSide() {
                                    LogUtil.e(TAG, "clickOutSide")
                                    view!!.findViewById<ConstraintLayout>(R.id.cl_main).removeView(tipCircleView)
                                }

                                override fun clickInSide() {
                                    LogUtil.e(TAG, "clickInSide")
                                    view!!.findViewById<ConstraintLayout>(R.id.cl_main).removeView(tipCircleView)
                                    showAddLotteryTimeDialog()
                                }
                            }
                        )

                        // Scrolls to the top so the highlighted button is on screen. The saved
                        // flag keeps the tip to one showing.
                        view!!.findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 0)
                        SPLotteryPhoneDataUtils.saveShowAddLotteryTime(true)
                    }
                    // Once the tip has been shown on an earlier press, a press outside the
                    // ten-minute window leaves directly.
                    if (isShowAddLotteryTime) {
                        activity?.finish()
                    }
                }
            }
        })
    }

    /**
     * A failed load for this screen's ad hides the indicator and shows a fixed toast. videoAdId
     * keeps its value, so a later load of the same id still matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadFail(event: FailEvent) {
        if (event.adId == videoAdId) {
            endProgress()
            ToastUtils.showToast(context, "网络不稳定，请稍后重试")
        }
    }

    /**
     * Shows the loaded video only when it is the one requested. showVideoAd's callback hides the
     * indicator and, when it is given an AdWrapper, reports the start with its module and ad ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadSuccess(event: AdLoadEvent) {
        if (event.adId == videoAdId) {
            // Nothing is shown when the fragment has no activity.
            showVideoAd(activity ?: return, videoAdId) {
                endProgress()
                if (it is AdWrapper) {
                    val ad = it as AdWrapper
                    val moduleId = ad.requestParam.moduleId
                    val entryId = ad.loaderParam.adId
                    sendUMEvent(ProtocolActionEntity("VideoAD_start").setTab(moduleId.toString()).setEntry(entryId))
                }
            }
        }
    }

    // Grants the reward of the given video ad directly when no ad is available
    private fun noAdCtrl(eventAdId: Int) {
        var dialogResult = -1
        if (eventAdId == AppAds.VIDEO_HUA_WEI_SHARD_X1_DOUBLE
            || eventAdId == AppAds.VIDEO_HUA_WEI_SHARD_X3_DOUBLE
            || eventAdId == AppAds.VIDEO_IPHONE_SHARD_X1_DOUBLE
            || eventAdId == AppAds.VIDEO_IPHONE_SHARD_X3_DOUBLE
        ) {
            // lotteryPhoneBean is assigned only in showLotteryShardDialog, which is the only place
            // these four ids are chosen. The repeat adds the same amount again, limited by the
            // under-50 rule of setHWShard or setIPhoneShard.
            dialogResult = when (lotteryPhoneBean!!.gift) {
                "1" -> {
                    if (lotteryPhoneBean!!.gift == "1" && setHWShard(SPLotteryPhoneDataUtils.huaWeiShardCount + 1)) {
                        AppAds.DIALOG_NAITVE_HUAWEI_SHARD_X1_DOUBLE_RESULT
                    } else {
                        -1
                    }
                }
                "2" -> if (lotteryPhoneBean!!.gift == "2" && setHWShard(SPLotteryPhoneDataUtils.huaWeiShardCount + 3)) {
                    AppAds.DIALOG_NAITVE_HUAWEI_SHARD_X3_DOUBLE_RESULT
                } else {
                    -1
                }
                "3" -> if (lotteryPhoneBean!!.gift == "3" && setIPhoneShard(SPLotteryPhoneDataUtils.iphoneShardCount + 1)) {
                    AppAds.DIALOG_NAITVE_IPHONE_SHARD_X1_DOUBLE_RESULT
                } else {
                    -1
                }
                "4" -> if (lotteryPhoneBean!!.gift == "4" && setIPhoneShard(SPLotteryPhoneDataUtils.iphoneShardCount + 3)) {
                    AppAds.DIALOG_NAITVE_IPHONE_SHARD_X3_DOUBLE_RESULT
                } else {
                    -1
                }
                else -> -1
            }
            // The board is reset even when the repeat was refused. In that case dialogResult stays
            // -1 and no result dialog opens.
            lotteryPhoneProxy.initLotteryPhone()
            if (dialogResult != -1)
                LotteryShardDialog(activity!!, lotteryPhoneBean!!, "TYPE_DOUBLE", dialogResult, object : ClickNext {
                    override fun clickNext() {}
                }).show()
        } else if (eventAdId == AppAds.ADD_PLAY_TIME_VIDEO) {
            SPLotteryPhoneDataUtils.saveLastTimeAdd(System.currentTimeMillis())
            // Adds five draws, for example 2 becomes 7, and records when the last addition
            // happened.
            lotteryPhoneProxy.setTodayCanPlayTime(SPLotteryPhoneDataUtils.canLotteryTime + 5)
            lotteryPhoneProxy.initLotteryPhone()
        } else if (eventAdId == AppAds.LOTTERY_PHONE_888_VIDEO) {
            // The 888 video asks the presenter for another lottery with true. backLotteryResult
            // branches on its isWatchVideo flag.
            presenter.getLottery(true)
        }
    }

    /**
     * The video rewards are paid here on dismissal. onVideoAdReward only sends a statistic.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdDismiss(event: DismissEvent) {
        // Only the video this screen asked for pays, and only once.
        if (event.adId != videoAdId) return
        videoAdId = -1
        var dialogResult = -1
        // lotteryPhoneBean was set by showLotteryShardDialog. Doubling adds the same amount again:
        // gift "2" on 10 shards gives 13.
        if (event.adId == AppAds.VIDEO_HUA_WEI_SHARD_X1_DOUBLE
            || event.adId == AppAds.VIDEO_HUA_WEI_SHARD_X3_DOUBLE
            || event.adId == AppAds.VIDEO_IPHONE_SHARD_X1_DOUBLE
            || event.adId == AppAds.VIDEO_IPHONE_SHARD_X3_DOUBLE
        ) {
            // Mirrors noAdCtrl branch for branch, so any change to a payout must be made in both.
            dialogResult = when (lotteryPhoneBean!!.gift) {
                "1" -> {
                    if (lotteryPhoneBean!!.gift == "1" && setHWShard(SPLotteryPhoneDataUtils.huaWeiShardCount + 1)) {
                        AppAds.DIALOG_NAITVE_HUAWEI_SHARD_X1_DOUBLE_RESULT
                    } else {
                        -1
                    }
                }
                "2" -> if (lotteryPhoneBean!!.gift == "2" && setHWShard(SPLotteryPhoneDataUtils.huaWeiShardCount + 3)) {
                    AppAds.DIALOG_NAITVE_HUAWEI_SHARD_X3_DOUBLE_RESULT
                } else {
                    -1
                }
                "3" -> if (lotteryPhoneBean!!.gift == "3" && setIPhoneShard(SPLotteryPhoneDataUtils.iphoneShardCount + 1)) {
                    AppAds.DIALOG_NAITVE_IPHONE_SHARD_X1_DOUBLE_RESULT
                } else {
                    -1
                }
                "4" -> if (lotteryPhoneBean!!.gift == "4" && setIPhoneShard(SPLotteryPhoneDataUtils.iphoneShardCount + 3)) {
                    AppAds.DIALOG_NAITVE_IPHONE_SHARD_X3_DOUBLE_RESULT
                } else {
                    -1
                }
                else -> -1
            }
            lotteryPhoneProxy.initLotteryPhone()
            if (dialogResult != -1)
                LotteryShardDialog(activity!!, lotteryPhoneBean!!, "TYPE_DOUBLE", dialogResult, object : ClickNext {
                    override fun clickNext() {}
                }).show()
        } else if (event.adId == AppAds.ADD_PLAY_TIME_VIDEO) {
            SPLotteryPhoneDataUtils.saveLastTimeAdd(System.currentTimeMillis())
            // Same draw top-up as in noAdCtrl, for example 2 becomes 7.
            lotteryPhoneProxy.setTodayCanPlayTime(SPLotteryPhoneDataUtils.canLotteryTime + 5)
            lotteryPhoneProxy.initLotteryPhone()
        } else if (event.adId == AppAds.LOTTERY_PHONE_888_VIDEO) {
            presenter.getLottery(true)
        }
    }

    /**
     * Reports that the current video was watched to the end. It does not grant anything itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdReward(event: RewardEvent) {
        if (event.adId == videoAdId) {
            sendUMEvent(
                ProtocolActionEntity("VideoAD_finish").setTab(event.ad.requestParam.moduleId.toString())
                    .setEntry(event.ad.loaderParam.adId)
            )
        }
    }

    /**
     * The marquee scrolls only while the fragment is started and stops again in onStop.
     */
    override fun onStart() {
        super.onStart()
        view!!.findViewById<AutoScrollRecyclerView>(R.id.marquee_view).start()
    }

    override fun onResume() {
        super.onResume()
        // Both proxies follow the same lifecycle as the fragment: resume here, stop in onStop,
        // destroy in onDestroy.
        lotteryPhoneProxy.resume()
        showFullVideoAdProxy.resume()
    }

    override fun onStop() {
        super.onStop()
        lotteryPhoneProxy.stop()
        showFullVideoAdProxy.stop()
        view!!.findViewById<AutoScrollRecyclerView>(R.id.marquee_view).stop()
    }

    /**
     * The proxies are destroyed and the fragment leaves EventBus, ending the subscriptions begun
     * in onActivityCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        lotteryPhoneProxy.destroy()
        showFullVideoAdProxy.destroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Shows the outcome of a presenter lottery request. Both branches read awards[0], so the
     * result needs at least one award.
     */
    override fun backLotteryResult(result: LotteryResultBean, isWatchVideo: Boolean) {
        if (isWatchVideo) {
            // With isWatchVideo true, only the reward dialog opens. No draw is taken.
            RewardVideoResultDialog(activity!!, result.awards[0].content).show()
        } else {
            // A normal result costs one draw. Its dialog then offers the 888 video, whose
            // dismissal requests a lottery with true.
            lotteryPhoneProxy.setTodayCanPlayTime(SPLotteryPhoneDataUtils.canLotteryTime - 1)
            IdiomRewardDialog.Builder(activity!!)
                .setAdId(AppAds.DIALOG_NAITVE_LOTTERY_PHONE_COIN_RESULT)
                .setType("TYPE_888")
                .setReward(result.awards[0].content)
                .setClickNext(
                    object : ClickNext {
                        override fun clickNext() {
                            // The indicator starts before the ad check. With no ads, noAdCtrl
                            // requests the lottery right away.
                            starProgress()
                            videoAdId = AppAds.LOTTERY_PHONE_888_VIDEO
                            if (UserDataProvider.isHasAd()) {
                                AdManager2.getInstance().loadAd(videoAdId)
                            } else {
                                noAdCtrl(videoAdId)
                            }
                        }
                    }
                ).build().show()
        }
    }

    companion object {
        /**
         * Sent as the tab value of the daily page-show statistic.
         */
        const val INDEX = 3
        /**
         * Puts isHasBack into the arguments, which onActivityCreated reads to decide whether the
         * back arrow is shown.
         */
        fun newInstance(isHasBack: Boolean): LotteryPhoneFragment {
            return LotteryPhoneFragment().apply {
                arguments = Bundle().apply {
                    this.putBoolean("isHasBack", isHasBack)
                }
            }
        }
    }
}
