/*
 * Runs a lucky-wheel screen. It binds the wheel and title views to a LuckyPanConfigProvider,
 * starts spins, and receives each outcome through the LotteryHelper.OnLuckListener callbacks
 * giftRedPackage, giftResult and coinResult; each of these refreshes the remaining count and opens
 * a result dialog. Most dialog actions lead to loadVideo, which either plays a cached rewarded
 * video tagged with this activity or asks AdManager2 to load one, and the EventBus load, reward,
 * fail and dismiss events then come back to the @Subscribe methods. isVideoReward is cleared
 * before each video and set by the reward event, and the dismiss handler requests the prize from
 * GameModel.getLottery only when it is set, while noAdCtrl requests it directly for users without
 * ads. After most dialogs close, the title view's checked state decides whether startLottery(true)
 * spins again.
 */
package a.lucky4u.earn.wifimoney.ui.game.luckyPan

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import a.earn.network.utils.LogUtil
import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.sendUMEvent
import a.lucky4u.earn.wifimoney.toast
import a.lucky4u.earn.wifimoney.ads.AppAds
import a.lucky4u.earn.wifimoney.base.BaseActivity
import a.lucky4u.earn.wifimoney.base.BaseFragment
import a.lucky4u.earn.wifimoney.callback.CallDialogDismiss
import a.lucky4u.earn.wifimoney.callback.ClickNext
import a.lucky4u.earn.wifimoney.initializer.MainProcessInitializer
import a.lucky4u.earn.wifimoney.mvp.GameModel
import a.lucky4u.earn.wifimoney.provider.LotteryProvider
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.ui.MainActivity
import a.lucky4u.earn.wifimoney.ui.dialog.BigRewardDialog
import a.lucky4u.earn.wifimoney.ui.dialog.LuckPanBoxDialog
import a.lucky4u.earn.wifimoney.ui.dialog.LuckPanRewardDialog
import a.lucky4u.earn.wifimoney.ui.dialog.RewardVideoResultDialog
import a.lucky4u.earn.wifimoney.utils.AppUtils
import a.lucky4u.earn.wifimoney.utils.CheckTimeUtils
import a.lucky4u.earn.wifimoney.widget.LuckPanTitleView
import a.lucky4u.earn.wifimoney.widget.LuckPanView
import a.lucky4u.earn.wifimoney.widget.rewardprogress.RewardsProgressView2
import a.lucky4u.earn.wifimoney.widget.rewardprogress.TargetPoint

import android.animation.AnimatorInflater
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.AppCompatImageView
import android.util.SparseArray
import android.view.View

import com.eltetix.statistics.protocol.ProtocolActionEntity
import com.eltetix.commerce.ad.wrapper.AdWrapper
import com.eltetix.commerce.ad.wrapper.AdWrapperApi
import com.eltetix.commerce.ads.factory.AdRequest2
import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.commerce.adhelper.events.AdLoadEvent
import com.eltetix.commerce.adhelper.events.ClickEvent
import com.eltetix.commerce.adhelper.events.DismissEvent
import com.eltetix.commerce.adhelper.events.FailEvent
import com.eltetix.commerce.adhelper.events.RewardEvent
import com.eltetix.commerce.utils.DensityUtils

import java.util.concurrent.TimeUnit

import org.freeman.coffee.utils.DisplayUtils
import org.freeman.coffee.utils.PrefUtils
import org.freeman.coffee.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LuckyPanFragment : BaseFragment(R.layout.fragment_lucky), LotteryHelper.OnLuckListener {

    /**
     * Source of every prize request; each call site chains its result with ?., so a null
     * Observable skips the request without any dialog.
     */
    private var mainModel: GameModel = GameModel()

    /**
     * Created in onActivityCreated before initLuckPan and the title view bind to it; most methods
     * read it with !!, so none of them may run before that.
     */
    internal var luckyPanConfigProvider: LuckyPanConfigProvider? = null

    /**
     * Cleared in loadVideo before a video is shown or loaded, and set only by onVideoAdReward for
     * ads tagged with this activity; onVideoAdDismiss pays out only while it is true.
     */
    var isVideoReward = false
    /**
     * Set by getExtraReward and read with !! by noAdCtrl, onVideoAdDismiss and both extra-reward
     * observers, so the extra-video path must pass through getExtraReward first.
     */
    var extraRewardItem: ExtraRewardItem? = null

    /**
     * Overwritten with the previous vertical offset on every scroll change of the scroll view.
     */
    private var mOldY = 20

    private var mScrollView: NestedScrollView? = null

    /**
     * Order matters here: the provider must exist before initLuckPan and the title view bind to
     * it, and tvRule must be found before its margin is set. The extra-reward row is drawn twice,
     * first without animation inside check and then with animation by the final initExtraReward
     * call.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Logs a tab-0 click, then goes back through LuckyPanActivity.onBackPressed when hosted
        // there, and otherwise finishes whatever activity hosts the fragment.
        view!!.findViewById<View>(R.id.iv_close).setOnClickListener {
            val event = ProtocolActionEntity("draw_click")
                    .setTab("0")
            event.sendUMEvent()
            if (activity != null && activity is LuckyPanActivity) {
                val activity1 = activity as LuckyPanActivity
                activity1.onBackPressed()
            } else if (activity != null) {
                activity!!.finish()
            }
        }
        // arguments!! requires a bundle, as newInstance supplies; a bundle without the key reads
        // false, which hides the close button.
        val isShowTitle = arguments!!.getBoolean("isShowTitle")
        view!!.findViewById<View>(R.id.iv_close).visibility = if (isShowTitle) View.VISIBLE else View.GONE
        luckyPanConfigProvider = LuckyPanConfigProvider()
        tvRule = view!!.findViewById(R.id.tvRule)
        initLuckPan()
        mScrollView = view!!.findViewById<NestedScrollView>(R.id.scroll_view)
        // Only oldScrollY is kept; the other listener parameters are ignored.
        mScrollView!!.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            mOldY = oldScrollY
        }
        val luckyPanTitleView = view!!.findViewById<LuckPanTitleView>(R.id.luck_pan_title)
        luckyPanTitleView?.bindConfigProvider(luckyPanConfigProvider!!)
        iv1 = view!!.findViewById(R.id.iv1)

        // Requires tvRule to sit in a ConstraintLayout. Its top margin becomes 50dp in pixels, for
        // example 150px at density 3.
        val layoutParams: ConstraintLayout.LayoutParams = tvRule!!.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(0, DisplayUtils.dp2px(context!!, 50f), 0, 0)
        // Manual spin with auto false. The tab-1 click is logged after startLottery returns,
        // including when startLottery declined to spin.
        view!!.findViewById<View>(R.id.start).setOnClickListener {
            startLottery(false)
            val event = ProtocolActionEntity("draw_click")
                    .setTab("1")
            event.sendUMEvent()
        }
        EventBus.getDefault().register(this)
        check()

        // page_show is sent at most once per calendar day: the stored timestamp, 0 when never
        // written, is compared with now, and when CheckTimeUtils reports a different day it is
        // replaced and the event fires.
        val localTime = PrefUtils.get("TODAY_FIRST_ENTER_LUCKYPAN", 0L)
        val nowTimeStamp = System.currentTimeMillis()
        val isTheSameDay = CheckTimeUtils.isTheSameDay(localTime, nowTimeStamp)
        if (!isTheSameDay) {
            PrefUtils.put("TODAY_FIRST_ENTER_LUCKYPAN", nowTimeStamp)

            val pageShowEvent = ProtocolActionEntity("page_show")
                    .setTab("0")
            pageShowEvent.sendUMEvent()
        }
        initExtraReward()
    }

    /**
     * Holds the shake timer so the next initExtraReward can dispose it before starting another
     * one.
     */
    var subscribeState: Disposable? = null
    var tvRule: View? = null

    var iv1: View? = null

    /**
     * Icons whose extra item is claimable (state 1). Each initExtraReward clears and refills the
     * list, and the timer reads it on every tick.
     */
    val animatorImage: ArrayList<AppCompatImageView> = ArrayList()

    /**
     * Needs at least three extra items; with fewer, the row is hidden and nothing else runs, not
     * even the click handlers or the progress view. Otherwise it restarts the shake timer, sets
     * each icon's look from its item state, wires the three clicks and feeds today's count to the
     * progress view. animate is passed only to setProgress.
     */
    internal fun initExtraReward(animate: Boolean = true) {
        val currentDayTimes = luckyPanConfigProvider!!.currentDayTimes()
        val extraRewardItems = luckyPanConfigProvider!!.getExtraRewardItems()
        if (extraRewardItems.size < 3) {
            view!!.findViewById<View>(R.id.cl_extra).visibility = View.GONE
            return
        }
        view!!.findViewById<View>(R.id.cl_extra).visibility = View.VISIBLE
        animatorImage.clear()
        luckyPanConfigProvider!!.getExtraRewardItems()?.let { items ->
            val imageViews = ArrayList<AppCompatImageView>()
            imageViews.add(view!!.findViewById(R.id.iv_extra_1))
            imageViews.add(view!!.findViewById(R.id.iv_extra_2))
            imageViews.add(view!!.findViewById(R.id.iv_extra_3))

            // Disposes the previous timer first, so repeated calls from check and the observers do
            // not stack several timers shaking the same icons.
            subscribeState?.let {
                if (!it.isDisposed) it.dispose()
            }
            // shake the claimable reward icons every 1.2 seconds
            subscribeState = Observable.interval(1200L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Long> {
                        // On each tick a fresh animator is inflated for every icon in the list as
                        // it stands then, so icons added by the loop below are picked up from the
                        // first tick, 1.2 s after subscribing.
                        animatorImage.forEach { image ->
                            AnimatorInflater.loadAnimator(context, R.animator.anim_red_package_shake).apply {
                                setTarget(image)
                                start()
                            }
                        }
                    }, Consumer<Throwable> { })

            composite.add(subscribeState!!)
            // Resets alpha first because the views are reused between calls. State 1 shakes at
            // full opacity, state 2 is drawn at half opacity, and any other state stays plain. For
            // example, states [2, 1, 0] give icon 1 at 0.5, icon 2 shaking and icon 3 unchanged.
            for (i in items.indices) {
                imageViews[i].alpha = 1f
                when (items[i].state) {
                    1 -> {
                        animatorImage.add(imageViews[i])
                    }
                    2 -> {
                        imageViews[i].alpha = 0.5f
                    }
                }
            }
        }
        // Each handler reads the item list again at click time, so it sees the state after any
        // claim; getExtraReward ignores items that are not in state 1.
        view!!.findViewById<AppCompatImageView>(R.id.iv_extra_1)
            .setOnClickListener { View ->

                val event = ProtocolActionEntity("draw_click")
                        .setTab("2")
                event.sendUMEvent()
                val extraRewardItems1 = luckyPanConfigProvider!!.getExtraRewardItems()
                getExtraReward(extraRewardItems1[0])
            }
        view!!.findViewById<AppCompatImageView>(R.id.iv_extra_2)
            .setOnClickListener { View ->
                val event = ProtocolActionEntity("draw_click")
                        .setTab("2")
                event.sendUMEvent()
                val extraRewardItems1 = luckyPanConfigProvider!!.getExtraRewardItems()
                getExtraReward(extraRewardItems1[1])
            }
        view!!.findViewById<AppCompatImageView>(R.id.iv_extra_3)
            .setOnClickListener { View ->
                val event = ProtocolActionEntity("draw_click")
                        .setTab("2")
                event.sendUMEvent()
                val extraRewardItems1 = luckyPanConfigProvider!!.getExtraRewardItems()
                getExtraReward(extraRewardItems1[2])
            }

        // circles[3] and lineWidths go in as the track, and circles[0] to circles[2] as the three
        // targets, each marked reached when its item is in state 2. The bar then moves to today's
        // spin count, animated only when animate is true.
        view!!.findViewById<RewardsProgressView2>(R.id.rewardsProgressView).let { to ->
            to.setData(LuckyPanConfigProvider.circles[3], lineWidths, arrayOf(
                    TargetPoint(LuckyPanConfigProvider.circles[0], extraRewardItems[0].state == 2),
                    TargetPoint(LuckyPanConfigProvider.circles[1], extraRewardItems[1].state == 2),
                    TargetPoint(LuckyPanConfigProvider.circles[2], extraRewardItems[2].state == 2)
            ))
            to.setProgress(currentDayTimes, animate)
        }
    }

    /**
     * Only a claimable item (state 1) starts a video. The wheel is stopped first, and the item is
     * kept so the dismiss and no-ad paths can read its lotteryId and mark it claimed.
     */
    fun getExtraReward(extraRewardItems: ExtraRewardItem) {
        when (extraRewardItems.state) {
            1 -> {
                cancelAll()
                extraRewardItem = extraRewardItems
                loadVideo(AppAds.LUCK_PAN_EXTRA_VIDEO)
            }
        }
    }

    /**
     * Passed unchanged to the progress view together with the circle values.
     */
    val lineWidths = intArrayOf(39, 72, 73, 28)

    /**
     * Refreshes the remaining-spins text and redraws the extra row without animation. It is called
     * on creation, through remain after every outcome, after a red-package prize and on
     * LuckUpdateEvent.
     */
    private fun check() {
        val luckyPanTitleView = view!!.findViewById<LuckPanTitleView>(R.id.luck_pan_title)
        luckyPanTitleView?.changeRemain()

        initExtraReward(false)
    }

    /**
     * Three gates come before spinning. Inside MainActivity the current tab must be 1,
     * LuckPanInterceptor may then veto, and finally the banner is preloaded. For example, with
     * MainActivity on tab 0 the call returns at once; in any other host the tab check is skipped.
     */
    fun startLottery(auto: Boolean) {
        if (activity is MainActivity) {
            val mActivity = activity as MainActivity?
            val curSelected = mActivity!!.currentSelect
            if (curSelected != 1) {
                return
            }
        }
        if (LuckPanInterceptor.intercept(luckyPanConfigProvider as IConfigProvider)) {
            return
        }
        // Gift B's box shows this banner when the spin stops; a load would discard one already kept.
        if (AdManager2.getInstance().getAd(AppAds.LUCK_PAN_GIFT_B_BANNER) == null) {
            AdManager2.getInstance().loadAd(AppAds.LUCK_PAN_GIFT_B_BANNER)
        }
        // The stopping position comes from the provider's luckyPanIndex, and auto is passed
        // through unchanged to the view.
        view!!.findViewById<LuckPanView>(R.id.luck_pan_view).start(luckyPanConfigProvider!!.luckyPanIndex, auto)
    }

    /**
     * Requires the view to exist because of view!!.
     */
    fun isRunning(): Boolean {
        return view!!.findViewById<LuckPanView>(R.id.luck_pan_view).isRunning
    }

    /**
     * Sets this fragment as the wheel's listener, so spin outcomes reach the OnLuckListener
     * overrides below. The wheel is made square, with a side of the screen width minus 78dp: a
     * 1080px screen at density 3 gives 1080 − 234 = 846px.
     */
    private fun initLuckPan() {
        view!!.findViewById<LuckPanView>(R.id.luck_pan_view).listener = this
        view!!.findViewById<LuckPanView>(R.id.luck_pan_view).setLuckNumber(0)
        val luckPanView = view!!.findViewById<LuckPanView>(R.id.luck_pan_view)
        val layoutParams = luckPanView.layoutParams
        layoutParams.width = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 78f)
        layoutParams.height = layoutParams.width
        luckPanView.layoutParams = layoutParams
        // The provider is cast to IConfigProvider, so it must already exist when this runs.
        view!!.findViewById<LuckPanView>(R.id.luck_pan_view).bind(luckyPanConfigProvider as IConfigProvider)
    }

    /**
     * Counts the spin through remain, then offers the red package. The first callback plays the
     * red-package video and logs tab 5 entry 0; the second spins again when the title view is
     * checked and logs entry 1.
     */
    override fun giftRedPackage() {

        remain()

        val redPackageDialog = RedPackageDialog(
            activity!!,
            {
                this.loadVideo(AppAds.LUCK_PAN_RED_PACKAGE_VIDEO)
                val umEvent = ProtocolActionEntity("LuckDraw_resultPage")
                        .setTab("5").setEntry("0")
                umEvent.sendUMEvent()
            }, {
            view!!.findViewById<LuckPanTitleView>(R.id.luck_pan_title)?.apply {
                if (isChecked()) {
                    startLottery(true)
                }
            }
            val umEvent = ProtocolActionEntity("LuckDraw_resultPage")
                    .setTab("5").setEntry("1")
            umEvent.sendUMEvent()
        })
        redPackageDialog.show()
    }

    /**
     * GIFT_B opens a box dialog with the given view and ad id, and any other type is treated as
     * GIFT_A, whose dialog action plays the GIFT_A video. Closing either dialog spins again when
     * the title view is checked.
     */
    override fun giftResult(giftType: GiftType, errorMsg: View?, wanId: Int) {
        LogUtil.e("TEST000", "giftResult")
        remain()
        if (giftType == GiftType.GIFT_B) {
            LogUtil.d("LuckPan", "GIFT_B 类型")
            val dialog = LuckPanBoxDialog(activity as BaseActivity, errorMsg, wanId)
            dialog.setOnDismissListener {
                view!!.findViewById<LuckPanTitleView>(R.id.luck_pan_title)?.apply {
                    if (isChecked()) {
                        startLottery(true)
                    }
                }
            }
            dialog.show()
            // Removed right after the box dialog opens. startLottery loads a new banner only when
            // getAd for this slot returns null, so this lets the next spin fetch a fresh one.
            AdManager2.getInstance().removeAd(wanId)
            val umEvent = ProtocolActionEntity("LuckDraw_resultPage")
                    .setTab("4")
            umEvent.sendUMEvent()
        } else {
            LogUtil.d("LuckPan", "GIFT_A 类型")
            val dialog = BigRewardDialog(activity as BaseActivity, BigRewardDialog.TYPE_LUCK_PAN) {
                loadVideo(AppAds.LUCK_PAN_GIFT_A_VIDEO)
            }
            dialog.setMyDismissListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    view!!.findViewById<LuckPanTitleView>(R.id.luck_pan_title)?.apply {
                        if (isChecked()) {
                            startLottery(true)
                        }
                    }
                }
            })
            dialog.show()
            val umEvent = ProtocolActionEntity("LuckDraw_resultPage")
                .setTab("3")
            umEvent.sendUMEvent()
        }
    }

    /**
     * Set from coinCount only when the SHOW_AD video is chosen; Integer.parseInt throws on text
     * that is not a whole number.
     */
    var mCoinCount: Int = 0

    /**
     * The coin type picks the dialog's ad slot, button text and next action. SHOW_AD (tab 2) and
     * DOUBLE (tab 1) play their videos for the payout, while DIRECT (tab 0) simply spins again.
     * Entry 0 logs the next button and entry 1 logs the dismiss, which spins again when the title
     * view is checked; an unmatched type gets a builder with only the reward set.
     */
    override fun coinResult(coinType: CoinType, coinCount: String) {
        LogUtil.e("TEST000", "coinResult")
        remain()
        val builder = LuckPanRewardDialog.Builder(activity!!)
                .setReward(coinCount)
        when (coinType) {
            CoinType.SHOW_AD -> {
                LogUtil.d("LuckPan", "SHOW_AD 类型")
                builder.setType("TYPE_NEXT")
                        .setAdId(AppAds.LUCK_PAN_COIN_100_DIALOG)
                        .setNextText("领取奖励")
                        .setClickNext(object : ClickNext {
                            override fun clickNext() {
                                mCoinCount = Integer.parseInt(coinCount)
                                loadVideo(AppAds.LUCK_PAN_COIN_100_VIDEO)
                                val umEvent = ProtocolActionEntity("LuckDraw_resultPage")
                                    .setTab("2").setEntry("0")
                                umEvent.sendUMEvent()
                            }
                        })
                        .setCallDialogDismiss(object : CallDialogDismiss {
                            override fun clickDismiss() {
                                view!!.findViewById<LuckPanTitleView>(R.id.luck_pan_title)?.apply {
                                    if (isChecked()) {
                                        startLottery(true)
                                    }
                                }
                                val umEvent = ProtocolActionEntity("LuckDraw_resultPage")
                                    .setTab("2").setEntry("1")
                                umEvent.sendUMEvent()
                            }
                        })
            }
            CoinType.DOUBLE -> {
                LogUtil.d("LuckPan", "DOUBLE 类型")
                builder.setAdId(AppAds.LUCK_PAN_COIN_50_DIALOG)
                        .setType("TYPE_NEXT")
                        .setNextText("领取奖励")
                        .setClickNext(object : ClickNext {
                            override fun clickNext() {
                                loadVideo(AppAds.LUCK_PAN_COIN_50_VIDEO)
                                val umEvent = ProtocolActionEntity("LuckDraw_resultPage")
                                    .setTab("1").setEntry("0")
                                umEvent.sendUMEvent()
                            }
                        })
                        .setCallDialogDismiss(object : CallDialogDismiss {
                            override fun clickDismiss() {
                                view!!.findViewById<LuckPanTitleView>(R.id.luck_pan_title)?.apply {
                                    if (isChecked()) {
                                        startLottery(true)
                                    }
                                }
                                val umEvent = ProtocolActionEntity("LuckDraw_resultPage")
                                    .setTab("1").setEntry("1")
                                umEvent.sendUMEvent()
                            }
                        })
            }
            CoinType.DIRECT -> {
                LogUtil.d("LuckPan", "DIRECT 类型")
                builder.setType("TYPE_NEXT")
                        .setAdId(AppAds.LUCK_PAN_COIN_5_DIALOG)
                        .setNextText("继续抽奖")
                        .setClickNext(object : ClickNext {
                            // Spins again unconditionally, unlike the dismiss path, which first
                            // checks the title view.
                            override fun clickNext() {
                                startLottery(true)
                                val umEvent = ProtocolActionEntity("LuckDraw_resultPage")
                                    .setTab("0").setEntry("0")
                                umEvent.sendUMEvent()
                            }
                        })
                        .setCallDialogDismiss(object : CallDialogDismiss {
                            override fun clickDismiss() {
                                view!!.findViewById<LuckPanTitleView>(R.id.luck_pan_title)?.apply {
                                    if (isChecked()) {
                                        startLottery(true)
                                    }
                                }
                                val umEvent = ProtocolActionEntity("LuckDraw_resultPage")
                                    .setTab("0").setEntry("1")
                                umEvent.sendUMEvent()
                            }
                        })
            }
            else -> {
            }
        }
        builder.build().show()
    }

    /**
     * Users without ads get the prize at once through noAdCtrl. Otherwise the reward flag is
     * cleared, a cached ad tagged with this activity is played if there is one, and if not a load
     * is requested with the activity's simple name under key 106. A progress dialog then stays up
     * until onVideoLoad or onVideoFailed closes it.
     */
    internal fun loadVideo(adId: Int) {
        if (!UserDataProvider.isHasAd()) {
            noAdCtrl(adId)
            return
        }
        isVideoReward = false

        if (showVideoAd(adId)) {
            return
        }
        val params = SparseArray<Any>()
        params.append(106, activity?.javaClass?.simpleName)
        AdManager2.getInstance().loadAd(adId, params)

        showProgress()
    }

    /**
     * Grants what the matching dismiss path grants after a rewarded video: coin 50 → DOUBLE, coin
     * 100 → SHOW_AD, gift A → GIFT_A as a non-coin result, red package → the red-package lottery,
     * extra → the stored item's lottery. Any other id does nothing.
     */
    private fun noAdCtrl(adId: Int) {

        when (adId) {
            AppAds.LUCK_PAN_COIN_50_VIDEO -> {
                loadCoin(CoinType.DOUBLE.id, true)
            }
            AppAds.LUCK_PAN_COIN_100_VIDEO -> {
                loadCoin(CoinType.SHOW_AD.id, true)
            }
            AppAds.LUCK_PAN_GIFT_A_VIDEO -> {
                loadCoin(GiftType.GIFT_A.id, false)
            }
            AppAds.LUCK_PAN_RED_PACKAGE_VIDEO -> {
                // The red-package lottery id comes from LotteryProvider, and the response is
                // mapped to CoinAdResult before the observer sees it.
                mainModel.getLottery(LotteryProvider.INSTANCE.luckyPanRedPackage)?.map { CoinAdResult.from(it) }?.subscribe(RedPackageLotteryObserver(this))
            }
            AppAds.LUCK_PAN_EXTRA_VIDEO -> {

                LogUtil.e(TAG, "onVideoAdDismiss--------------++++++++++++++")
                mainModel.getLottery(extraRewardItem!!.lotteryId)?.map { ExtraRewardInfo.from(it) }?.subscribe(
                    ExtraRewardLotteryObserver(this@LuckyPanFragment)
                )
            }
        }
    }

    /**
     * An ad belongs to this screen when the VIDEO_KEY_STRING extra of its request equals the host
     * activity's simple class name. With no activity attached, the left side is null.
     */
    private fun isTargetAd(adRequest: AdRequest2): Boolean {
        val string = adRequest.extras.getString("VIDEO_KEY_STRING")
        return activity?.javaClass?.simpleName == string
    }

    /**
     * Both progress helpers cast the host to BaseActivity, so the fragment must be hosted by one.
     */
    internal fun closeProgress() {
        (activity as BaseActivity).closeProgress(true)
    }

    internal fun showProgress() {
        (activity as BaseActivity).showProgress()
    }

    /**
     * Returns false when nothing is cached, when the ad was requested for another activity, or
     * when it carries none of the four known players. The players are tried in order: extraAd, the
     * GDT reward video, the TT reward video, then the TT full-screen video. The ad is removed from
     * AdManager2 before it plays, and a start event is logged.
     */
    private fun showVideoAd(adId: Int): Boolean {

        val ads = AdManager2.getInstance().getAd(adId)?.originWrapper as? AdWrapper

        if (ads == null || !isTargetAd(ads.requestParam)) return false

        if (ads.extraAd != null) {
            // Plays the extraAd of the object returned by removeAd, not the one read above.
            AdManager2.getInstance().removeAd(adId).extraAd.show(activity)
        } else if (ads.gdtRewardVideoAd != null) {
            LogUtil.e(TAG, "optTencentRewardVideoAd")
            AdManager2.getInstance().removeAd(adId)
            ads.gdtRewardVideoAd.showAD()
        } else if (ads.ttRewardVideoAd != null) {
            LogUtil.e(TAG, "optTikTokRewardVideo")
            AdManager2.getInstance().removeAd(adId)
            ads.ttRewardVideoAd.showRewardVideoAd(activity)
        } else if (ads.ttFullScreenVideoAd != null) {
            LogUtil.e(TAG, "optTikTokFullScreenVideoAd")
            AdManager2.getInstance().removeAd(adId)
            ads.ttFullScreenVideoAd.showFullScreenVideoAd(activity)
        } else {
            return false
        }
        videoEvent(ads)
        return true
    }

    /**
     * Logs VideoAD_start with the request's moduleId as the tab and the loader's ad id as the
     * entry; only AdWrapper instances are logged. onVideoAdReward logs VideoAD_finish with the
     * same pair.
     */
    private fun videoEvent(adWrapperApi: AdWrapperApi) {
        if (adWrapperApi is AdWrapper) {
            val request: AdRequest2 = adWrapperApi.requestParam
            val sceneId = StringBuilder().append(request.moduleId).toString()
            val sdkId = adWrapperApi.loaderParam.adId
            val startEvent = ProtocolActionEntity("VideoAD_start")
                    .setTab(sceneId)
                    .setEntry(sdkId)
            startEvent.sendUMEvent()
        }
    }


    /**
     * The five video slots this screen handles; load, reward and fail events for any other id are
     * ignored.
     */
    private fun isLuckVideo(adId: Int): Boolean {
        return adId == AppAds.LUCK_PAN_RED_PACKAGE_VIDEO ||
                adId == AppAds.LUCK_PAN_COIN_100_VIDEO ||
                adId == AppAds.LUCK_PAN_COIN_50_VIDEO ||
                adId == AppAds.LUCK_PAN_GIFT_A_VIDEO ||
                adId == AppAds.LUCK_PAN_EXTRA_VIDEO
    }

    /**
     * The toast for red-package and extra videos, and closeProgress, run before any activity
     * check; showVideoAd then applies isTargetAd, so a load requested by another screen is not
     * played here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoLoad(event: AdLoadEvent) {
        if (isLuckVideo(event.adId)) {
            if (event.adId == AppAds.LUCK_PAN_RED_PACKAGE_VIDEO ||
                event.adId == AppAds.LUCK_PAN_EXTRA_VIDEO) {
                MainProcessInitializer.showVideoToast(activity?.getString(R.string.getting_red_package))
            }
            closeProgress()
            showVideoAd(event.adId)
        }
    }

    /**
     * Marks the reward only for ads tagged with this activity, which is what onVideoAdDismiss
     * later checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdReward(event: RewardEvent) {
        if (!isLuckVideo(event.adId)) {
            return
        }

        val request: AdRequest2 = event.ad.requestParam

        if (isTargetAd(request)) {
            isVideoReward = true
            val sceneId = StringBuilder().append(event.ad.requestParam.moduleId).toString()
            val sdkId = event.ad.loaderParam.adId
            LogUtil.e("LuckyPanFragment", "AdRewardEvent -> activity ->" + activity?.javaClass?.simpleName)
            val finishEvent = ProtocolActionEntity("VideoAD_finish").setTab(sceneId).setEntry(sdkId)
            finishEvent.sendUMEvent()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdClick(adClickEvent: ClickEvent) {
        val request: AdRequest2 = adClickEvent.ad.requestParam

        if (!isTargetAd(request)) {
        }
    }

    /**
     * Filtered by slot only, not by activity. A failed extra video resumes spinning when the title
     * view is checked, and every luck slot closes the progress and shows a network toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoFailed(event: FailEvent) {
        if (isLuckVideo(event.adId)) {
            if (event.adId == AppAds.LUCK_PAN_EXTRA_VIDEO) {
                view!!.findViewById<LuckPanTitleView>(R.id.luck_pan_title)?.apply {
                    if (isChecked()) {
                        startLottery(true)
                    }
                }
            }
            closeProgress()
            ToastUtils.show(activity, "网络不稳定，请稍后重试")
        }
    }

    /**
     * Filtered by activity but not by isLuckVideo; ids outside the five branches fall through
     * silently. Each branch pays out only when onVideoAdReward fired first and otherwise shows a
     * toast. The flag is not reset here; the next loadVideo clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdDismiss(event: DismissEvent) {
        LogUtil.e(TAG, "onVideoAdDismiss")
        val request = event.ad.requestParam
        if (!isTargetAd(request)) return
        LogUtil.e(TAG, "onVideoAdDismiss--------------")

        if (event.adId == AppAds.LUCK_PAN_COIN_50_VIDEO) {
            if (!isVideoReward) {
                toast(getString(R.string.finish_ad_lottery))
            } else {
                loadCoin(CoinType.DOUBLE.id, true)
            }
        } else if (event.adId == AppAds.LUCK_PAN_COIN_100_VIDEO) {
            if (!isVideoReward) {
                toast(getString(R.string.finish_ad_lottery))
            } else {
                loadCoin(CoinType.SHOW_AD.id, true)
            }
        } else if (event.adId == AppAds.LUCK_PAN_GIFT_A_VIDEO) {
            if (!isVideoReward) {
                toast(getString(R.string.finish_ad_lottery))
            } else {
                loadCoin(GiftType.GIFT_A.id, false)
            }
        } else if (event.adId == AppAds.LUCK_PAN_RED_PACKAGE_VIDEO) {
            if (!isVideoReward) {
                toast(getString(R.string.finish_ad_lottery))
            } else {
                mainModel.getLottery(LotteryProvider.INSTANCE.luckyPanRedPackage)?.map { CoinAdResult.from(it) }?.subscribe(
                    RedPackageDismissObserver(this)
                )
            }
        } else if (event.adId == AppAds.LUCK_PAN_EXTRA_VIDEO) {

            LogUtil.e(TAG, "onVideoAdDismiss--------------++++++++++++++")

            if (!isVideoReward) {
                toast(getString(R.string.finish_ad_lottery))
            } else {
                mainModel.getLottery(extraRewardItem!!.lotteryId)?.map { ExtraRewardInfo.from(it) }?.subscribe(
                    ExtraRewardDismissObserver(this@LuckyPanFragment)
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAutoLotteryEvent(autoLotteryEvent: AutoLotteryEvent) {
        // 如果当前activity不是自己
        if (!AppUtils.isActivityTop(activity, activity!!.componentName.className)) {
            return
        }

        // startLottery still applies its tab and interceptor gates after this.
        if (autoLotteryEvent.isAutoLottery) {
            startLottery(true)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateLuckPan(event: LuckUpdateEvent) {
        // 如果当前activity不是自己
        if (!AppUtils.isActivityTop(activity, activity!!.componentName.className)) {
            return
        }
        // Redraws counts and the extra row only while this activity is on top, as the check above
        // requires.
        check()
    }

    /**
     * Returns without action when the view is gone; otherwise it stops the wheel. getExtraReward
     * calls it before starting a video.
     */
    fun cancelAll() {
        view ?: return
        LogUtil.e(
            "LuckyPanFragment", "-----------------------luck_pan_view.isRunning = " + view!!.findViewById<LuckPanView>(R.id.luck_pan_view)?.isRunning
        )
        view!!.findViewById<LuckPanView>(R.id.luck_pan_view)?.cancelAll()
    }

    /**
     * 加载金币类型
     */
    private fun loadCoin(lotteryId: Int, isCoinType: Boolean) {
        // lotteryId is a coin or gift type id supplied by noAdCtrl and onVideoAdDismiss. The
        // subscription joins composite, the progress opens on subscribe and closes in end, and
        // success shows the result dialog with the count.
        mainModel.getLottery(lotteryId)
            ?.subscribe(object : LuckPanLotteryCallBack() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    composite.add(d)
                    showProgress()
                }

                override fun end() {
                    closeProgress()
                }

                override fun success(count: Int) {
                    showResultDialog(count, isCoinType)
                }
            })
    }


    override fun onVisible() {
        super.onVisible()
    }

    /**
     * Shows the count as text; dismissing the dialog spins again when the title view is checked.
     */
    private fun showResultDialog(count: Int, isCoinType: Boolean) {
        val dialog = RewardVideoResultDialog(
            activity as BaseActivity, count.toString(),
            object : CallDialogDismiss {

                override fun clickDismiss() {
                    view!!.findViewById<LuckPanTitleView>(R.id.luck_pan_title)?.apply {
                        if (isChecked()) {
                            startLottery(true)
                        }
                    }
                }
            }
        )
        dialog.show()
    }

    /**
     * Called first in every outcome callback: the provider updates its remaining count, then check
     * redraws the title and extra row.
     */
    private fun remain() {
        luckyPanConfigProvider!!.updateRemain()
        check()
    }

    /**
     * Used after a watched extra-reward video. The stored reward is marked claimed (state 2), and
     * the row is redrawn.
     */
    private class ExtraRewardDismissObserver(private val mLuckyPanFragment: LuckyPanFragment?) : Observer<ExtraRewardInfo> {

        /**
         * Adds the subscription to composite but opens no progress dialog, unlike
         * ExtraRewardLotteryObserver.
         */
        override fun onSubscribe(d: Disposable) {
            mLuckyPanFragment?.composite?.add(d)
        }

        /**
         * Order matters: the dialog opens, extraReward updates the stored item in the provider,
         * then initExtraReward redraws the row with animation from the updated states.
         */
        override fun onNext(extraRewardInfo: ExtraRewardInfo) {
            mLuckyPanFragment!!.closeProgress()
            mLuckyPanFragment.showResultDialog(extraRewardInfo.reward, false)
            mLuckyPanFragment.luckyPanConfigProvider!!.extraReward(mLuckyPanFragment.extraRewardItem!!)

            mLuckyPanFragment.initExtraReward()
        }

        /**
         * Returns when the fragment reference is null. Otherwise it shows a network toast and
         * spins again when the title view is checked; the view is read with ?. here.
         */
        override fun onError(e: Throwable) {
            val fragment = mLuckyPanFragment ?: return
            ToastUtils.show(fragment.activity, "网络不稳定，请稍后重试")
            fragment.view?.findViewById<LuckPanTitleView>(R.id.luck_pan_title)?.apply {
                if (isChecked()) {
                    fragment.startLottery(true)
                }
            }
        }

        override fun onComplete() {
        }
    }

    /**
     * Used on the no-ad path for the extra reward. On success it behaves like
     * ExtraRewardDismissObserver, but it opens the progress on subscribe, and on error it only
     * closes the progress, with no toast and no respin.
     */
    private class ExtraRewardLotteryObserver(private val mLuckyPanFragment: LuckyPanFragment?) : Observer<ExtraRewardInfo> {

        override fun onSubscribe(d: Disposable) {
            mLuckyPanFragment?.composite?.add(d)
            mLuckyPanFragment?.showProgress()
        }

        override fun onNext(extraRewardInfo: ExtraRewardInfo) {
            mLuckyPanFragment!!.closeProgress()
            mLuckyPanFragment.showResultDialog(extraRewardInfo.reward, false)
            mLuckyPanFragment.luckyPanConfigProvider!!.extraReward(mLuckyPanFragment.extraRewardItem!!)

            mLuckyPanFragment.initExtraReward()
        }

        override fun onError(e: Throwable) {
            mLuckyPanFragment!!.closeProgress()
        }

        override fun onComplete() {
        }
    }

    /**
     * Used on the no-ad path for the red package. On success it shows the coin dialog with the
     * goods, passes countdown divided by 1000 to the provider (90000 gives 90) and refreshes
     * through check.
     */
    private class RedPackageLotteryObserver internal constructor(private val mLuckyPage: LuckyPanFragment?) : Observer<CoinAdResult> {

        override fun onSubscribe(d: Disposable) {
            mLuckyPage?.composite?.add(d)
            mLuckyPage?.showProgress()
        }

        override fun onNext(o: CoinAdResult) {
            mLuckyPage!!.closeProgress()
            mLuckyPage.activity?.showBigRewardDialog(BigRewardDialog.TYPE_LUCK_PAN_COIN, o.goods, false)
            mLuckyPage.luckyPanConfigProvider!!.updateRedPackage(o.countdown/1000)
            mLuckyPage.check()
        }

        override fun onError(e: Throwable) {
            mLuckyPage?.closeProgress()
        }

        override fun onComplete() {
        }
    }

    /**
     * Same steps as RedPackageLotteryObserver, used after a rewarded red-package video, with a
     * fragment reference that cannot be null.
     */
    private class RedPackageDismissObserver internal constructor(private val mLuckyPage: LuckyPanFragment) : Observer<CoinAdResult> {
        override fun onSubscribe(d: Disposable) {
            mLuckyPage.composite.add(d)
            mLuckyPage.showProgress()
        }

        override fun onNext(o: CoinAdResult) {
            mLuckyPage.closeProgress()
            mLuckyPage.activity?.showBigRewardDialog(BigRewardDialog.TYPE_LUCK_PAN_COIN, o.goods, false)
            mLuckyPage.luckyPanConfigProvider!!.updateRedPackage(o.countdown/1000)
            mLuckyPage.check()
        }

        override fun onError(e: Throwable) {
            mLuckyPage.closeProgress()
        }

        override fun onComplete() {
        }
    }

    /**
     * Unregisters from EventBus so the handlers stop running, then unbinds the wheel from the
     * provider.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        view!!.findViewById<LuckPanView>(R.id.luck_pan_view).unBind()
    }

    companion object {
        /**
         * Has the same value as the MainActivity tab that startLottery requires.
         */
        const val INDEX: Int = 1

        /**
         * Puts isShowTitle into the arguments that onActivityCreated reads with arguments!!.
         */
        fun newInstance(showTitle: Boolean): LuckyPanFragment {
            val bundle = Bundle()
            bundle.putBoolean("isShowTitle", showTitle)
            val fragment = LuckyPanFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
