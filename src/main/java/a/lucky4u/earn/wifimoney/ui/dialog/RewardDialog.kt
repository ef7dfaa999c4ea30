/*
 * Shows a full-screen reward popup with the amount earned, optionally the user's coin balance
 * after it, and an optional double-reward button. Construction picks an ad slot id from the type,
 * inflates the layout and, after a 100 ms timer, starts a chain: the light and hongBao animations
 * run, the end of hongBao starts the reward panel animation, and the end of that requests a native
 * ad, starts the close countdown and animates the action buttons. Ad results come back as EventBus
 * events, which are received only between show and onStop and are filtered by adId. A success
 * event puts the ad view into frame_ad, and dismiss releases it again.
 */
package a.lucky4u.earn.wifimoney.ui.dialog

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.ads.AppAds
import a.lucky4u.earn.wifimoney.base.BaseActivity
import a.lucky4u.earn.wifimoney.callback.CallDialogDismiss
import a.lucky4u.earn.wifimoney.callback.CallDouble
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.sdk.UMSdkHelper
import a.lucky4u.earn.wifimoney.utils.NumberUtils
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils
import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Point
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.nativ.NativeExpressADView
import com.eltetix.commerce.adhelper.AdHelper
import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.commerce.adhelper.events.AdLoadEvent
import com.eltetix.commerce.adhelper.events.DismissEvent
import com.eltetix.commerce.adhelper.events.FailEvent
import com.eltetix.commerce.utils.DensityUtils
import java.lang.ref.WeakReference
import java.text.MessageFormat
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The constructor is private, so instances come only from Builder; a non-null callDouble is what
 * turns the double-reward controls on.
 */
class RewardDialog private constructor(activity: BaseActivity,
                                           reward: String,
                                           val type: String,
                                           showCoin: Boolean,
                                           addReward: Boolean,
                                           private val callDouble: CallDouble?,
                                           private val callDialogDismiss: CallDialogDismiss?
                                           ) : BaseDialog(activity, R.style.dialog), View.OnClickListener {

    /**
     * Fixed in init from type and used both to request the ad and to filter bus events, since
     * events for every ad slot share the default EventBus.
     */
    val adId: Int
    /**
     * Holds whichever ad view showAd installed, so that dismiss can release it; at most one of
     * these two fields is set by a single showAd call.
     */
    var ttNativeExpressAd: TTNativeExpressAd? = null
    var adView: NativeExpressADView? = null

    /**
     * Later callbacks read the activity through get(), which returns null once the activity has
     * been collected, so those calls use safe calls.
     */
    private val act: WeakReference<BaseActivity?> = WeakReference(activity)
    private val isShowDouble: Boolean

    init {
        // Both TYPE_SCRATCH_CARD_CONTINUE and TYPE_SCRATCH_CARD_FIVE map to SCRATCH_CARD_AD, while
        // TYPE_QIPAO and any unrecognised type string fall back to DIALOG_NAITVE_AD.
        when (type) {
            TYPE_QIPAO -> {
                adId = AppAds.DIALOG_NAITVE_AD
            }
            TYPE_SCRATCH_CARD, TYPE_SCRATCH_CARD_CONTINUE, TYPE_SCRATCH_CARD_FIVE -> {
                adId = AppAds.SCRATCH_CARD_AD
            }
            else -> {
                adId = AppAds.DIALOG_NAITVE_AD
            }
        }
        setContentView(LayoutInflater.from(act.get()).inflate(R.layout.dialog_reward, null))

        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window?.setWindowAnimations(R.style.pop_anim_scale)
        setCanceledOnTouchOutside(false)

        StatusBarUtils.setStatusBar(window!!, Color.WHITE)

        // The listener consumes the back key, and touches outside are ignored, so only iv_dismiss
        // or view_bt_double can close the dialog.
        setOnKeyListener(BackKeyListener)

        findViewById<AppCompatImageView>(R.id.iv_dismiss).setOnClickListener(this)
        findViewById<View>(R.id.view_bt_double).setOnClickListener(this)

        isShowDouble = callDouble != null

        // One visibility value drives all four double-reward views, so they appear or disappear
        // together.
        val visibility: Int
        if (isShowDouble) {
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }

        findViewById<View>(R.id.view_bt_double).visibility = visibility
        findViewById<AppCompatTextView>(R.id.tv_add_gold).visibility = visibility
        findViewById<AppCompatImageView>(R.id.iv_video).visibility = visibility
        findViewById<AppCompatImageView>(R.id.tv_x2).visibility = visibility

        // Delays the animation chain by 100 ms; adding the disposable to the activity's composite
        // lets the activity cancel the pending start, but if composite is null it is not tracked.
        val disposable = Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    val location = IntArray(2)
                    findViewById<AppCompatImageView>(R.id.iv_title).getLocationOnScreen(location)

                    lightAnimator()
                    hongBaoAnimator()
                }.subscribe()
        activity.composite?.add(disposable)

        // The reward string is shown verbatim, whether or not it parses as a number.
        findViewById<AppCompatTextView>(R.id.tv_gold_count).text = reward
        if (showCoin) {
            // With point 100 and reward "20" and addReward true, the balance shown is 120; a
            // non-numeric reward such as "abc" makes toFloat throw, the trace is printed and the
            // unchanged 100 is shown.
            var coin = UserDataProvider.getUserData().point
            if (addReward) {
                try {
                    coin += reward.toFloat()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            findViewById<AppCompatTextView>(R.id.tv_gold).text = MessageFormat.format(context.getString(R.string.my_coin_), coin.toString(), NumberUtils.pointToMoney(coin))
        } else {
            // INVISIBLE rather than GONE keeps the view's space in the layout.
            findViewById<AppCompatTextView>(R.id.tv_gold).visibility = View.INVISIBLE
        }

    }

    private fun lightAnimator() {
        val animator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_bg_light)
        animator.setTarget(findViewById<AppCompatImageView>(R.id.iv_light))
        animator.start()
    }

    /**
     * Runs only from the end of the hongBao animation; it reveals cl_2 and animates cl_reward, and
     * everything after the intro waits for this animator to finish.
     */
    private fun windowAnimator() {
        findViewById<ConstraintLayout>(R.id.cl_2).visibility = View.VISIBLE

        val animator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_bg)
        animator.setInterpolator(AnticipateOvershootInterpolator())
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                // The ad is requested only for users that have ads, with a Point stored under key
                // 2 of the extra parameters; the result arrives later through onAdLoadSuccess or
                // onAdLoadFail.
                if (UserDataProvider.isHasAd()) {
                    val point = Point()
                    point.set(300, 0)
                    val array = SparseArray<Any>()
                    array.put(2, point)
                    AdManager2.getInstance().loadAd(adId, array)
                }

                setCountDown()
                // The continue type relabels the button and hides both iv_video and tv_x2, the
                // five type relabels it and hides only tv_x2, and every other type animates the
                // double button only when callDouble was given.
                if (type == TYPE_SCRATCH_CARD_CONTINUE) {
                    rewardContinueAnimator("继续刮卡")
                    findViewById<AppCompatImageView>(R.id.iv_video).visibility = View.GONE
                    findViewById<AppCompatImageView>(R.id.tv_x2).visibility = View.GONE
                } else if (type == TYPE_SCRATCH_CARD_FIVE) {
                    rewardContinueAnimator("领取奖励")
                    findViewById<AppCompatImageView>(R.id.tv_x2).visibility = View.GONE
                } else if (isShowDouble) {
                    rewardButtonAnimator()
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })

        animator.setTarget(findViewById<ConstraintLayout>(R.id.cl_reward))
        animator.start()
    }

    // Counts down three seconds, then shows the close button
    private fun setCountDown() {
        findViewById<AppCompatTextView>(R.id.tv_count).visibility = View.VISIBLE
        // Emits 0 through 3 at 0, 1, 2 and 3 seconds, so the label reads 3s, 2s, 1s, 0s;
        // completion then hides the label and shows iv_dismiss.
        val disposable = Flowable.intervalRange(0, 4L, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(Consumer<Long> {
                    findViewById<AppCompatTextView>(R.id.tv_count).text = "${3 - it}s"
                })
                .doOnComplete(Action {
                    findViewById<AppCompatTextView>(R.id.tv_count).visibility = View.GONE
                    findViewById<AppCompatImageView>(R.id.iv_dismiss).visibility = View.VISIBLE
                }).subscribe()
        // If the activity is already gone, the subscription still runs but is not added to any
        // composite.
        act.get()?.composite?.add(disposable)

    }

    /**
     * Each loadAnimator call returns a new animator, so the envelope and the coin image animate
     * independently; only the envelope's end starts windowAnimator, so the chain advances once.
     */
    private fun hongBaoAnimator() {
        val animator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_hong_bao)
        animator.setTarget(findViewById<AppCompatImageView>(R.id.iv_hong_bao))
        animator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                windowAnimator()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        animator.start()

        val animatorCoin = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_hong_bao)
        animatorCoin.setTarget(findViewById<AppCompatImageView>(R.id.iv_gold))
        animatorCoin.start()
    }

    /**
     * The four button views share one animation resource; when the tv_x2 animation ends, a second
     * jump animation starts on the same view.
     */
    private fun rewardButtonAnimator() {
        val animator1 = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button)
        animator1.setTarget(findViewById<View>(R.id.view_bt_double))
        animator1.start()

        val animator4 = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button)
        animator4.setTarget(findViewById<AppCompatTextView>(R.id.tv_add_gold))
        animator4.start()

        val animator5 = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button)
        animator5.setTarget(findViewById<AppCompatImageView>(R.id.iv_video))
        animator5.start()

        val animator3 = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button)
        animator3.setTarget(findViewById<AppCompatImageView>(R.id.tv_x2))
        animator3.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                val animator = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_x2)
                animator.setTarget(findViewById<AppCompatImageView>(R.id.tv_x2))
                animator.start()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        animator3.start()
    }

    /**
     * Reuses the double-reward button under a new label; clicks on view_bt_double still go through
     * callDouble in onClick.
     */
    private fun rewardContinueAnimator(title: String) {
        val animator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button)
        animator.setTarget(findViewById<View>(R.id.view_bt_double))
        animator.start()

        val animator1 = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button)
        animator1.setTarget(findViewById<AppCompatImageView>(R.id.iv_video))
        animator1.start()

        val animator2 = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button)
        animator2.setTarget(findViewById<AppCompatTextView>(R.id.tv_add_gold))
        animator2.start()

        findViewById<AppCompatTextView>(R.id.tv_add_gold).text = title
    }

    /**
     * Views are matched by identity with findViewById. The close path sends a Popup_click
     * analytics event with key1 "0", dismisses and then notifies callDialogDismiss, while the
     * double path calls clickDouble before dismissing.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<AppCompatImageView>(R.id.iv_dismiss)) {
            UMSdkHelper.Event("Popup_click")
                    .addValue("key1", "0")
                    .sendEvent()
            dismiss()
            callDialogDismiss?.clickDismiss()
        } else if (v == findViewById<View>(R.id.view_bt_double)) {
            callDouble?.clickDouble()
            dismiss()
        }
    }

    /**
     * A failure for this slot hides the ad container; events for other ad ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdLoadFail(event: FailEvent) {
        if (event.adId == adId) {
            findViewById<ConstraintLayout>(R.id.cl_ad).visibility = View.GONE
        }
    }

    /**
     * The setTarget call moves the 500 ms fade from 0 to 1 onto cl_ad. For example, a cl_title
     * height of 200 px and 10 dp equal to 30 px at 3x density give a translationY of -130 px.
     */
    private fun lastAnimator() {
        val animatorAd = ObjectAnimator.ofFloat(findViewById<AppCompatImageView>(R.id.iv_gold), "alpha", 0f, 1f)
        animatorAd.setDuration(500)
        animatorAd.setTarget(findViewById<ConstraintLayout>(R.id.cl_ad))
        animatorAd.start()

        val translationY = findViewById<ConstraintLayout>(R.id.cl_title).height / 2f
        val animator5 = ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.cl_title), "translationY", 0f, -translationY - DensityUtils.dp2px(context, 10f))
        animator5.setDuration(400)
        animator5.start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdLoadSuccess(event: AdLoadEvent) {
        if (event.adId == adId) {
            findViewById<ConstraintLayout>(R.id.cl_ad).visibility = View.VISIBLE
            showAd()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdDismiss(event: DismissEvent) {
        if (event.adId == adId) {
            findViewById<ConstraintLayout>(R.id.cl_ad).visibility = View.GONE
        }
    }

    /**
     * A null wrapper does nothing. An ad view can only have one parent, so it is detached from any
     * earlier parent before frame_ad is cleared and refilled; a wrapper holding neither view type
     * is released back to AdManager2.
     */
    private fun showAd() {
        val adWrapper = AdManager2.getInstance().getAd(adId)
        if (adWrapper != null) {
            if (adWrapper.ttNativeExpressAd != null) {
                ttNativeExpressAd = adWrapper.ttNativeExpressAd
                val express = ttNativeExpressAd?.expressAdView
                if (express?.parent != null) {
                    (express.parent as ViewGroup).removeView(express)
                }

                findViewById<FrameLayout>(R.id.frame_ad).removeAllViews()
                findViewById<FrameLayout>(R.id.frame_ad).addView(express)
            } else if (adWrapper.gdtNativeExpressView != null) {
                adView = adWrapper.gdtNativeExpressView
                if (adView?.parent != null) {
                    (adView?.parent as ViewGroup).removeView(adView)
                }
                findViewById<FrameLayout>(R.id.frame_ad).removeAllViews()
                findViewById<FrameLayout>(R.id.frame_ad).addView(adView)
            } else {
                AdManager2.getInstance().releaseAd(adId)
            }

            lastAnimator()
        }
    }

    /**
     * Registration happens only if super.show actually left the dialog showing, and it is paired
     * with the unregister in onStop.
     */
    override fun show() {
        super.show()
        if (isShowing) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Both buttons close through here, so the held ad views are released before the window goes
     * away.
     */
    override fun dismiss() {
        AdHelper.destroyAd(ttNativeExpressAd)
        AdHelper.removeFromParent(adView)
        super.dismiss()
    }

    /**
     * The defaults are reward "0", type TYPE_QIPAO, coin shown and reward added, and no callbacks,
     * so a bare build() shows no double-reward controls.
     */
    class Builder(private val activity: BaseActivity) {
        var reward = "0"
        var type = TYPE_QIPAO
        var isAddReward = true
        var isShowCoin = true
        var callDouble: CallDouble? = null
        var callDialogDismiss: CallDialogDismiss? = null

        fun setShowCoin(showCoin: Boolean): Builder {
            this.isShowCoin = showCoin
            return this
        }

        fun setAddReward(addReward: Boolean): Builder {
            this.isAddReward = addReward
            return this
        }

        fun setReward(reward: String): Builder {
            this.reward = reward
            return this
        }

        fun setType(type: String): Builder {
            this.type = type
            return this
        }

        fun setCallDouble(callDouble: CallDouble?): Builder {
            this.callDouble = callDouble
            return this
        }

        fun setCallDialogDismiss(callDialogDismiss: CallDialogDismiss?): Builder {
            this.callDialogDismiss = callDialogDismiss
            return this
        }

        fun build(): RewardDialog {
            return RewardDialog(activity, reward, type, isShowCoin, isAddReward, callDouble, callDialogDismiss)
        }
    }

    /**
     * The TYPE_SCRATCH_CARD_FIVE value differs from its name, so callers should compare types
     * against these constants rather than literal strings.
     */
    companion object {
        const val TYPE_QIPAO = "TYPE_QIPAO"
        const val TYPE_SCRATCH_CARD = "TYPE_SCRATCH_CARD"
        const val TYPE_SCRATCH_CARD_CONTINUE = "TYPE_SCRATCH_CARD_CONTINUE"
        const val TYPE_SCRATCH_CARD_FIVE = "TYPE_SCRATCH_CARD_5"
    }

    val TAG = "RewardDialog"
}
