/*
 * Shows a full-screen reward popup with the won amount, the user's coin balance and an ad slot. It
 * then plays a chain of animations that ends with a type-specific action button, a three-second
 * countdown and the close icon. Control runs from a 100 ms timer in init to hongBaoAnimator; its
 * end starts windowAnimator, whose end starts setCountDown and the button animator picked by type.
 * Separately, EventBus ad-load events that match adId show or hide the ad area, and showAd places
 * the loaded native ad view into it. Registration happens in show, unregistration in onStop, and
 * dismiss destroys held ads and disposes pending timers.
 */
package a.lucky4u.earn.wifimoney.ui.dialog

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
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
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
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.nativ.NativeExpressADView
import com.eltetix.commerce.ad.wrapper.AdWrapperApi
import com.eltetix.commerce.adhelper.AdHelper
import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.commerce.adhelper.events.AdLoadEvent
import com.eltetix.commerce.adhelper.events.FailEvent
import com.eltetix.commerce.utils.DensityUtils
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.text.MessageFormat
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Instances come only from Builder, since the constructor is private; reward is used once in init
 * and is not stored.
 */
@SuppressLint("CheckResult")
class LuckPanRewardDialog private constructor(
    activity: Activity,
    reward: String,
    val type: String,
    val nextText: String,
    private val adId: Int,
    private val clickNext: ClickNext?,
    private val callDialogDismiss: CallDialogDismiss?
) : BaseDialog(activity, R.style.dialog), View.OnClickListener {

    /**
     * Both ad references are kept only so dismiss can hand them to AdHelper.destroyAd; at most one
     * is set per showAd call.
     */
    var adView: NativeExpressADView? = null
    var ttNativeExpressAd: TTNativeExpressAd? = null

    /**
     * Views are matched by identity against a fresh findViewById lookup, so a click from any other
     * view falls through both branches and does nothing.
     */
    override fun onClick(v: View) {
        when {
            // Closing sends a Popup_click event with key1 set to 0, dismisses, and only then
            // notifies callDialogDismiss.
            v === findViewById<AppCompatImageView>(R.id.iv_dismiss) -> {
                UMSdkHelper.Event("Popup_click").addValue("key1", "0").sendEvent()
                dismiss()
                callDialogDismiss?.clickDismiss()
            }
            // The next callback runs before dismiss, so it sees the dialog still showing.
            v === findViewById<View>(R.id.view_bt_double) -> {
                clickNext?.clickNext()
                dismiss()
            }
        }
    }

    /**
     * windowAnimator matches type against these strings; TYPE_NONE, and any other value, matches
     * no branch, so the action button stays invisible and only the countdown and close icon
     * appear.
     */
    companion object {
        const val TYPE_NONE = "TYPE_NONE"
        const val TYPE_NEXT = "TYPE_NEXT"
        const val TYPE_DOUBLE = "TYPE_DOUBLE"
        const val TYPE_888 = "TYPE_888"
    }

    class Builder(private val activity: Activity) {
        private var reward = "0"
        private var nextText = "0"
        private var type = TYPE_NONE
        private var clickNext: ClickNext? = null
        /**
         * With the default adId of 0, windowAnimator skips setting ad extras.
         */
        private var adId = 0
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
         * Unset fields keep their defaults: reward and nextText are 0, type is TYPE_NONE, and both
         * callbacks are null.
         */
        fun build(): LuckPanRewardDialog {
            return LuckPanRewardDialog(activity, reward, type, nextText, adId, clickNext, callDialogDismiss)
        }
    }

    val TAG = "LuckPanRewardDialog"
    private val composite = CompositeDisposable()
    /**
     * Property initializers run in declaration order before init, so composite and act are ready
     * when init uses them; moving the init block above these lines would leave them null.
     */
    private val act: WeakReference<Activity> = WeakReference(activity)

    /**
     * The weak reference is read only here, during construction, to inflate the layout.
     */
    init {
        val view: View = LayoutInflater.from(act.get()).inflate(R.layout.dialog_luck_pan_reward, null)
        setContentView(view)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setWindowAnimations(R.style.pop_anim_scale)
        // Combined with the back-key listener below, this leaves the two buttons as the only ways
        // to close the dialog.
        this.setCanceledOnTouchOutside(false)
        findViewById<AppCompatImageView>(R.id.iv_dismiss)!!.setOnClickListener(this)

        findViewById<View>(R.id.view_bt_double)!!.setOnClickListener(this)

        // These views start invisible and are revealed by windowAnimator according to type, after
        // the entry animations finish.
        findViewById<View>(R.id.view_bt_double)!!.visibility = View.INVISIBLE
        findViewById<LinearLayoutCompat>(R.id.linear_888)!!.visibility = View.INVISIBLE
        findViewById<AppCompatTextView>(R.id.tv_add_gold)!!.visibility = View.INVISIBLE
        StatusBarUtils.setStatusBar(window!!, Color.WHITE)
        // Swallow the back key so the dialog can only be closed by its buttons
        this.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        })

        // The 100 ms delay postpones the first animations until after the dialog is set up; the
        // subscription is held in composite, so dismissing before it fires cancels the chain.
        val disposable: Disposable = Observable.timer(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                lightAnimator()
                hongBaoAnimator()
            }
            .subscribe()
        composite.add(disposable)

        val cReward = reward
        findViewById<AppCompatTextView>(R.id.tv_gold_count)!!.text = cReward

        // The balance line formats the point count and its money value from
        // NumberUtils.pointToMoney into the my_coin_ string.
        val point = UserDataProvider.getUserData().point
        findViewById<AppCompatTextView>(R.id.tv_gold)!!.text =
            MessageFormat.format(context.getString(R.string.my_coin_), point.toString(), NumberUtils.pointToMoney(point))
    }

    /**
     * The light animation runs alongside the rest of the chain and nothing waits on its end.
     */
    private fun lightAnimator() {
        val animator: Animator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_bg_light)
        animator.setTarget(findViewById<AppCompatImageView>(R.id.iv_light)!!)
        animator.start()
    }

    /**
     * This is the second stage, started when the hong bao animation ends; its end listener does
     * all the work that depends on type.
     */
    private fun windowAnimator() {
        findViewById<ConstraintLayout>(R.id.cl_2)!!.visibility = View.VISIBLE
        val animator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_bg)
        animator.interpolator = AnticipateOvershootInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                // Ad extras are set only when an ad id was given and UserDataProvider reports that
                // the user has ads.
                if (adId != 0) {
                    /** 广告尺寸 **/
                    if (UserDataProvider.isHasAd()) {
                        val point = Point()
                        // A Point of 300 by 0 is stored under key 2 of the extras passed to
                        // AdManager2 for this adId.
                        point.set(300, 0)
                        val arrayExtras = SparseArray<Any>()
                        arrayExtras.put(2, point)
                        AdManager2.getInstance().setAdExtras(adId, arrayExtras)
                    }
                }
                // The countdown starts at the same moment the type-specific views appear.
                setCountDown()

                when (type) {
                    TYPE_NEXT -> {
                        findViewById<View>(R.id.view_bt_double)!!.visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(R.id.tv_add_gold)!!.visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(R.id.tv_add_gold)!!.text = nextText
                        rewardNextAnimator()
                    }
                    TYPE_888 -> {
                        findViewById<View>(R.id.view_bt_double)!!.visibility = View.VISIBLE
                        findViewById<LinearLayoutCompat>(R.id.linear_888)!!.visibility = View.VISIBLE
                        reward888Animator()
                    }
                    TYPE_DOUBLE -> {
                        findViewById<View>(R.id.view_bt_double)!!.visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(R.id.tv_add_gold)!!.visibility = View.VISIBLE
                        findViewById<AppCompatImageView>(R.id.tv_x2)!!.visibility = View.VISIBLE
                        rewardButtonAnimator()
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        animator.setTarget(findViewById<ConstraintLayout>(R.id.cl_reward)!!)
        animator.start()
    }

    /**
     * Once the countdown completes it hides its own label and shows the close icon.
     */
    private fun setCountDown() {
        findViewById<AppCompatTextView>(R.id.tv_count)!!.visibility = View.VISIBLE
        // intervalRange(0, 4, 0, 1 s) emits ticks 0, 1, 2 and 3, starting at once and then one per
        // second, so the label reads 3s, 2s, 1s, 0s, and completion comes about three seconds
        // after the start.
        val disposable = Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { tick ->
                findViewById<AppCompatTextView>(R.id.tv_count)!!.text = (3 - tick).toString() + "s"
            }
            .doOnComplete {
                findViewById<AppCompatTextView>(R.id.tv_count)!!.visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.iv_dismiss)!!.visibility = View.VISIBLE
            }
            .subscribe()
        composite.add(disposable)
    }

    /**
     * The first stage: the same animator resource is loaded twice, because one Animator can have
     * only one target; iv_hong_bao and iv_gold animate together.
     */
    private fun hongBaoAnimator() {
        val animator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_hong_bao)
        animator.setTarget(findViewById<AppCompatImageView>(R.id.iv_hong_bao)!!)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Only the first animator has a listener, so the end of the iv_hong_bao animation
            // alone moves the chain on to windowAnimator.
            override fun onAnimationEnd(animation: Animator) {
                windowAnimator()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        animator.start()
        val animator2 = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_hong_bao)
        animator2.setTarget(findViewById<AppCompatImageView>(R.id.iv_gold)!!)
        animator2.start()
    }

    /**
     * The button, the add-gold text and the x2 icon share the same entrance animation; only the x2
     * icon's end is watched.
     */
    private fun rewardButtonAnimator() {
        var animator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button)
        animator.setTarget(findViewById<View>(R.id.view_bt_double)!!)
        animator.start()

        animator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button)
        animator.setTarget(findViewById<AppCompatTextView>(R.id.tv_add_gold)!!)
        animator.start()

        animator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button)
        animator.setTarget(findViewById<AppCompatImageView>(R.id.tv_x2)!!)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // After its entrance, the x2 icon gets a second, separate jump animation.
            override fun onAnimationEnd(animation: Animator) {
                val animator2 = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_x2)
                animator2.setTarget(findViewById<AppCompatImageView>(R.id.tv_x2)!!)
                animator2.start()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        animator.start()
    }

    /**
     * Same entrance as rewardButtonAnimator, applied to the button and the 888 row instead of the
     * text and x2 icon.
     */
    private fun reward888Animator() {
        var animator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button)
        animator.setTarget(findViewById<View>(R.id.view_bt_double)!!)
        animator.start()

        animator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button)
        animator.setTarget(findViewById<LinearLayoutCompat>(R.id.linear_888)!!)
        animator.start()
    }

    /**
     * Same entrance, applied to the button and the next-text label.
     */
    private fun rewardNextAnimator() {
        var animator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button)
        animator.setTarget(findViewById<View>(R.id.view_bt_double)!!)
        animator.start()

        animator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button)
        animator.setTarget(findViewById<AppCompatTextView>(R.id.tv_add_gold)!!)
        animator.start()
    }

    /**
     * Events arrive on the main thread, so the view changes here are safe; events for other ad ids
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadFail(event: FailEvent) {
        if (event.adId == adId) {
            findViewById<ConstraintLayout>(R.id.cl_ad)!!.visibility = View.GONE
        }
    }

    /**
     * A matching load shows the ad area and then fills it through showAd.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadSuccess(event: AdLoadEvent) {
        if (event.adId == adId) {
            findViewById<ConstraintLayout>(R.id.cl_ad)!!.visibility = View.VISIBLE
            showAd()
        }
    }

    /**
     * If AdManager2 has no wrapper for adId, this returns before lastAnimator runs.
     */
    private fun showAd() {
        val adWrapperApi: AdWrapperApi = AdManager2.getInstance().getAdWrapper(adId) ?: return
        val gdtNativeExpressView = adWrapperApi.getGdtNativeExpressView()
        if (gdtNativeExpressView != null) {
            adView = gdtNativeExpressView

            // A View can have only one parent, so the ad view is detached from any earlier
            // container before addView; otherwise addView would throw.
            if (gdtNativeExpressView.parent != null) {
                (gdtNativeExpressView.parent as ViewGroup).removeView(gdtNativeExpressView)
            }
            // Clearing the frame first keeps a second load event from stacking a second ad view.
            findViewById<FrameLayout>(R.id.frame_ad)!!.removeAllViews()
            findViewById<FrameLayout>(R.id.frame_ad)!!.addView(gdtNativeExpressView)
        } else if (adWrapperApi.getTtNativeExpressAd() != null) {
            ttNativeExpressAd = adWrapperApi.getTtNativeExpressAd()
            val expressAdView = ttNativeExpressAd?.getExpressAdView()
            if (expressAdView?.parent != null) {
                (expressAdView.parent as ViewGroup).removeView(expressAdView)
            }
            findViewById<FrameLayout>(R.id.frame_ad)!!.removeAllViews()
            findViewById<FrameLayout>(R.id.frame_ad)!!.addView(expressAdView)
        } else {
            // When the wrapper has neither ad type, a new request is made; the ad area stays
            // visible, and lastAnimator still runs.
            AdManager2.getInstance().requestAd(adId)
        }

        // The reveal runs after the ad view is attached, or after a new request when no ad was
        // ready.
        lastAnimator()
    }

    private fun lastAnimator() {
        val animator =
            ObjectAnimator.ofFloat(findViewById<AppCompatImageView>(R.id.iv_gold), "alpha", 0f, 1f).setDuration(500)
        // setTarget replaces the iv_gold target given to ofFloat, so the 500 ms alpha fade from 0
        // to 1 acts on cl_ad.
        animator.setTarget(findViewById<ConstraintLayout>(R.id.cl_ad)!!)
        animator.start()

        // The title moves up by half its height plus 10 dp: for a 200 px title and a 30 px margin
        // it ends at translationY -130.
        val height: Float = findViewById<ConstraintLayout>(R.id.cl_title)!!.height * 1.0f / 2
        val marginTop = DensityUtils.dp2px(context, 10f)

        val animator2 =
            ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.cl_title)!!, "translationY", 0f, -height - marginTop)
                .setDuration(400)
        animator2.start()
    }

    override fun show() {
        super.show()
        // Registration happens only if super.show actually displayed the dialog, which pairs it
        // with the unregister in onStop.
        if (isShowing) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)

    }

    /**
     * Ads are destroyed and all Rx subscriptions disposed before the dialog closes, so no pending
     * timer or countdown touches views after dismissal.
     */
    override fun dismiss() {
        AdHelper.destroyAd(adView)
        AdHelper.destroyAd(ttNativeExpressAd)
        // clear disposes the subscriptions but leaves composite usable, so a later show could add
        // new ones.
        composite.clear()
        super.dismiss()
    }


}
