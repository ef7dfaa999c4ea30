/*
 * Runs a daily idiom-guessing round: it picks an idiom not yet played today, shows eight candidate
 * answers, and reacts to the outcome that idiom_view reports through callResult. A correct answer
 * asks the presenter for a lottery, and backLotteryResult sends each reward kind to its own
 * dialog. Some of those dialogs offer a video ad, and dismissing that ad (or having no ads at all)
 * requests a follow-up lottery for the doubled reward. Play counts and per-idiom flags are kept in
 * SpUtils, and refreshIdiom and resetTime re-read them both by direct calls and as EventBus
 * subscribers. doubleRewardBean and isShowFiveTime carry state from a dialog click to the later ad
 * callbacks, which are matched by ad id on the main thread.
 */
package a.lucky4u.earn.wifimoney.ui.game.idiom

import a.earn.network.utils.LogUtil
import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.WiFiMoneyApplication
import a.lucky4u.earn.wifimoney.ads.AppAds
import a.lucky4u.earn.wifimoney.base.BaseMVPActivity
import a.lucky4u.earn.wifimoney.bean.IdiomItemBean
import a.lucky4u.earn.wifimoney.bean.LotteryResultBean
import a.lucky4u.earn.wifimoney.callback.CallDialogDismiss
import a.lucky4u.earn.wifimoney.callback.ClickNext
import a.lucky4u.earn.wifimoney.event.RefreshIdiomEvent
import a.lucky4u.earn.wifimoney.event.ResetIdiomTimeEvent
import a.lucky4u.earn.wifimoney.event.TimeChangeEvent
import a.lucky4u.earn.wifimoney.mvp.presenter.game.IdiomGamePresenter
import a.lucky4u.earn.wifimoney.mvp.view.IdiomGameView
import a.lucky4u.earn.wifimoney.provider.LotteryProvider
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.schedule.DailyUploadedTask
import a.lucky4u.earn.wifimoney.ui.dialog.AnswerErrorDialog
import a.lucky4u.earn.wifimoney.ui.dialog.IdiomRewardDialog
import a.lucky4u.earn.wifimoney.ui.dialog.OtherRewardDialog
import a.lucky4u.earn.wifimoney.ui.dialog.RewardVideoResultDialog
import a.lucky4u.earn.wifimoney.ui.dialog.RuleDialog
import a.lucky4u.earn.wifimoney.ui.dismissad.DismissAdProxy
import a.lucky4u.earn.wifimoney.ui.functionback.FunctionBackProxy
import a.lucky4u.earn.wifimoney.utils.CheckTimeUtils
import a.lucky4u.earn.wifimoney.utils.UrlApi
import a.lucky4u.earn.wifimoney.widget.idiom.AnswerIdiomResult
import a.lucky4u.earn.wifimoney.widget.idiom.IdiomSelectTextView
import a.lucky4u.earn.wifimoney.sendUMEvent
import a.lucky4u.earn.wifimoney.showVideoAd
import com.eltetix.statistics.protocol.UMEvent
import com.eltetix.commerce.ad.wrapper.AdWrapper
import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.commerce.adhelper.events.AdLoadEvent
import com.eltetix.commerce.adhelper.events.DismissEvent
import com.eltetix.commerce.adhelper.events.FailEvent
import com.eltetix.commerce.adhelper.events.RewardEvent
import org.freeman.coffee.utils.SpUtils
import org.freeman.coffee.utils.TaskUtils
import org.freeman.coffee.utils.ToastUtils
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import com.google.gson.Gson
import java.text.MessageFormat
import java.util.ArrayList
import java.util.Collections
import kotlinx.android.synthetic.main.activity_idiom_game.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IdiomGameActivity : BaseMVPActivity<IdiomGamePresenter>(),
        IdiomGameView,
        OtherRewardDialog.OnClickGetListener,
        AnswerIdiomResult,
        View.OnClickListener {

    /**
     * Set when the user taps next in a tier's double-reward dialog. noAdCtrl and onVideoAdDismiss
     * read it later to request the doubled lottery for that tier. It stays null until the first
     * such click and is never cleared, so it always holds the last tier chosen.
     */
    private var doubleRewardBean: IdiomRewardBean? = null
    /**
     * Guards callDialogDismiss so the dismiss ad or the five-time video runs at most once per
     * answered question. callResult sets it back to false for each new answer.
     */
    var isShowFiveTime = false
    val functionBackProxy: FunctionBackProxy = FunctionBackProxy(this)
    private val dismissAdProxy: DismissAdProxy = DismissAdProxy(this, javaClass.simpleName)

    /**
     * Index of the last tapped candidate in tvSelect, or -1 before any tap. The click listeners
     * bound in refreshIdiom write it.
     */
    private var selectPosition = -1
    /**
     * The eight candidate views are filled in initView. refreshIdiom indexes them in parallel with
     * the eight ans_ fields of the chosen idiom, so the count must stay at eight.
     */
    private val tvSelect = ArrayList<IdiomSelectTextView>()

    override fun getContentViewId(): Int {
        return R.layout.activity_idiom_game
    }

    override fun createPresenter(): IdiomGamePresenter {
        return IdiomGamePresenter()
    }

    /**
     * tvSelect must be filled before the direct refreshIdiom call below, because that call binds
     * click listeners to these views. EventBus registration happens first, so events posted from
     * this point reach the subscribers.
     */
    override fun initView(bundle: Bundle?) {
        setSwipeBackEnable(false)
        EventBus.getDefault().register(this)
        val animation = AnimationUtils.loadAnimation(this, R.anim.anim_decoration)
        iv_decoration.startAnimation(animation)
        iv_back.setOnClickListener {
            sendUMEvent(UMEvent("Idiom_click").setTab("0"))
            // Uses the same check as onBackPressed: when functionBackProxy.finish("2") returns
            // false, the activity stays open.
            if (functionBackProxy.finish("2")) {
                finish()
            }
        }
        iv_back.setColorFilter(ContextCompat.getColor(this@IdiomGameActivity, R.color.idiom_back_color))
        idiom_view.setAnswerIdiomResult(this)
        tv_rule.setOnClickListener(this)
        tv_reward_count.setOnClickListener(this)
        // Clearing the list first stops a repeated initView from adding the views twice, which
        // would break the index pairing with the answers.
        tvSelect.clear()
        tvSelect.add(tv_select_1)
        tvSelect.add(tv_select_2)
        tvSelect.add(tv_select_3)
        tvSelect.add(tv_select_4)
        tvSelect.add(tv_select_5)
        tvSelect.add(tv_select_6)
        tvSelect.add(tv_select_7)
        tvSelect.add(tv_select_8)
        tv_get_more_reward.setOnClickListener {
            finish()
        }
        // Called directly rather than through EventBus to fill the first question and the
        // counters.
        refreshIdiom(RefreshIdiomEvent())
        resetTime(ResetIdiomTimeEvent())
        functionBackProxy.create()
        // The page_show event is sent at most once per calendar day. Each time it fires, the
        // stored time is updated to now, and CheckTimeUtils.isTheSameDay decides when the next day
        // has begun.
        val timeInt = SpUtils.get("TODAY_FIRST_ENTER_IDIOM_GAME", 0L)
        val currentTime = System.currentTimeMillis()
        if (!CheckTimeUtils.isTheSameDay(timeInt, currentTime)) {
            SpUtils.put("TODAY_FIRST_ENTER_IDIOM_GAME", currentTime)
            sendUMEvent(UMEvent("page_show").setTab("2"))
        }
        dismissAdProxy.create()
    }

    /**
     * Shows the plays left as totalPlayTime - todayTime and shows the count of correct answers. It
     * then finds the first of six reward tiers whose type is "3" and shows how many more correct
     * answers that tier needs. For example, a tier time of 10 with playRightTime 7 shows 3. If no
     * tier has type "3", a fixed label is used instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resetTime(event: ResetIdiomTimeEvent) {
        val idiomTimeBean = UserDataProvider.getIdiomTimeBean()
        val canPlayTime = idiomTimeBean.totalPlayTime - idiomTimeBean.todayTime
        tv_can_play_time.text = MessageFormat.format(getString(R.string.idiom_play_times_), canPlayTime)
        tv_answer_right_count.text = MessageFormat.format(getString(R.string.answer_right_count), idiomTimeBean.playRightTime)
        val idiomRewardBeans = ArrayList<IdiomRewardBean>()
        idiomRewardBeans.add(IdiomRewardBean.IDIOM_REWARD_ONE)
        idiomRewardBeans.add(IdiomRewardBean.IDIOM_REWARD_TWO)
        idiomRewardBeans.add(IdiomRewardBean.IDIOM_REWARD_THREE)
        idiomRewardBeans.add(IdiomRewardBean.IDIOM_REWARD_FOUR)
        idiomRewardBeans.add(IdiomRewardBean.IDIOM_REWARD_FIVE)
        idiomRewardBeans.add(IdiomRewardBean.IDIOM_REWARD_SIX)
        var todayRewardCount: String? = null
        val list = ArrayList<String>()
        list.add(idiomTimeBean.oneRewardType)
        list.add(idiomTimeBean.twoRewardType)
        list.add(idiomTimeBean.threeRewardType)
        list.add(idiomTimeBean.fourRewardType)
        list.add(idiomTimeBean.fiveRewardType)
        list.add(idiomTimeBean.sixRewardType)
        // list and idiomRewardBeans are parallel: index i of the type list belongs to tier i of
        // the bean list. Adding a tier means updating both lists in the same order.
        for (i in list.indices) {
            if (list[i] == "3") {
                todayRewardCount = MessageFormat.format(getString(R.string.idiom_reward_count_), idiomRewardBeans[i].time - idiomTimeBean.playRightTime)
                break
            }
        }
        if (todayRewardCount == null) {
            todayRewardCount = "获取红包"
        }
        tv_reward_count.text = todayRewardCount
    }

    /**
     * Only the rule and reward-count views use this listener, and it picks the action by view
     * identity. The other views get their own lambda listeners in initView.
     */
    override fun onClick(v: View?) {
        if (v == tv_reward_count) {
            OtherRewardDialog(this@IdiomGameActivity, this).show()
            sendUMEvent(UMEvent("Idiom_click").setTab("2"))
        } else if (v == tv_rule) {
            sendUMEvent(UMEvent("Idiom_click").setTab("3"))
            RuleDialog(this@IdiomGameActivity, UrlApi.URL_IDIOM_GAME_RULE).show()
        }
    }

    /**
     * If today's plays are used up (todayTime >= totalPlayTime), it hides the answer area, resets
     * idiom_view, shows the exhausted message and returns. Otherwise it shows the answer area and
     * picks the next idiom. When every idiom has been played today, it falls back to the first
     * item after shuffling, so a question always appears unless the data is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshIdiom(event: RefreshIdiomEvent) {
        val idiomTimeBean = UserDataProvider.getIdiomTimeBean()
        if (idiomTimeBean.todayTime >= idiomTimeBean.totalPlayTime) {
            tv_get_more_reward.visibility = View.VISIBLE
            cl_result.visibility = View.INVISIBLE
            idiom_view.reset()
            tv_msg.text = "今日答题次数已用完\n请明天再来"
            tv_msg.visibility = View.VISIBLE
            return
        } else {
            tv_msg.text = ""
            tv_msg.visibility = View.GONE
            tv_get_more_reward.visibility = View.GONE
            cl_result.visibility = View.VISIBLE
        }
        val data = UserDataProvider.getIdiomData()
        // With empty data the answer area stays visible but unfilled. start() checks for this
        // before launching the screen.
        if (data.isEmpty()) {
            return
        }
        // Shuffling first means the loop below takes a random unplayed idiom rather than always
        // the earliest one in stored order.
        Collections.shuffle(data)
        var choose: IdiomItemBean? = null
        for (item in data) {
            if (!item.todayPlay) {
                choose = item
                break
            }
        }
        if (choose == null) {
            choose = data[0]
        }
        val answers = arrayOf(choose.ans_1, choose.ans_2, choose.ans_3, choose.ans_4,
                choose.ans_5, choose.ans_6, choose.ans_7, choose.ans_8)
        idiom_view.setIdiom(choose)
        for (i in tvSelect.indices) {
            // The !! throws if any of the chosen idiom's eight ans_ fields is null.
            tvSelect[i].setDefaultText(answers[i]!!)
            // The index is copied into a val so each listener captures its own position.
            val position = i
            tvSelect[i].setOnClickListener {
                // The tapped text goes to idiom_view, which later reports right or wrong through
                // callResult.
                idiom_view.setTargetText(tvSelect[position].defaultText)
                selectPosition = position
            }
        }
    }

    /**
     * OtherRewardDialog calls this with the tier the user picked. The lottery result comes back
     * through backLotteryResult with the same bean.
     */
    override fun clickGetListener(idiomRewardBean: IdiomRewardBean) {
        presenter.getLottery(idiomRewardBean)
    }

    /**
     * Branches by reference identity (===) on the IdiomRewardBean constants, so only those exact
     * instances match, and any other bean does nothing. Every branch reads result.awards[0], so an
     * empty awards list throws.
     */
    override fun backLotteryResult(result: LotteryResultBean, idiomRewardBean: IdiomRewardBean) {
        when {
            idiomRewardBean === IdiomRewardBean.IDIOM_REWARD_GAME -> {
                refreshIdiom(RefreshIdiomEvent())
                // Increments today's persisted count of correct answers, then maps the new value
                // to an achievement tab: 1→"0", 10→"1", 20→"2" and so on up to 50→"5". For
                // example, the tenth correct answer sends tab "1", while the eleventh leaves key
                // empty and sends nothing.
                val idiomPlayRightTime = SpUtils.getInt("IDIOM_TODAY_PLAY_RIGHT_TIME")
                SpUtils.put("IDIOM_TODAY_PLAY_RIGHT_TIME", idiomPlayRightTime + 1)
                var key = ""
                when (SpUtils.getInt("IDIOM_TODAY_PLAY_RIGHT_TIME")) {
                    1 -> key = "0"
                    10 -> key = "1"
                    20 -> key = "2"
                    30 -> key = "3"
                    40 -> key = "4"
                    50 -> key = "5"
                }
                if (!TextUtils.isEmpty(key)) {
                    sendUMEvent(UMEvent("Idiom_achieve_awards").setTab(key))
                }
                resetTime(ResetIdiomTimeEvent())
                // Preloads the dismiss ad so callDialogDismiss can show it when this reward dialog
                // closes.
                dismissAdProxy.getAd(javaClass.simpleName)
                IdiomRewardDialog.Builder(this)
                        .setAdId(AppAds.AD_IDIOM_NAITVE)
                        .setType("TYPE_888")
                        .setReward(result.awards[0].content)
                        .setClickNext(object : ClickNext {
                            override fun clickNext() {
                                // With ads, onVideoAdDismiss later requests
                                // IDIOM_REWARD_GAME_DOUBLE. Without ads, noAdCtrl requests it at
                                // once, so both paths reach the same doubled lottery.
                                if (UserDataProvider.isHasAd()) {
                                    starProgress()
                                    AdManager2.getInstance().showVideo(AppAds.IDIOM_GAME_RESULT_888_VIDEO)
                                } else {
                                    noAdCtrl(AppAds.IDIOM_GAME_RESULT_888_VIDEO)
                                }
                            }
                        })
                        .setCallDialogDismiss(callDialogDismiss)
                        .build()
                        .show()
            }
            // The doubled game reward dialog has no next action, but closing it still runs
            // callDialogDismiss.
            idiomRewardBean === IdiomRewardBean.IDIOM_REWARD_GAME_DOUBLE -> IdiomRewardDialog.Builder(this)
                    .setAdId(AppAds.AD_IDIOM_NAITVE)
                    .setType("TYPE_NONE")
                    .setReward(result.awards[0].content)
                    .setCallDialogDismiss(callDialogDismiss)
                    .build()
                    .show()
            idiomRewardBean === IdiomRewardBean.IDIOM_REWARD_ONE -> {
                // Marks the tier as claimed under a key equal to its constant name, then offers
                // the matching _DOUBLE tier.
                SpUtils.put("IDIOM_REWARD_ONE", true)
                showOtherRewardDialog(result, IdiomRewardBean.IDIOM_REWARD_ONE_DOUBLE)
            }
            idiomRewardBean === IdiomRewardBean.IDIOM_REWARD_TWO -> {
                SpUtils.put("IDIOM_REWARD_TWO", true)
                showOtherRewardDialog(result, IdiomRewardBean.IDIOM_REWARD_TWO_DOUBLE)
            }
            idiomRewardBean === IdiomRewardBean.IDIOM_REWARD_THREE -> {
                SpUtils.put("IDIOM_REWARD_THREE", true)
                showOtherRewardDialog(result, IdiomRewardBean.IDIOM_REWARD_THREE_DOUBLE)
            }
            idiomRewardBean === IdiomRewardBean.IDIOM_REWARD_FOUR -> {
                SpUtils.put("IDIOM_REWARD_FOUR", true)
                showOtherRewardDialog(result, IdiomRewardBean.IDIOM_REWARD_FOUR_DOUBLE)
            }
            idiomRewardBean === IdiomRewardBean.IDIOM_REWARD_FIVE -> {
                SpUtils.put("IDIOM_REWARD_FIVE", true)
                showOtherRewardDialog(result, IdiomRewardBean.IDIOM_REWARD_FIVE_DOUBLE)
            }
            idiomRewardBean === IdiomRewardBean.IDIOM_REWARD_SIX -> {
                SpUtils.put("IDIOM_REWARD_SIX", true)
                showOtherRewardDialog(result, IdiomRewardBean.IDIOM_REWARD_SIX_DOUBLE)
            }
            // Any doubled tier result ends the chain with a plain result dialog and no further ad
            // step.
            idiomRewardBean === IdiomRewardBean.IDIOM_REWARD_ONE_DOUBLE || idiomRewardBean === IdiomRewardBean.IDIOM_REWARD_TWO_DOUBLE || idiomRewardBean === IdiomRewardBean.IDIOM_REWARD_THREE_DOUBLE || idiomRewardBean === IdiomRewardBean.IDIOM_REWARD_FOUR_DOUBLE || idiomRewardBean === IdiomRewardBean.IDIOM_REWARD_FIVE_DOUBLE || idiomRewardBean === IdiomRewardBean.IDIOM_REWARD_SIX_DOUBLE -> RewardVideoResultDialog(this, result.awards[0].content).show()
        }
    }

    /**
     * Refreshes the counters, then offers to double a tier reward. idiomRewardBean is the _DOUBLE
     * counterpart that backLotteryResult chose. Unlike the game dialogs, this one sets no
     * callDialogDismiss, so closing it does not trigger the dismiss-ad step.
     */
    private fun showOtherRewardDialog(bean: LotteryResultBean, idiomRewardBean: IdiomRewardBean) {
        resetTime(ResetIdiomTimeEvent())
        IdiomRewardDialog.Builder(this)
                .setAdId(AppAds.AD_IDIOM_NAITVE)
                .setType("TYPE_DOUBLE")
                .setReward(bean.awards[0].content)
                .setClickNext(object : ClickNext {
                    override fun clickNext() {
                        // Stored before the ad call because the later dismiss callback only
                        // carries the ad id, not the tier.
                        doubleRewardBean = idiomRewardBean
                        if (UserDataProvider.isHasAd()) {
                            starProgress()
                            AdManager2.getInstance().showVideo(AppAds.IDIOM_GAME_OTHER_REWARD_DOUBLE_VIDEO)
                        } else {
                            noAdCtrl(AppAds.IDIOM_GAME_OTHER_REWARD_DOUBLE_VIDEO)
                        }
                    }
                })
                .build()
                .show()
    }

    /**
     * Marks the matching idiom (compared by equals) as played today, writes the whole list back as
     * JSON under IDIOM_DATA, and increments today's play count. A null mIdiomBean matches no item,
     * but the count still goes up. A correct answer goes to the lottery path. A wrong one preloads
     * the dismiss ad, shows the error dialog and loads the next question.
     */
    override fun callResult(mIdiomBean: IdiomItemBean?, isTrue: Boolean) {
        val idiomData = UserDataProvider.getIdiomData()
        for (item in idiomData) {
            if (item == mIdiomBean) {
                item.todayPlay = true
                break
            }
        }
        SpUtils.put("IDIOM_DATA", Gson().toJson(idiomData).toString())
        // Reset here so that closing the next result dialog can run the dismiss-ad step again.
        isShowFiveTime = false
        sendUMEvent(UMEvent("Idiom_result").setTab(if (isTrue) "0" else "1"))
        sendUMEvent(UMEvent("Idiom_click").setTab("1"))
        SpUtils.put("IDIOM_TODAY_PLAY_TIME", SpUtils.getInt("IDIOM_TODAY_PLAY_TIME") + 1)
        if (isTrue) {
            presenter.getLottery(IdiomRewardBean.IDIOM_REWARD_GAME)
        } else {
            dismissAdProxy.getAd(javaClass.simpleName)
            AnswerErrorDialog.Builder(this).setCallDialogDismiss(callDialogDismiss).build().show()
            refreshIdiom(RefreshIdiomEvent())
            resetTime(ResetIdiomTimeEvent())
        }
    }

    /**
     * Shared by the game reward, doubled game reward and error dialogs. For example, todayTime 7
     * gives 7 % 5 = 2 and shows the dismiss ad, while todayTime 10 starts the five-time video.
     */
    private val callDialogDismiss = object : CallDialogDismiss {
        override fun clickDismiss() {
            if (!isShowFiveTime) {
                isShowFiveTime = true
                val idiomTimeBean = UserDataProvider.getIdiomTimeBean()
                // On the first play and on every fifth play a video ad is loaded instead of the dismiss ad
                if (idiomTimeBean.todayTime != 0 && (idiomTimeBean.todayTime % 5 != 0)) {
                    dismissAdProxy.getAdAndShow()
                } else {
                    if (UserDataProvider.isHasAd()) {
                        starProgress()
                        AdManager2.getInstance().showVideo(AppAds.IDIOM_GAME_FIVE_TIME_VIDEO)
                    } else {
                        noAdCtrl(AppAds.IDIOM_GAME_FIVE_TIME_VIDEO)
                    }
                }
            }
        }
    }

    /**
     * When time is synchronized, it reloads the question only if the answer area is hidden.
     * Because the exhausted branch of refreshIdiom also hides that area, refreshIdiom re-checks
     * the play limit here. When time is not synchronized, play is blocked and the unsynced message
     * is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(timeChangeEvent: TimeChangeEvent) {
        if (timeChangeEvent.isSynchronize) {
            if (cl_result.visibility == View.INVISIBLE) {
                refreshIdiom(RefreshIdiomEvent())
            }
        } else {
            tv_get_more_reward.visibility = View.VISIBLE
            cl_result.visibility = View.INVISIBLE
            idiom_view.reset()
            tv_msg.text = getString(R.string.time_un_sync)
            tv_msg.visibility = View.VISIBLE
        }
    }

    /**
     * Each of this screen's three video ids ends the progress started before showVideo. Only the
     * two user-requested reward videos also show a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfoAdLoadFail(event: FailEvent) {
        val adId = event.adId
        if (adId == AppAds.IDIOM_GAME_FIVE_TIME_VIDEO) {
            endProgress()
        } else if (adId == AppAds.IDIOM_GAME_RESULT_888_VIDEO || adId == AppAds.IDIOM_GAME_OTHER_REWARD_DOUBLE_VIDEO) {
            ToastUtils.show(this, "网络不稳定，请稍后重试")
            endProgress()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfoAdLoadSuccess(event: AdLoadEvent) {
        val adId = event.adId
        if (adId == AppAds.IDIOM_GAME_FIVE_TIME_VIDEO) {
            showVideoAd(AppAds.IDIOM_GAME_FIVE_TIME_VIDEO)
            endProgress()
        } else if (adId == AppAds.IDIOM_GAME_RESULT_888_VIDEO) {
            showVideoAd(AppAds.IDIOM_GAME_RESULT_888_VIDEO)
            endProgress()
        } else if (adId == AppAds.IDIOM_GAME_OTHER_REWARD_DOUBLE_VIDEO) {
            showVideoAd(AppAds.IDIOM_GAME_OTHER_REWARD_DOUBLE_VIDEO)
            endProgress()
        }
    }


    /**
     * Path taken when isHasAd() is false: it requests the follow-up lottery directly, the same way
     * onVideoAdDismiss does. The five-time video id leads to nothing.
     */
    private fun noAdCtrl(adId: Int) {
        if (adId == AppAds.IDIOM_GAME_FIVE_TIME_VIDEO) {
        } else if (adId == AppAds.IDIOM_GAME_RESULT_888_VIDEO) {
            presenter.getLottery(IdiomRewardBean.IDIOM_REWARD_GAME_DOUBLE)
        } else if (adId == AppAds.IDIOM_GAME_OTHER_REWARD_DOUBLE_VIDEO) {
            if (doubleRewardBean != null) {
                presenter.getLottery(doubleRewardBean!!)
            }
        }
    }

    /**
     * The doubled lottery is requested when the video closes, whether or not a RewardEvent arrived
     * for that ad.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdDismiss(event: DismissEvent) {
        LogUtil.e(TAG, "AdDismissEvent")
        val adId = event.adId
        if (adId == AppAds.IDIOM_GAME_FIVE_TIME_VIDEO) {
        } else if (adId == AppAds.IDIOM_GAME_RESULT_888_VIDEO) {
            presenter.getLottery(IdiomRewardBean.IDIOM_REWARD_GAME_DOUBLE)
        } else if (adId == AppAds.IDIOM_GAME_OTHER_REWARD_DOUBLE_VIDEO) {
            if (doubleRewardBean != null) {
                presenter.getLottery(doubleRewardBean!!)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdReward(event: RewardEvent) {
        if (event.adId == AppAds.IDIOM_GAME_FIVE_TIME_VIDEO || event.adId == AppAds.IDIOM_GAME_RESULT_888_VIDEO
                || event.adId == AppAds.IDIOM_GAME_OTHER_REWARD_DOUBLE_VIDEO) {
            val moduleId = event.ad.requestParam.moduleId
            val adId = event.ad.loaderParam.adId
            LogUtil.e(TAG, "onVideoAdReward moduleId : $moduleId , adId : $adId")
            sendUMEvent(UMEvent("VideoAD_finish").setTab(moduleId.toString()).setEntry(adId))
        }
    }

    /**
     * This member takes only an Int, so the call below with a trailing lambda resolves to the
     * two-argument showVideoAd rather than calling itself.
     */
    private fun showVideoAd(adId: Int) {
        showVideoAd(adId) {
            // Report the start of the video ad
            if (it is AdWrapper) {
                val moduleId = it.requestParam.moduleId
                val loaderAdId = it.loaderParam.adId
                sendUMEvent(UMEvent("VideoAD_start").setTab(moduleId.toString()).setEntry(loaderAdId))
            }
        }
    }

    /**
     * Both proxies follow the activity lifecycle, mirrored in onStop and onDestroy.
     */
    override fun onResume() {
        super.onResume()
        dismissAdProxy.resume()
        functionBackProxy.resume()
    }

    override fun onStop() {
        super.onStop()
        functionBackProxy.stop()
        dismissAdProxy.stop()
    }

    override fun onBackPressed() {
        if (functionBackProxy.finish("2")) {
            super.onBackPressed()
        }
    }

    /**
     * Unregistering from EventBus pairs with the register call in initView. Without it, the
     * subscribers would keep receiving events after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissAdProxy.destroy()
        functionBackProxy.destroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Launches the game only when both the idiom data and the idiom lottery items are
         * non-empty. Otherwise it runs DailyUploadedTask and shows a data-error toast through the
         * application context. A null context does nothing.
         */
        fun start(context: Context?) {
            if (context != null) {
                val data = UserDataProvider.getIdiomData()
                val items = LotteryProvider.INSTANCE.getIdiomLottery(context)
                if (data.isEmpty() || items.isEmpty()) {
                    TaskUtils.execute(DailyUploadedTask())
                    ToastUtils.show(WiFiMoneyApplication.application, context.getString(R.string.data_error))
                } else {
                    context.startActivity(Intent(context, IdiomGameActivity::class.java))
                }
            }
        }
    }
}
