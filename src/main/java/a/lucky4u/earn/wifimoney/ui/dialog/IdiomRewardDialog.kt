/*
 * Shows a full-screen reward popup that plays a chain of entrance animations, then reveals action
 * buttons chosen by a type string and, when an ad loads, an ad view. Dialogs are made through the
 * nested Builder. The init block inflates the layout and hides the buttons, then after 100 ms
 * starts the light and hong bao animations. The end of the hong bao animation starts
 * windowAnimator, and its end starts a 3-second countdown and the animation for the type's
 * buttons. Ad events arrive over EventBus between show and onStop, and only those whose adId
 * matches this dialog's are handled.
 */
package a.lucky4u.earn.wifimoney.ui.dialog

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.callback.CallDialogDismiss
import a.lucky4u.earn.wifimoney.callback.ClickNext
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.sdk.UMSdkHelper
import a.lucky4u.earn.wifimoney.utils.NumberUtils
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.Point
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutCompat
import android.util.SparseArray
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.FrameLayout

import com.eltetix.commerce.adhelper.AdHelper
import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.commerce.adhelper.events.AdDislikeEvent
import com.eltetix.commerce.adhelper.events.AdLoadEvent
import com.eltetix.commerce.adhelper.events.FailEvent
import com.eltetix.commerce.utils.DensityUtils

import java.lang.ref.WeakReference
import java.text.MessageFormat
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 成语奖励弹窗
 */
class IdiomRewardDialog private constructor(
    activity: Activity,
    reward: String,
    val type: String,
    val nextText: String,
    private val adId: Int,
    private val clickNext: ClickNext?,
    private val callDialogDismiss: CallDialogDismiss?
) : BaseDialog(activity, R.style.dialog), View.OnClickListener {
    val TAG = "IdiomRewardDialog"
    /**
     * Holds the start-up timer and the countdown subscriptions so dismiss can stop both; clear is
     * used rather than dispose, so the container stays usable afterwards.
     */
    val composite: CompositeDisposable = CompositeDisposable()
    /**
     * The activity is read back through this weak reference when inflating the layout and when
     * binding the ad's dislike callback.
     */
    private val act: WeakReference<Activity> = WeakReference(activity)

    init {
        val inflate = LayoutInflater.from(act.get()).inflate(
            R.layout.dialog_luck_pan_reward,
            null
        )
        setContentView(inflate)
        // Stretches the dialog window to the full width and height of the screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        //设置动画
        window?.setWindowAnimations(R.style.pop_anim_scale)
        // Outside touches do not close the popup, and the key listener below consumes the back key
        // on both press and release. That leaves the close button, the action button and an ad
        // dislike event as the ways to close it.
        setCanceledOnTouchOutside(false)
        StatusBarUtils.setStatusBar(window!!, Color.WHITE)
        // 屏蔽返回键
        setOnKeyListener { _, keyCode, _ ->
            return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK
        }
        findViewById<AppCompatImageView>(R.id.iv_dismiss).setOnClickListener(this)
        findViewById<View>(R.id.view_bt_double).setOnClickListener(this)
        // The action button and its labels start hidden; windowAnimator reveals the ones that
        // match type after the entrance animation ends. iv_dismiss is made visible later, when the
        // countdown completes.
        findViewById<View>(R.id.view_bt_double).visibility = View.INVISIBLE
        findViewById<LinearLayoutCompat>(R.id.linear_888).visibility = View.INVISIBLE
        findViewById<AppCompatTextView>(R.id.tv_add_gold).visibility = View.INVISIBLE
        findViewById<AppCompatImageView>(R.id.iv_video).visibility = View.INVISIBLE
        // Waits 100 ms and then starts both animations on the main thread. The timer is held in
        // composite, so a dismiss within that time stops the chain before it starts.
        composite.add(
            Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    lightAnimator()
                    hongBaoAnimator()
                }
                .subscribe()
        )
        findViewById<AppCompatTextView>(R.id.tv_gold_count).text = reward

        // Shows the balance as it will be after this reward. For example, a point value of 100 and
        // a reward of "20" give 120, which is passed to the coin string together with its money
        // value from NumberUtils.pointToMoney. If reward is not a number, toFloat throws, the
        // stack trace is printed and the point value is shown unchanged.
        var amount = UserDataProvider.getUserData().point
        try {
            amount += reward.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<AppCompatTextView>(R.id.tv_gold).text =
            MessageFormat.format(
                context.getString(R.string.my_coin_),
                amount.toString(),
                NumberUtils.pointToMoney(amount)
            )
    }

    /**
     * Runs the light animator on iv_light; it has no listener, and no later step waits for it.
     */
    private fun lightAnimator() {
        // 光的动画
        AnimatorInflater.loadAnimator(context, R.animator.anim_reward_bg_light).apply {
            setTarget(findViewById<AppCompatImageView>(R.id.iv_light))
        }.start()
    }

    /**
     * Second stage of the entrance, started when the hong bao animation ends. It shows cl_2 and
     * animates cl_reward with an anticipate-overshoot interpolator, and its end listener drives
     * every step after that.
     */
    private fun windowAnimator() {
        findViewById<ConstraintLayout>(R.id.cl_2).setVisibility(android.view.View.VISIBLE)
        val animation = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_bg)
        animation.apply {
            interpolator = AnticipateOvershootInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // With a non-zero adId and UserDataProvider.isHasAd() true, a Point extra is
                    // stored under key 2 for this ad id in AdManager2 before the countdown starts.
                    if (adId != 0 && UserDataProvider.isHasAd()) {
                        val extraObj = Point()
						extraObj.set(300, 0)
						val extra = SparseArray<Any>()
						extra.put(2, extraObj)
						AdManager2.getInstance().setExtra(adId, extra)
                    }
					// The countdown starts for every type, TYPE_NONE included.
					setCountDown()
                    // TYPE_DOUBLE and TYPE_NEXT both show the button, tv_add_gold and iv_video.
                    // Only DOUBLE adds tv_x2, and only NEXT replaces the tv_add_gold text with
                    // nextText. TYPE_888 shows the button with linear_888. TYPE_NONE and any other
                    // string reach the empty branch and leave all buttons hidden.
                    when (type) {
                        TYPE_DOUBLE -> {
                            findViewById<View>(R.id.view_bt_double).visibility = View.VISIBLE
                            findViewById<AppCompatTextView>(R.id.tv_add_gold).visibility = View.VISIBLE
                            findViewById<AppCompatImageView>(R.id.iv_video).visibility = View.VISIBLE
                            findViewById<AppCompatImageView>(R.id.tv_x2).visibility = View.VISIBLE
                            rewardButtonAnimator()
                        }
                        TYPE_NEXT -> {
                            findViewById<View>(R.id.view_bt_double).visibility = View.VISIBLE
                            findViewById<AppCompatTextView>(R.id.tv_add_gold).visibility = View.VISIBLE
                            findViewById<AppCompatImageView>(R.id.iv_video).visibility = View.VISIBLE
                            findViewById<AppCompatTextView>(R.id.tv_add_gold).text = nextText
                            rewardNextAnimator()
                        }
                        TYPE_888 -> {
                            findViewById<View>(R.id.view_bt_double).visibility = View.VISIBLE
                            findViewById<LinearLayoutCompat>(R.id.linear_888).visibility = View.VISIBLE
                            reward888Animator()
                        }
                        else ->{

                        }
                    }
                }


                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            setTarget(findViewById<ConstraintLayout>(R.id.cl_reward))
        }.start()
    }

    /**
     * Counts down before the close button appears. intervalRange emits 0, 1, 2 and 3 at 0 s, 1 s,
     * 2 s and 3 s, which writes "3s", "2s", "1s" and "0s". On completion the counter is removed
     * from layout and iv_dismiss is shown.
     */
    private fun setCountDown() {
        findViewById<AppCompatTextView>(R.id.tv_count).visibility =
            android.view.View.VISIBLE
        val disposable = Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                findViewById<AppCompatTextView>(R.id.tv_count).text =
                    "${3 - it}s"
            }
            .doOnComplete {
                findViewById<AppCompatTextView>(R.id.tv_count).visibility =
                    android.view.View.GONE
                findViewById<AppCompatImageView>(R.id.iv_dismiss).visibility =
                    android.view.View.VISIBLE
            }
            .subscribe()
        composite.add(disposable)
    }


    /**
     * Runs the same animator resource on iv_hong_bao and iv_gold at once. Only the first copy has
     * a listener, so the end of the iv_hong_bao animation alone starts windowAnimator.
     */
    private fun hongBaoAnimator() {
        AnimatorInflater.loadAnimator(context, R.animator.anim_reward_hong_bao).apply {
            setTarget(findViewById<AppCompatImageView>(R.id.iv_hong_bao))
            addListener(object : Animator.AnimatorListener {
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
        }.start()

        AnimatorInflater.loadAnimator(context, R.animator.anim_reward_hong_bao).apply {
            setTarget(findViewById<AppCompatImageView>(R.id.iv_gold))
        }.start()
    }

    /**
     * 奖励倍数弹窗的动画
     */
    private fun rewardButtonAnimator() {
        // Each view gets its own loaded animator because one Animator holds only one target at a
        // time.
        AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button).apply {
            setTarget(findViewById<View>(R.id.view_bt_double))
        }.start()

        AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button).apply {
            setTarget(findViewById<AppCompatTextView>(R.id.tv_add_gold))
        }.start()

        AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button).apply {
            setTarget(findViewById<AppCompatImageView>(R.id.iv_video))
        }.start()

        // This copy carries the listener: once tv_x2's entry ends, anim_jump_x2 runs on the same
        // view.
        AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button).apply {
            setTarget(findViewById<AppCompatImageView>(R.id.tv_x2))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    AnimatorInflater.loadAnimator(context, R.animator.anim_jump_x2).apply {
                        setTarget(findViewById<AppCompatImageView>(R.id.tv_x2))
                    }.start()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
        }.start()
    }

    /**
     * 888弹窗的动画
     */
    private fun reward888Animator() {
        // Animates only the two views that the TYPE_888 branch made visible.
        AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button).apply {
            setTarget(findViewById<View>(R.id.view_bt_double))
        }.start()

        AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button).apply {
            setTarget(findViewById<LinearLayoutCompat>(R.id.linear_888))
        }.start()
    }

    /**
     * 奖励下一轮的动画
     */
    private fun rewardNextAnimator() {
        // Same entry animation as TYPE_DOUBLE but without tv_x2 or the follow-up jump.
        AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button).apply {
            setTarget(findViewById<View>(R.id.view_bt_double))
        }.start()

        AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button).apply {
            setTarget(findViewById<AppCompatTextView>(R.id.tv_add_gold))
        }.start()

        AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button).apply {
            setTarget(findViewById<AppCompatImageView>(R.id.iv_video))
        }.start()
    }

    /**
     * Views are matched by reference against findViewById. The close button closes the dialog,
     * sends a Popup_click event with key1 set to 0 and notifies callDialogDismiss. The action
     * button closes the dialog and calls clickNext, whatever the type. Both callbacks are optional
     * and skipped when null.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<AppCompatImageView>(R.id.iv_dismiss)) {
            dismiss()
            UMSdkHelper.Event("Popup_click").addValue("key1", "0").sendEvent()
            callDialogDismiss?.clickDismiss()
        } else if (v == findViewById<View>(R.id.view_bt_double)) {
            dismiss()
            clickNext?.clickNext()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadFail(event: FailEvent) {
        // Events for other ad ids are ignored; a failed load for this id hides the ad container.
        if (event.adId == adId) {
            findViewById<ConstraintLayout>(R.id.cl_ad).setVisibility(android.view.View.GONE)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadSuccess(event: AdLoadEvent) {
        // A successful load for this id shows the ad container and binds the ad into it.
        if (event.adId == adId) {
            findViewById<ConstraintLayout>(R.id.cl_ad).setVisibility(android.view.View.VISIBLE)
            showAd()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeAd(event: AdDislikeEvent) {
        // A dislike on this dialog's ad closes the whole dialog without calling either callback.
        if (event.adId == adId) {
            dismiss()
        }
    }

    private fun showAd() {
        // If AdManager2 has no wrapper for adId, nothing changes and lastAnimator does not run.
        val adWrapper = AdManager2.getInstance().getAdWrapper(adId)
        if (adWrapper != null) {
            if (adWrapper.ttNativeExpressAd != null) {
                val ttNativeExpressAdParmnt = adWrapper.ttNativeExpressAd
                AdHelper.bindDislikeCallback(ttNativeExpressAdParmnt, adId, act.get())
                val adView = ttNativeExpressAdParmnt.expressAdView
                // An Android view may have only one parent, so the express view is detached from
                // any earlier container. frame_ad is then emptied before the view is added.
                if (adView.parent != null) {
                    (adView.parent as ViewGroup).removeView(adView)
                }
                findViewById<FrameLayout>(R.id.frame_ad).removeAllViews()
                findViewById<FrameLayout>(R.id.frame_ad).addView(adView)
            } else {
                // Without an express ad, the load is requested again and lastAnimator still runs,
                // with frame_ad left as it was.
                AdManager2.getInstance().loadAd(adId)
            }
            lastAnimator()
        }
    }

    private fun lastAnimator() {
        // The animator is built on iv_gold, but setTarget moves it to cl_ad, so cl_ad fades from 0
        // to 1 over 500 ms.
        ObjectAnimator.ofFloat(findViewById<AppCompatImageView>(R.id.iv_gold), "alpha", 0f, 1f).apply {
            duration = 500
            setTarget(findViewById<ConstraintLayout>(R.id.cl_ad))
        }.start()
        // Moves cl_title up by half its height plus 10 dp over 400 ms. For example, a 200 px title
        // with 10 dp equal to 30 px ends at translationY -130. The height is read when the ad
        // loads, so it is 0 if the title has not been laid out yet.
        val height = findViewById<ConstraintLayout>(R.id.cl_title).height / 2f
        val margin = DensityUtils.dpToPx(context, 10f)
        ObjectAnimator.ofFloat(
            findViewById<ConstraintLayout>(R.id.cl_title),
            "translationY",
            0f,
            -height - margin
        ).apply {
            duration = 400
        }.start()
    }

    /**
     * Clears composite after closing, which stops a pending start timer or the countdown.
     * Animators that are already running are not cancelled here.
     */
    override fun dismiss() {
        super.dismiss()
        composite.clear()

    }

    /**
     * Registers on EventBus only if the dialog actually came up. onStop unregisters it, so ad
     * events are handled only while the dialog is on screen.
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
     * These strings are compared with type in windowAnimator's when.
     */
    companion object {
        const val TYPE_DOUBLE = "TYPE_DOUBLE"
        const val TYPE_NEXT = "TYPE_NEXT"
        const val TYPE_888 = "TYPE_888"
        const val TYPE_NONE = "TYPE_NONE"
    }


    /**
     * Defaults are reward "0", nextText "0", adId 0 and TYPE_NONE. A bare build() therefore shows
     * no action buttons and stores no ad extra. Each setter returns the builder so calls can be
     * chained.
     */
    class Builder constructor(private val activity: Activity) {
        private var reward: String = "0"
        private var nextText: String = "0"
        private var adId: Int = 0
        private var type: String = TYPE_NONE
        private var clickNext: ClickNext? = null
        private var callDialogDismiss: CallDialogDismiss? = null

        fun setAdId(adId: Int): Builder {
			this.adId = adId
			return this
        }

        fun setReward(reward: String): Builder {
            this.reward = reward
            return this
        }

        fun setNextText(nextText: String): Builder {
            this.nextText = nextText
            return this
        }

        fun setType(type: String): Builder {
            this.type = type
            return this
        }

        fun setClickNext(clickNext: ClickNext?): Builder {
            this.clickNext = clickNext
            return this
        }

        fun setCallDialogDismiss(callDialogDismiss: CallDialogDismiss?): Builder {
            this.callDialogDismiss = callDialogDismiss
            return this
        }

        /**
         * Each call makes a new dialog. Its init block inflates the layout and starts the 100 ms
         * timer at once, so the animation chain begins counting from build, not from show.
         */
        fun build(): IdiomRewardDialog = IdiomRewardDialog(
            activity, reward, type, nextText, adId,clickNext, callDialogDismiss
        )


    }
}
