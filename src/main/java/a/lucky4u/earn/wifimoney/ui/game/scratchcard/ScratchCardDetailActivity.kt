/*
 * Runs one round of a scratch card game: it finds the chosen card by the "id" extra, randomly
 * decides how many of six tiles show the win icon, and lays out the tiles before the user
 * scratches. When a ScratchCardFinishEvent arrives, a five-tile win is settled locally, while
 * other wins wait briefly and then ask the presenter for a lottery result, which backLotteryResult
 * turns into a reward dialog. The double and claim buttons either load a rewarded video or, when
 * no ad is available, request the video lottery directly. Ad load, failure, dismiss and reward
 * events come back through EventBus subscribers on the main thread. count and actionId are set
 * once in initData and steer every later branch, and dismissAdProxy follows the activity lifecycle
 * from create to destroy.
 */
package a.lucky4u.earn.wifimoney.ui.game.scratchcard

import a.earn.network.utils.LogUtil
import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.WiFiMoneyApplication
import a.lucky4u.earn.wifimoney.ads.AppAds
import a.lucky4u.earn.wifimoney.base.BaseMVPActivity
import a.lucky4u.earn.wifimoney.bean.AwardsBean
import a.lucky4u.earn.wifimoney.bean.LotteryResultBean
import a.lucky4u.earn.wifimoney.bean.RefreshScratchCard
import a.lucky4u.earn.wifimoney.bean.ScratchCardFinishEvent
import a.lucky4u.earn.wifimoney.bean.ScratchItemBean
import a.lucky4u.earn.wifimoney.callback.CallDialogDismiss
import a.lucky4u.earn.wifimoney.callback.CallDouble
import a.lucky4u.earn.wifimoney.callback.CallGiveUpReward
import a.lucky4u.earn.wifimoney.mvp.presenter.game.ScratchCardDetailPresenter
import a.lucky4u.earn.wifimoney.mvp.view.ScratchCardDetailView
import a.lucky4u.earn.wifimoney.provider.LotteryProvider
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.schedule.DailyUploadedTask
import a.lucky4u.earn.wifimoney.sendUMEvent
import a.lucky4u.earn.wifimoney.showVideoAd
import a.lucky4u.earn.wifimoney.ui.dialog.GiveUpRewardDialog
import a.lucky4u.earn.wifimoney.ui.dialog.RewardDialog
import a.lucky4u.earn.wifimoney.ui.dialog.RewardVideoResultDialog
import a.lucky4u.earn.wifimoney.ui.dialog.RuleDialog
import a.lucky4u.earn.wifimoney.ui.dismissad.DismissAdProxy
import a.lucky4u.earn.wifimoney.utils.NumberUtils
import a.lucky4u.earn.wifimoney.utils.UrlApi
import a.lucky4u.earn.wifimoney.widget.ScratchCardView
import a.lucky4u.earn.wifimoney.widget.ScratchImageView

import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.eltetix.statistics.protocol.UMEvent
import com.eltetix.commerce.ad.wrapper.AdWrapper
import com.eltetix.commerce.ad.wrapper.AdWrapperApi
import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.commerce.adhelper.events.AdLoadEvent
import com.eltetix.commerce.adhelper.events.DismissEvent
import com.eltetix.commerce.adhelper.events.FailEvent
import com.eltetix.commerce.adhelper.events.RewardEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.text.MessageFormat
import java.util.Collections
import java.util.Random
import java.util.concurrent.TimeUnit

import org.freeman.coffee.utils.A4UToast
import org.freeman.coffee.utils.ImageUtils
import org.freeman.coffee.utils.ThreadPoolUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the view for ScratchCardDetailPresenter; backLotteryResult is the view callback that
 * receives lottery results.
 */
class ScratchCardDetailActivity : BaseMVPActivity<ScratchCardDetailPresenter>(), ScratchCardDetailView {
    /**
     * Assigned only in initData and started in initAnimation, so initData must run first or this
     * lateinit property throws when read.
     */
    private lateinit var animation: Animation
    /**
     * Number of winning tiles, from 0 to 5, chosen in initData; it picks the reward path and also
     * supplies the analytics tab as count - 1.
     */
    var count: Int = 0
    /**
     * The last card in the stored list whose id equals the intent's "id" extra; its data supplies
     * the win icon, the three miss icons and the cash label.
     */
    private var scratchItemBean: ScratchItemBean? = null
    /**
     * Lottery id that matches count and is passed to presenter.getLottery; it stays -1 when there
     * is no probability data or the draw wins nothing, and scratchCardFinish then shows a data
     * error and closes.
     */
    private var actionId = -1
    /**
     * Holds the tv_scratch_5 text once a five-tile win is scratched, so backLotteryResult's
     * five-tile dialog can reuse it; it is "0" until then.
     */
    var rewardFive = "0"
    /**
     * Six views that each show the card's win icon.
     */
    private val ivWinList = ArrayList<AppCompatImageView>()
    /**
     * Six scratch tiles, filled by index from the shuffled icon list in initData, so the list must
     * hold exactly six entries.
     */
    private val ivScratchList = ArrayList<ScratchImageView>()
    /**
     * Built with this activity and its class name; its create, resume, stop and destroy calls
     * follow the matching lifecycle methods below.
     */
    val dismissAdProxy: DismissAdProxy = DismissAdProxy(this, javaClass.simpleName)

    override fun createPresenter(): ScratchCardDetailPresenter = ScratchCardDetailPresenter()

    override fun getContentViewId(): Int = R.layout.activity_scratch_card_detail

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            this.finish()
        }
        // The loop does not stop at the first match, so if ids repeat, the last matching card is
        // used.
        val id = intent.getStringExtra("id")
        for (scratchCardBean in UserDataProvider.getScratchCardList()) {
            if (id == scratchCardBean.id) {
                scratchItemBean = scratchCardBean
            }
        }
        // With no matching card, a RefreshScratchCard event is posted so listeners can reload the
        // list, and the activity finishes.
        if (scratchItemBean == null) {
            EventBus.getDefault().post(RefreshScratchCard())
            finish()
        }
        // Needed for the @Subscribe methods below; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
        // Both lists are filled before initData runs, because initData loads an icon into every
        // entry and indexes ivScratchList from 0 to 5.
        ivWinList.clear()
        ivWinList.add(findViewById(R.id.iv_win_1))
        ivWinList.add(findViewById(R.id.iv_win_2))
        ivWinList.add(findViewById(R.id.iv_win_3))
        ivWinList.add(findViewById(R.id.iv_win_4))
        ivWinList.add(findViewById(R.id.iv_win_5))
        ivWinList.add(findViewById(R.id.iv_win_6))
        ivScratchList.clear()
        ivScratchList.add(findViewById(R.id.iv_scratch_1))
        ivScratchList.add(findViewById(R.id.iv_scratch_2))
        ivScratchList.add(findViewById(R.id.iv_scratch_3))
        ivScratchList.add(findViewById(R.id.iv_scratch_4))
        ivScratchList.add(findViewById(R.id.iv_scratch_5))
        ivScratchList.add(findViewById(R.id.iv_scratch_6))
        // Keeps the parent from intercepting drags while the user scratches, and releases it on
        // ACTION_UP.
        findViewById<ScratchCardView>(R.id.scratch_card_view).setOnTouchListener { view, event ->
            // keep the parent from stealing the touch while scratching
            if (view.id == R.id.scratch_card_view) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false lets the ScratchCardView's own touch handling still receive the
            // event.
            return@setOnTouchListener false
        }
        // initData must come before initAnimation, because it is where animation is assigned.
        initData()
        initAnimation()
        findViewById<AppCompatTextView>(R.id.tv_rule).setOnClickListener {
            RuleDialog(this, UrlApi.URL_SCRATCH_CARD_RULE).show()
        }
        // Starts the dismiss ad proxy after the views and data are set up; stop and destroy follow
        // in onStop and onDestroy.
        dismissAdProxy.create()
    }

    private fun initAnimation() {
        // Attaches the hand_translate animation to the hand hint; scratchCardFinish clears it and
        // hides the view.
        findViewById<AppCompatImageView>(R.id.iv_hand).animation = animation
        animation.startNow()
    }

    private fun initData() {
        // The try only covers the label setup; a failure there, such as a bad cast or an empty
        // awards list, is printed and the rest of initData still runs.
        try {
            val scratchCardList = LotteryProvider.INSTANCE.getScratchCardLottery(this)
            for (lotteryBean in scratchCardList) {
                when (lotteryBean.id) {
                    // Each label shows the first award content of the lottery entry whose id
                    // matches; tv_scratch_5 is later read as the five-tile reward.
                    LotteryProvider.INSTANCE.scratchWinOne -> {
                        findViewById<AppCompatTextView>(R.id.tv_scratch_1).text = (lotteryBean.awards[0] as AwardsBean).content
                    }
                    LotteryProvider.INSTANCE.scratchWinTwo -> {
                        findViewById<AppCompatTextView>(R.id.tv_scratch_2).text = (lotteryBean.awards[0] as AwardsBean).content
                    }
                    LotteryProvider.INSTANCE.scratchWinThree -> {
                        findViewById<AppCompatTextView>(R.id.tv_scratch_3).text = (lotteryBean.awards[0] as AwardsBean).content
                    }
                    LotteryProvider.INSTANCE.scratchWinFour -> {
                        findViewById<AppCompatTextView>(R.id.tv_scratch_4).text = (lotteryBean.awards[0] as AwardsBean).content
                    }
                    LotteryProvider.INSTANCE.scratchWinFive -> {
                        findViewById<AppCompatTextView>(R.id.tv_scratch_5).text = (lotteryBean.awards[0] as AwardsBean).content
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        animation = AnimationUtils.loadAnimation(this, R.anim.hand_translate)
        val userInfoBean = UserDataProvider.getUserData()
        findViewById<AppCompatTextView>(R.id.tv_coin).text = userInfoBean.point.toString()
        findViewById<AppCompatTextView>(R.id.tv_cash).text = NumberUtils.pointToMoney(userInfoBean.point)
        // Formats the card's cash with the rmb_unit_ pattern; if there is no card, the argument
        // passed is null.
        findViewById<AppCompatTextView>(R.id.tv_reward_1).text = MessageFormat.format(getString(R.string.rmb_unit_), scratchItemBean?.data?.cash)
        // The same url is loaded into the win views, counted into the tile list and compared in
        // setAnim to mark winning tiles.
        val url = scratchItemBean?.data?.ic_win ?: ""
        ivWinList.forEach {
            ImageUtils.loadImage(this, url , it)
        }
        val winProbabilityBean = UserDataProvider.getProbability()
        // Without probability data, no tiles are loaded and actionId stays -1, so finishing the
        // scratch ends in the data-error path.
        if (winProbabilityBean != null) {
            // Draws a number from 1 to total inclusive; for example, with a total of 100, nextInt
            // gives 0 to 99 and the + 1 makes it 1 to 100.
            val random = (Random().nextInt(winProbabilityBean.total.toInt()) + 1)
            val list = ArrayList<String>()
            // Thresholds are tested in order and only the first one the draw is below applies; a
            // draw that is below none of the five gives no win, with count 0 and actionId -1.
            when {
                random < winProbabilityBean.winProbability1() -> {
                    actionId = LotteryProvider.INSTANCE.scratchWinOne
                    count = 1
                }
                random < winProbabilityBean.winProbability2() -> {
                    actionId = LotteryProvider.INSTANCE.scratchWinTwo
                    count = 2
                }
                random < winProbabilityBean.winProbability3() -> {
                    actionId = LotteryProvider.INSTANCE.scratchWinThree
                    count = 3
                }
                random < winProbabilityBean.winProbability4() -> {
                    actionId = LotteryProvider.INSTANCE.scratchWinFour
                    count = 4
                }
                random < winProbabilityBean.winProbability5() -> {
                    actionId = LotteryProvider.INSTANCE.scratchWinFive
                    count = 5
                }
                else -> {
                    actionId = -1
                    count = 0
                }
            }

            // The list first gets one win icon per winning tile.
            for (i in 0 until count) {
                list.add(url)
            }

            // The remaining spots up to six get miss icons; for example, count 2 leaves four
            // spots, and each reshuffles the three miss icons and takes the first, so a miss icon
            // can repeat.
            if (list.size != 6) {
                val over = 6 - list.size
                val missList = ArrayList<String>()
                missList.add(scratchItemBean?.data?.ic_miss1 ?: "")
                missList.add(scratchItemBean?.data?.ic_miss2  ?: "")
                missList.add(scratchItemBean?.data?.ic_miss3 ?: "")

                for (i in 0 until over) {
                    Collections.shuffle(missList)
                    list.add(missList[0])
                }
            }

            // A final shuffle spreads the win icons across the six positions, which map by index
            // onto ivScratchList.
            Collections.shuffle(list)
            ivScratchList.forEachIndexed { index, scratchImageView ->
                val rotation = Random().nextInt(30) - 15f
                scratchImageView.rotation = rotation
                ImageUtils.loadImage(this, list[index], ivScratchList[index])
                // Flags tiles whose icon equals the win url; scratchCardFinish later calls
                // starAnim on every tile.
                ivScratchList[index].setAnim(list[index] == url)
            }
        }
    }

    /**
     * Runs on the main thread when a ScratchCardFinishEvent is posted; it locks the card, hides
     * the hand hint, then settles the round according to actionId and count.
     */
    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scratchCardFinish(bean: ScratchCardFinishEvent) {
        val scratchCardView = findViewById<ScratchCardView>(R.id.scratch_card_view)
        scratchCardView.setCanScratch(false)
        findViewById<AppCompatImageView>(R.id.iv_hand).clearAnimation()
        findViewById<AppCompatImageView>(R.id.iv_hand).visibility = View.GONE

        // No winning lottery: it queues DailyUploadedTask on the thread pool, shows the data_error
        // toast and closes without a reward.
        if (actionId == -1) {
            ThreadPoolUtils.execute(DailyUploadedTask())
            A4UToast.show(WiFiMoneyApplication.application, getString(R.string.data_error))
            finish()
        } else {
            ivScratchList.forEach {
                it.starAnim()
            }
            // A five-tile win is settled here without a presenter request, using the tv_scratch_5
            // label as the reward.
            if (count == 5) {
                rewardFive = findViewById<AppCompatTextView>(R.id.tv_scratch_5).text.toString()
                // Adds one to the play count of the matching card and saves the whole list back.
                val id = intent.getStringExtra("id")
                val scratchCardList = UserDataProvider.getScratchCardList()
                for (scratchCardBean in scratchCardList) {
                    if (id == scratchCardBean.id) {
                        scratchCardBean.playCount = scratchCardBean.playCount + 1
                    }
                }
                UserDataProvider.putScratchCardList(scratchCardList)


                // When UserDataProvider reports an ad, the double button loads the rewarded video
                // and shows progress until an AdLoadEvent or FailEvent arrives; otherwise noAdCtrl
                // requests the video lottery at once.
                val callDouble = if (count == 1) {
                    null
                } else {
                    object : CallDouble {
                        override fun clickDouble() {
                            if (UserDataProvider.isHasAd()) {
                                AdManager2.getInstance().loadAd(AppAds.SCRATCH_CARD_VIDEO_AD)
                                this@ScratchCardDetailActivity.starProgress()
                            } else {
                                this@ScratchCardDetailActivity.noAdCtrl(AppAds.SCRATCH_CARD_VIDEO_AD)
                            }

                            UMEvent("Card_resultclick")
                                    .setTab("0")
                                    .sendUMEvent()

                            // Tab is count - 1, so a five-tile win sends "4"; entry "0" is used on
                            // the double path and entry "1" on the close path.
                            if (count > 0) {
                                UMEvent("Card_resultPage")
                                        .setTab((count - 1).toString())
                                        .setEntry("0").sendUMEvent()
                            }
                        }
                    }
                }
                // Asks the proxy for its ad before the dialog opens, so a later getAdAndShow on
                // close has one to show.
                dismissAdProxy.getAd(javaClass.simpleName)
                RewardDialog.Builder(this)
                        .setReward(rewardFive)
                        .setCallDouble(callDouble)
                        .setCallDialogDismiss(object : CallDialogDismiss {
                            override fun clickDismiss() {
                                if (count > 0) {
                                    UMEvent("Card_resultPage")
                                            .setTab((count - 1).toString())
                                            .setEntry("1").sendUMEvent()
                                }
                                // Closing after a five-tile win offers the give-up dialog; any
                                // other close shows the dismiss ad and finishes from its callback.
                                if (count == 5 ) {
                                    showGiveUpDialog(rewardFive)
                                } else {
                                    dismissAdProxy.getAdAndShow(object : CallDialogDismiss {
                                        override fun clickDismiss() {
                                            finish()
                                        }
                                    })
                                }
                            }
                        })
                        .setAddReward(false)
                        .setType("TYPE_SCRATCH_CARD_5")
                        .build().show()
            } else {
                // Other wins wait 500 ms and then, on the main thread, request the lottery for
                // actionId from the presenter.
                val subscribe = Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            presenter.getLottery(actionId)
                        }
                // The timer subscription is kept in the base class composite when it exists.
                composite?.add(subscribe)
            }
        }
    }

    /**
     * Shows the lottery result: isVideoReward picks the video-result dialog, otherwise count picks
     * between the five-tile continue dialog and the normal reward dialog.
     */
    override fun backLotteryResult(result: LotteryResultBean, isVideoReward: Boolean) {
        if (isVideoReward) {
            // Posts RefreshScratchCard with the first award content parsed as a float; closing the
            // result dialog sends analytics and finishes.
            EventBus.getDefault().post(RefreshScratchCard((result.awards[0] as LotteryResultBean.Award).content.toFloat()))
            RewardVideoResultDialog(this, (result.awards[0] as LotteryResultBean.Award).content, object: CallDialogDismiss {
                override fun clickDismiss() {
                    if (count > 0) {
                        UMEvent("Card_resultPage")
                                .setTab((count - 1).toString())
                                .setEntry("0").sendUMEvent()
                    }
                    finish()
                }
            }).show()
        } else {
            // In the five-tile dialog, both the close and the double callbacks end the activity,
            // with the stored rewardFive shown as the reward.
            if (count == 5) {
                RewardDialog.Builder(this)
                        .setReward(rewardFive)
                        .setCallDialogDismiss(object : CallDialogDismiss {
                            override fun clickDismiss() {
                                UMEvent("Card_resultPage")
                                        .setTab((count - 1).toString())
                                        .setEntry("0").sendUMEvent()
                                finish()
                            }
                        })
                        .setType("TYPE_SCRATCH_CARD_CONTINUE")
                        .setAddReward(false)
                        .setCallDouble(object : CallDouble {
                            override fun clickDouble() {
                                if (count > 0) {
                                    UMEvent("Card_resultPage")
                                            .setTab((count - 1).toString())
                                            .setEntry("0").sendUMEvent()
                                }
                                finish()
                            }
                        })
                        .build().show()
            } else {
                // For wins below five tiles the play count is incremented here, since
                // scratchCardFinish only did so for five-tile wins.
                val id = intent.getStringExtra("id")
                val scratchCardList = UserDataProvider.getScratchCardList()
                for (scratchCardBean in scratchCardList) {
                    if (id == scratchCardBean.id) {
                        scratchCardBean.playCount = scratchCardBean.playCount + 1
                    }
                }
                UserDataProvider.putScratchCardList(scratchCardList)

                // Listeners receive the awarded amount parsed from the first award content.
                EventBus.getDefault().post(RefreshScratchCard((result.awards[0] as LotteryResultBean.Award).content.toFloat()))
                val callDouble = if (count == 1){
                    null
                }else {
                    object : CallDouble {
                        override fun clickDouble() {
                            if (UserDataProvider.isHasAd()) {
                                AdManager2.getInstance().loadAd(AppAds.SCRATCH_CARD_VIDEO_AD)
                                this@ScratchCardDetailActivity.starProgress()
                            } else {
                                this@ScratchCardDetailActivity.noAdCtrl(AppAds.SCRATCH_CARD_VIDEO_AD)
                            }

                            UMEvent("Card_resultclick")
                                    .setTab("0")
                                    .sendUMEvent()

                            if (count > 0) {
                                UMEvent("Card_resultPage")
                                        .setTab((count - 1).toString())
                                        .setEntry("0").sendUMEvent()
                            }
                        }
                    }
                }
                dismissAdProxy.getAd(javaClass.simpleName)
                RewardDialog.Builder(this)
                        .setReward((result.awards[0] as LotteryResultBean.Award).content)
                        .setCallDouble(callDouble)
                        .setShowCoin(if (count == 5) false else true)
                        .setCallDialogDismiss(object : CallDialogDismiss {
                            override fun clickDismiss() {
                                if (count > 0) {
                                    UMEvent("Card_resultPage")
                                            .setTab((count - 1).toString())
                                            .setEntry("1").sendUMEvent()
                                }
                                // Closing with count 5 offers the give-up dialog with the awarded
                                // content; otherwise it shows the dismiss ad and finishes from its
                                // callback.
                                if (count == 5 ) {
                                    showGiveUpDialog((result.awards[0] as LotteryResultBean.Award).content)
                                } else {
                                    dismissAdProxy.getAdAndShow(object : CallDialogDismiss {
                                        override fun clickDismiss() {
                                            finish()
                                        }
                                    })
                                }
                            }
                        })
                        .setType(if (count == 5) "TYPE_SCRATCH_CARD_5" else "TYPE_SCRATCH_CARD")
                        .build().show()
            }
        }
    }

     /**
      * Offers a last chance to claim the reward: claiming loads the rewarded video or calls
      * noAdCtrl when no ad exists, and giving up shows the dismiss ad and then finishes.
      */
     fun showGiveUpDialog(content: String) {
        dismissAdProxy.getAd(javaClass.simpleName)
        GiveUpRewardDialog(this, content, object : CallGiveUpReward {
            override fun callGetReward() {
                if (UserDataProvider.isHasAd()) {
                    AdManager2.getInstance().loadAd(AppAds.SCRATCH_CARD_VIDEO_AD)
                    this@ScratchCardDetailActivity.starProgress()
                } else {
                    this@ScratchCardDetailActivity.noAdCtrl(AppAds.SCRATCH_CARD_VIDEO_AD)
                }

                UMEvent("Card_resultclick")
                        .setTab("0")
                        .sendUMEvent()
            }

            override fun callGiveUpReward() {
                dismissAdProxy.getAdAndShow(object : CallDialogDismiss {
                    override fun clickDismiss() {
                        finish()
                    }
                })
            }
        }).show()
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadFail(event: FailEvent) {
        // Only failures for the scratch card video are handled; other ad ids are ignored.
        if (event.adId == AppAds.SCRATCH_CARD_VIDEO_AD) {
            // Ends the progress started by starProgress when the load began, then shows a toast.
            endProgress()
            A4UToast.show(WiFiMoneyApplication.application, "网络不稳定，请稍后重试")
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadSuccess(event: AdLoadEvent) {
        // Once the scratch card video has loaded, the progress is ended and the video is shown.
        if (event.adId == AppAds.SCRATCH_CARD_VIDEO_AD) {
            endProgress()
            // The show callback receives the displayed ad; only an AdWrapper is passed on to
            // videoEvent for the start analytics.
            showVideoAd(this@ScratchCardDetailActivity, AppAds.SCRATCH_CARD_VIDEO_AD) {
                val adWrapper = it as? AdWrapper
                if (adWrapper != null) {
                    videoEvent(adWrapper)
                }
            }
        }
    }

    /**
     * Used when no ad is available; for the scratch card video id it makes the request with the
     * true flag, and the request is the same for every count.
     */
    private fun noAdCtrl(adId: Int) {
        if (adId == AppAds.SCRATCH_CARD_VIDEO_AD) {
            if(count == 5) {
                presenter.getLottery(actionId, true)
            } else {
                presenter.getLottery(actionId, true)
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdDismiss(event: DismissEvent) {
        // After the scratch card video closes, the same getLottery(actionId, true) request as
        // noAdCtrl is made, so the video path and the no-ad path both end in that request.
        if (event.adId == AppAds.SCRATCH_CARD_VIDEO_AD) {
            if(count == 5) {
                presenter.getLottery(actionId, true)
            } else {
                presenter.getLottery(actionId, true)
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdReward(event: RewardEvent) {
        if (event.adId == AppAds.SCRATCH_CARD_VIDEO_AD) {
            // Reads the module and ad ids from the finished ad to log them and send
            // VideoAD_finish.
            val moduleId = event.ad.requestParam.moduleId
            val adId = event.ad.loaderParam.adId
            LogUtil.e(TAG, "onVideoAdReward moduleId : $moduleId , adId : $adId")
            UMEvent("VideoAD_finish")
                    .setTab(moduleId.toString())
                    .setEntry(adId)
                    .sendUMEvent()
        }
    }

    override fun onResume() {
        super.onResume()
       // Resumes the dismiss ad proxy with the activity.
       dismissAdProxy.resume()
    }

    override fun onStop() {
        super.onStop()
        // Stops the dismiss ad proxy with the activity.
        dismissAdProxy.stop()
    }

    /**
     * Sends VideoAD_start with the module id as tab and the ad id as entry, pairing with
     * VideoAD_finish in onVideoAdReward.
     */
    private fun videoEvent(adWrapper: AdWrapperApi) {
        if (adWrapper is AdWrapper) {
            val moduleId = adWrapper.requestParam.moduleId
            val adId = adWrapper.loaderParam.adId
            LogUtil.e(TAG, "showAd moduleId : $moduleId , adId : $adId")
            UMEvent("VideoAD_start")
                    .setTab(moduleId.toString())
                    .setEntry(adId)
                    .sendUMEvent()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the proxy and unregisters from EventBus, so later ad or scratch events no
        // longer reach this finished activity.
        dismissAdProxy.destroy()
        EventBus.getDefault().unregister(this)
    }
}
