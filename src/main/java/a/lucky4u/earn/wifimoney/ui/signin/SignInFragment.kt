/*
 * Runs a tab that lists mini-game entries and a repeatable "watch a video" mission, and shows the
 * user's balance. onActivityCreated wires the click targets, starts the coin animations, registers
 * on EventBus and asks the presenter for page data. The presenter answers through SignInView
 * callbacks: showVideoMission puts the mission button into one of three states (finished, ready,
 * or counting down with an Rx interval). Tapping a ready mission sets activityId and videoAdId,
 * then either loads an ad or claims the reward at once. EventBus ad events then show the ad, log
 * analytics and, on dismiss, claim the lottery reward. countDown is disposed before each
 * replacement and in onDestroyView, which also unregisters from EventBus.
 */
package a.lucky4u.earn.wifimoney.ui.signin

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import a.earn.network.utils.LogUtil
import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.ads.AppAds
import a.lucky4u.earn.wifimoney.base.BaseActivity
import a.lucky4u.earn.wifimoney.base.BaseMVPFragment
import a.lucky4u.earn.wifimoney.bean.AwardsBean
import a.lucky4u.earn.wifimoney.bean.LotteryItem
import a.lucky4u.earn.wifimoney.bean.LotteryMissionBean
import a.lucky4u.earn.wifimoney.event.LotteryListResultEvent
import a.lucky4u.earn.wifimoney.event.TimeChangeEvent
import a.lucky4u.earn.wifimoney.mvp.presenter.signin.SignInPresenter
import a.lucky4u.earn.wifimoney.mvp.view.SignInView
import a.lucky4u.earn.wifimoney.provider.LotteryProvider
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.sdk.UMSdkHelper
import a.lucky4u.earn.wifimoney.sendUMEvent
import a.lucky4u.earn.wifimoney.showVideoAd
import a.lucky4u.earn.wifimoney.ui.MainActivity
import a.lucky4u.earn.wifimoney.ui.dialog.RewardVideoResultDialog
import a.lucky4u.earn.wifimoney.ui.fullvideo.ShowFullVideoAdProxy
import a.lucky4u.earn.wifimoney.ui.game.idiom.IdiomGameActivity
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.LotteryPhoneActivity
import a.lucky4u.earn.wifimoney.ui.game.luckyPan.LuckyPanActivity
import a.lucky4u.earn.wifimoney.ui.game.scratchcard.ScratchCardActivity
import a.lucky4u.earn.wifimoney.utils.NumberUtils

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutCompat
import android.view.View
import android.view.animation.DecelerateInterpolator

import com.eltetix.statistics.protocol.ProtocolActionEntity
import com.eltetix.commerce.ad.wrapper.AdWrapper
import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.commerce.adhelper.events.AdLoadEvent
import com.eltetix.commerce.adhelper.events.DismissEvent
import com.eltetix.commerce.adhelper.events.FailEvent
import com.eltetix.commerce.adhelper.events.RewardEvent

import java.util.concurrent.TimeUnit

import org.freeman.coffee.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SignInFragment : BaseMVPFragment<SignInPresenter>(R.layout.fragment_sign_in), SignInView, View.OnClickListener {

    /**
     * Created in onActivityCreated and then driven through create, resume, stop and destroy from
     * the matching lifecycle methods, so it must not be touched before onActivityCreated.
     */
    private lateinit var showFullVideoAdProxy: ShowFullVideoAdProxy
    private val TYPE = "type"
    /**
     * Stays -1 until the mission row is tapped, which copies the mission lottery id into it.
     * noAdCtrl and onVideoAdDismiss read it later to request the lottery.
     */
    private var activityId = -1
    /**
     * Stays -1 until getMissionVideoAd runs. The load-success, load-fail and reward handlers
     * compare event.adId with it, so events for other ad ids do not show the toast, play the ad or
     * log a reward.
     */
    private var videoAdId = -1

    companion object {
        /**
         * Sent as the tab value of the Earn_click event that getMissionVideoAd logs.
         */
        const val INDEX = 3
    }

    override fun createPresenter(): SignInPresenter {
        return SignInPresenter()
    }

    /**
     * Holds the current countdown subscription. It is disposed before a new one starts, in
     * removePageData and in onDestroyView, so a stale timer never writes to the button.
     */
    private var countDown: Disposable? = null
    /**
     * Jump animation for linear_coin. It is started only when the mission becomes claimable and
     * cancelled otherwise. Because it is lateinit and assigned in onActivityCreated,
     * removePageData and showVideoMission must run after that point.
     */
    private lateinit var animatorObject: Animator

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        showFullVideoAdProxy = ShowFullVideoAdProxy(activity!! as BaseActivity)
        // All five views share this fragment as their listener. onClick tells them apart by
        // comparing the clicked view with a fresh findViewById lookup.
        requireView().findViewById<ConstraintLayout>(R.id.cl_lottery_phone).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cl_scratch_card).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cl_luck_pan).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cl_idiom).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.iv_pig).setOnClickListener(this)

        // This animator is only loaded and targeted here, not started. showVideoMission and the
        // countdown completion start it when the mission becomes claimable.
        animatorObject = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin)
        animatorObject.setTarget(requireView().findViewById<LinearLayoutCompat>(R.id.linear_coin))
        // The presenter answers through the SignInView callbacks, such as showVideoMission.
        getData()
        LogUtil.e(TAG, "onActivityCreated")
        // Paired with unregister in onDestroyView, so each view creation registers exactly once.
        EventBus.getDefault().register(this)

        // Four separate copies of the same animator, one for each coin view. They are started once
        // and not kept in fields, so nothing here cancels them.
        AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin).apply {
            setTarget(requireView().findViewById<LinearLayoutCompat>(R.id.linear_coin_1))
            start()
        }
        AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin).apply {
            setTarget(requireView().findViewById<LinearLayoutCompat>(R.id.linear_coin_2))
            start()
        }
        AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin).apply {
            setTarget(requireView().findViewById<LinearLayoutCompat>(R.id.linear_coin_3))
            start()
        }
        AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin).apply {
            setTarget(requireView().findViewById<LinearLayoutCompat>(R.id.linear_coin_4))
            start()
        }
        showFullVideoAdProxy.create()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the balance fade-in and count-up replay each time the fragment
        // comes back to the foreground.
        initData()
        showFullVideoAdProxy.resume()
    }

    fun getData() {
        // Does nothing when there is no view, for example when timeChange fires after
        // onDestroyView.
        if (view != null)
            presenter.initSignInPage()
    }
    fun initData() {
        if (view != null) {
            val userData = UserDataProvider.getUserData()
            // The icon and money text are hidden, then faded in over 500 ms after a 1000 ms delay.
            // The point counter below runs for 1000 ms, so the fade begins as the count finishes.
            requireView().findViewById<AppCompatImageView>(R.id.iv_yue).setAlpha(0f)
            requireView().findViewById<AppCompatTextView>(R.id.tv_money).setAlpha(0f)
            requireView().findViewById<AppCompatImageView>(R.id.iv_yue).animate()
                .alpha(1f).setDuration(500).setStartDelay(1000).start()
            requireView().findViewById<AppCompatTextView>(R.id.tv_money).animate()
                .alpha(1f).setDuration(500).setStartDelay(1000).start()
            requireView().findViewById<AppCompatTextView>(R.id.tv_money).setText(
                NumberUtils.pointToMoney(
                    userData.point
                ) + "元"
            )
            // Counts up from 0 to the balance with deceleration. For example, point = 250 shows 0
            // and ends on 250 after one second.
            val valueAnimator: ValueAnimator = ValueAnimator.ofInt(0, userData.point.toInt())
            valueAnimator.setDuration(1000)
            valueAnimator.addUpdateListener { valueAnimator ->
                view?.findViewById<AppCompatTextView>(R.id.tv_point)
                    ?.setText(valueAnimator.animatedValue.toString())
            }
            valueAnimator.setInterpolator(DecelerateInterpolator())
            valueAnimator.start()
        }
    }

    /**
     * Resets the mission row to a blank state: it stops the countdown, restores the default button
     * look, makes taps do nothing, shows a zero reward and stops the coin animation. timeChange
     * calls it before fetching data again.
     */
    override fun removePageData() {
        countDown?.let { if (!it.isDisposed) it.dispose() }
        requireView().findViewById<AppCompatTextView>(R.id.tv_mission_title)
            .setText("看视频赚金币（0/9）")
        requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward)
            .setBackground(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.shape_solid_org_r_4
                )
            )
        requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward)
            .setText("立即领取")
        requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward)
            .setTextColor(Color.WHITE)
        // An empty listener keeps the row clickable but makes a tap do nothing, which turns off
        // any mission listener set earlier.
        requireView().findViewById<ConstraintLayout>(R.id.cl_video_mission)
            .setOnClickListener {
            }
        requireView().findViewById<AppCompatTextView>(R.id.tv_video_reward).setText("+0")

        if (animatorObject.isRunning){
            animatorObject.cancel()
        }
    }

    /**
     * Chooses a state: with no mission lottery for today the row is hidden. Otherwise todayTimes
     * == 9 means finished, time == 0 means ready, and any other time is the milliseconds left on a
     * countdown.
     */
    override fun showVideoMission(videoMissionBean: LotteryMissionBean, time: Long) {
        val missionLottery = LotteryProvider.INSTANCE.getTodayMissionLottery(context)
        if (missionLottery == null) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_video_mission).visibility = View.GONE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_video_mission).visibility = View.VISIBLE
            // Stops any running countdown so that two timers never write to the same button.
            countDown?.let { if (!it.isDisposed) it.dispose() }
            // Reads the first award, so a lottery with an empty awards list throws here.
            requireView().findViewById<AppCompatTextView>(R.id.tv_video_reward).setText("+" + (missionLottery.awards[0] as AwardsBean).content)
            requireView().findViewById<AppCompatTextView>(R.id.tv_mission_title)
                .setText(getString(R.string.video_mission_times, videoMissionBean.todayTimes.toString()))
            // Checked before time, so a finished mission ignores any remaining countdown.
            if (videoMissionBean.todayTimes == 9) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward)
                    .setText("已完成")
                requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward)
                    .setBackground(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.shape_solid_org_r_4
                        )
                    )
                requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward)
                    .setTextColor(Color.WHITE)
                requireView().findViewById<ConstraintLayout>(R.id.cl_video_mission)
                    .setOnClickListener {
                    }
                animatorObject.cancel()
            } else if (time == 0L) {
                // Re-targets the animator to linear_coin before every start; the countdown
                // completion does the same.
                animatorObject.setTarget(requireView().findViewById<LinearLayoutCompat>(R.id.linear_coin))
                animatorObject.start()
                requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward)
                    .setBackground(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.shape_solid_org_r_4
                        )
                    )
                requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward).setText("去完成")
                requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward)
                    .setTextColor(Color.WHITE)
                requireView().findViewById<ConstraintLayout>(R.id.cl_video_mission)
                    .setOnClickListener {
                        // Captured at tap time, so a later tap stores the id of the mission
                        // lottery that was current when this listener was set.
                        activityId = missionLottery.id
                        getMissionVideoAd()
                    }
            } else {
                // Countdown state: the coin animation stops, the button is greyed out and taps do
                // nothing until createCountDownVideo finishes.
                animatorObject.cancel()
                requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward).setBackground(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.bt_countdown_video
                    )
                )
                requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.font_gray_99))
                requireView().findViewById<ConstraintLayout>(R.id.cl_video_mission)
                    .setOnClickListener {
                    }
                // Passes the id on so that the completion handler's listener can set activityId.
                createCountDownVideo(time, missionLottery.id)
            }
        }
    }

    // Shows a mm：ss countdown on the reward button, then re-enables the video mission
    private fun createCountDownVideo(time: Long, activityId: Int) {
        countDown?.let { if (!it.isDisposed) it.dispose() }
        // Whole seconds, rounded up. For example, time = 90500 gives 91, and anything from 1 to
        // 1000 ms gives 1.
        val secondsInFuture = (time + 999) / 1000
        // Emits 0..n one second apart, starting immediately. Emissions arrive off the main
        // thread, hence observeOn before touching views.
        countDown = Observable.intervalRange(
            0,
            secondsInFuture + 1,
            0,
            1, TimeUnit.SECONDS
        ).observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Counts down from n to 0. The completion handler replaces the text right after
                // the 0.
                val seconds: Long = secondsInFuture - it
                // Zero-padded to two digits. For example, seconds = 91 gives "01" and "31".
                // Minutes of 100 or more are shown with three digits.
                var minString: String = if (seconds / 60 < 10) "0${seconds / 60}" else "${seconds / 60}"
                var secondString: String = if (seconds % 60 < 10) "0${seconds % 60}" else "${seconds % 60}"
                // Calls requireView directly and relies on onDestroyView disposing this
                // subscription before the view goes away.
                requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward)
                    .setText(minString + "：" + secondString)
            }
            .doOnComplete {
                // Completion puts the button into the same ready state as the time == 0 branch of
                // showVideoMission.
                requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward)
                    .setBackground(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.shape_solid_org_r_4
                        )
                    )
                requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward).setText("去完成")
                requireView().findViewById<AppCompatTextView>(R.id.tv_get_reward)
                    .setTextColor(Color.WHITE)
                animatorObject.setTarget(requireView().findViewById<LinearLayoutCompat>(R.id.linear_coin))
                animatorObject.start()
                requireView().findViewById<ConstraintLayout>(R.id.cl_video_mission)
                    .setOnClickListener {
                        // The parameter shadows the field, so this. is needed to store it in the
                        // field that noAdCtrl and onVideoAdDismiss read.
                        this.activityId = activityId
                        getMissionVideoAd()
                    }
            }
            .subscribe()
    }

    /**
     * Sign-in day data from the presenter is ignored on this screen.
     */
    override fun showSignDay(
        signDay: Int,
        isRefresh: Boolean,
        isSpecial: Boolean,
        data: List<LotteryItem>,
        isSign: Boolean
    ) {
    }

    /**
     * Logs the click, then either loads the mission ad and waits for AdLoadEvent or FailEvent, or
     * goes straight to noAdCtrl when isHasAd is false.
     */
    fun getMissionVideoAd() {
        sendUMEvent(
            ProtocolActionEntity("Earn_click").setTab(
                INDEX.toString()
            )
        )
        if (UserDataProvider.isHasAd()) {
            // Paired with endProgress in both ad-load handlers.
            starProgress();
            // Set before loadAd so that the load events for this request match videoAdId.
            videoAdId = AppAds.MISSION_VIDEO_AD
            AdManager2.getInstance().loadAd(videoAdId)
        } else {
            // Without ads, the reward is claimed at once, with no video and no dismiss event.
            noAdCtrl(AppAds.MISSION_VIDEO_AD)
        }
    }

    override fun onClick(v: View?) {
        if (v == requireView().findViewById<ConstraintLayout>(R.id.cl_lottery_phone)) {
            // The game activity opens only when the callback receives false. The other two entries
            // below follow the same pattern.
            showFullVideoAdProxy.showFullVideoAd(activity!!, "0", {
                if (!it) {
                    context?.let { ctx -> LotteryPhoneActivity.start(ctx) }
                }
            })
        } else if (v == requireView().findViewById<ConstraintLayout>(R.id.cl_scratch_card)) {
            showFullVideoAdProxy.showFullVideoAd(activity!!, "0", {
                if (!it) {
                    context?.let { ctx -> ScratchCardActivity.start(ctx) }
                }
            })
        } else if (v == requireView().findViewById<ConstraintLayout>(R.id.cl_luck_pan)) {
            showFullVideoAdProxy.showFullVideoAd(activity!!, "0", {
                if (!it) {
                    context?.let { ctx -> LuckyPanActivity.start(ctx) }
                }
            })
        } else if (v == requireView().findViewById<ConstraintLayout>(R.id.cl_idiom)) {
            showFullVideoAdProxy.showFullVideoAd(activity!!, "0", {
                if (!it) {
                    IdiomGameActivity.start(context)
                }
            })
        } else if (v == requireView().findViewById<AppCompatImageView>(R.id.iv_pig)) {
            (activity as MainActivity).selectTab(4)
            // The pig image switches the host MainActivity to tab 4 (the cast fails for any other
            // host) and logs Earn_click with tab "0" rather than INDEX.
            sendUMEvent(
                ProtocolActionEntity("Earn_click").setTab(
                    "0"
                )
            )
        }
    }

    /**
     * Only unsynchronized time changes reset the mission row and fetch the page data again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(timeChangeEvent: TimeChangeEvent) {
        if (!timeChangeEvent.isSynchronize) {
            removePageData()
            getData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCoin(lotteryListResultEvent: LotteryListResultEvent) {
        // Only a successful lottery-list result makes the presenter refresh the page.
        if (lotteryListResultEvent.type == LotteryListResultEvent.TYPE_SUC) {
            presenter.refreshSignPage()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadFail(event: FailEvent) {
        // Hides the progress indicator for any ad's failure, but shows the toast only when the
        // failed ad matches videoAdId.
        endProgress()
        LogUtil.e(TAG, "AdFailedEvent")
        if (event.adId == videoAdId) {
            ToastUtil.show(context, "网络不稳定，请稍后重试")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadSuccess(event: AdLoadEvent) {
        // As with failures, progress is hidden for any loaded ad, but only a matching ad is shown.
        endProgress()
        LogUtil.e(TAG, "AdSucEvent")
        if (event.adId == videoAdId) {
            // Nothing is shown if the fragment has already been detached from its activity.
            activity?.let { fragmentActivity ->
                showVideoAd(
                    fragmentActivity,
                    event.adId
                ) {
                    // Only an AdWrapper argument carries the module id and ad id needed for the
                    // VideoAD_start event; other values are not logged.
                    val adWrapper = it as? AdWrapper
                    if (adWrapper != null) {
                        val videoAdRequestParam = adWrapper.requestParam
                        val moduleId = videoAdRequestParam.moduleId
                        val info = adWrapper.loaderParam
                        val adId = info.adId
                        sendUMEvent(
                            ProtocolActionEntity("VideoAD_start")
                                .setTab(moduleId.toString())
                                .setEntry(adId)
                        )
                    }
                }
            }
        }
    }

    /**
     * Follows the same claim path as onVideoAdDismiss, and acts only for the mission ad id.
     */
    private fun noAdCtrl(adId: Int) {
        if (adId == AppAds.MISSION_VIDEO_AD) {
            // On success the dialog shows the first award's content, the presenter records the
            // watched mission video, and task_finish is logged with that same content.
            presenter.getLottery(activityId) {
                // Throws if the fragment is detached or the host is not a BaseActivity.
                val baseActivity = activity as BaseActivity
                RewardVideoResultDialog(baseActivity, it.awards[0].content).show()
                presenter.watchMissionVideoAdSuc()
                UMSdkHelper.Event("task_finish").addValue("key1", "1")
                    .addValue("key2", it.awards[0].content).sendEvent()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdDismiss(event: DismissEvent) {
        LogUtil.e(TAG, "AdDismissEvent")
        // Matches against the fixed mission ad id rather than videoAdId, so any dismissal of that
        // ad claims the lottery for the current activityId.
        if (event.adId == AppAds.MISSION_VIDEO_AD) {
            presenter.getLottery(activityId) {
                val baseActivity = activity as BaseActivity
                RewardVideoResultDialog(baseActivity, it.awards[0].content).show()
                presenter.watchMissionVideoAdSuc()
                UMSdkHelper.Event("task_finish").addValue("key1", "1")
                    .addValue("key2", it.awards[0].content).sendEvent()
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdReward(event: RewardEvent) {
        // Only logs VideoAD_finish. The reward itself is claimed when the ad is dismissed.
        if (event.adId == videoAdId) {
            val videoAdRequestParam = event.ad.requestParam
            val moduleId = videoAdRequestParam.moduleId
            val info = event.ad.loaderParam
            val adId = info.adId
            LogUtil.e(TAG, "onVideoAdReward moduleId : $moduleId , adId : $adId")
            sendUMEvent(
                ProtocolActionEntity("VideoAD_finish")
                    .setTab(moduleId.toString())
                    .setEntry(adId)
            )
        }
    }

    override fun onStop() {
        super.onStop()
        showFullVideoAdProxy.stop()
    }

    /**
     * Destroys the ad proxy, stops the countdown so its callbacks never call requireView on a
     * missing view, and unregisters to match the register call in onActivityCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        showFullVideoAdProxy.destroy()
        countDown?.let { if (!it.isDisposed) it.dispose() }
        EventBus.getDefault().unregister(this)
    }
}
