/*
 * Full-screen modal dialog that shows the user's coin balance, plays an entrance animation on the
 * reward card, then runs a three-second countdown before the close and double buttons appear. When
 * the entrance ends, it asks AdManager2 for a native ad if the user has ads. The outcome arrives
 * as EventBus events that show or hide the ad area, so the dialog registers on show and
 * unregisters on stop. Each button dismisses the dialog and then calls the optional
 * CallDialogDismiss or CallDouble passed in through the Builder.
 */
package a.lucky4u.earn.wifimoney.ui.dialog

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.ads.AppAds
import a.lucky4u.earn.wifimoney.base.BaseActivity
import a.lucky4u.earn.wifimoney.callback.CallDialogDismiss
import a.lucky4u.earn.wifimoney.callback.CallDouble
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.utils.NumberUtils
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils

import android.animation.Animator
import android.animation.AnimatorInflater
import android.graphics.Color
import android.graphics.Point
import android.util.SparseArray
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator

import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.commerce.adhelper.events.AdLoadEvent
import com.eltetix.commerce.adhelper.events.FailEvent

import java.lang.ref.WeakReference
import java.text.MessageFormat
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.dialog_answer_error.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AnswerErrorDialog private constructor(
    activity: BaseActivity,
    private val callDouble: CallDouble?,
    private val callDialogDismiss: CallDialogDismiss?
) : BaseDialog(activity, R.style.dialog), View.OnClickListener {
    val TAG = "AnswerErrorDialog"
    /**
     * Read through get(), which returns null once the activity has been collected; setCountDown
     * then skips registering its disposable.
     */
    private val act: WeakReference<BaseActivity> = WeakReference(activity)


    init {
        setContentView(LayoutInflater.from(act.get()).inflate(R.layout.dialog_answer_error, null))
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setCanceledOnTouchOutside(false)
        StatusBarUtils.setStatusBar(window!!, Color.WHITE)
        // Swallow the back key so the dialog can't be dismissed with it
        setOnKeyListener { _, keyCode, _ ->
            return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK
        }
        iv_dismiss.setOnClickListener(this)
        view_bt_double.setOnClickListener(this)
        // INVISIBLE keeps the button's layout space while it is hidden; the countdown's completion
        // makes it visible.
        view_bt_double.visibility = View.INVISIBLE
        windowAnimator()
        // Formats R.string.my_coin_ with the raw point count as the first argument and
        // NumberUtils.pointToMoney(point) as the second.
        val point = UserDataProvider.getUserData().point
        tv_gold.text = MessageFormat.format(
            context.getString(R.string.my_coin_), "${point}",
            NumberUtils.pointToMoney(point)
        )
    }


    /**
     * Plays anim_reward_bg on cl_reward with an anticipate-overshoot interpolator. The ad request
     * and the countdown start only when it ends, so the buttons cannot appear before the entrance
     * finishes.
     */
    private fun windowAnimator() {
        cl_2.visibility = View.VISIBLE
        val animatorSet = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_bg)
        animatorSet.interpolator = AnticipateOvershootInterpolator()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                // The result of this request comes back later through the FailEvent and
                // AdLoadEvent subscribers below.
                if (UserDataProvider.isHasAd()) {
                    val sparseArray = SparseArray<Any>()
                    sparseArray.put(2, Point(300, 0))
                    AdManager2.getInstance().showAd(adId, sparseArray)
                }
                setCountDown()
            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        animatorSet.setTarget(cl_reward)
        animatorSet.start()
    }

    private fun setCountDown() {
        tv_count.visibility = View.VISIBLE
        // Emits 0, 1, 2, 3 one second apart, starting at once, so the label reads 3s, 2s, 1s, 0s.
        // Completion follows the last value about three seconds in. Values arrive on a background
        // scheduler, hence observeOn before touching views.
        val disposable = Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(Consumer {
                tv_count.text = "${3 - it}s"
            })
            .doOnComplete(Action {
                tv_count.visibility = View.GONE
                iv_dismiss.visibility = View.VISIBLE
                view_bt_double.visibility = View.VISIBLE
                rewardButtonAnimator()
            })
            .subscribe()
        // Added to the activity's composite so the timer is disposed along with it; if the
        // activity is gone, the timer is not tracked.
        act.get()?.run {
            composite?.add(disposable)
        }
    }

    /**
     * Loads the animator twice because one Animator has a single target; each copy animates its
     * own view.
     */
    private fun rewardButtonAnimator() {
        val animatorSet = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button)
        animatorSet.setTarget(view_bt_double)
        animatorSet.start()
        val gold = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button)
        gold.setTarget(tv_add_gold)
        gold.start()
    }

    override fun onClick(view: View?) {
        when (view) {
            // Dismisses before invoking the callback, so the callback runs with the dialog already
            // closed.
            iv_dismiss -> {
                dismiss()
                callDialogDismiss?.clickDismiss()
            }
            view_bt_double -> {
                dismiss()
                callDouble?.clickDouble()
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadFail(event: FailEvent) {
        // Ignores events for other ads by comparing adId.
        if (event.adId == adId) {
            cl_ad.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadSuccess(event: AdLoadEvent) {
        if (event.adId == adId) {
            cl_ad.visibility = View.VISIBLE
            showAd()
        }
    }

    private fun showAd() {
        val adWrapper = AdManager2.getInstance().getAd(adId)
        if (adWrapper != null) {
            // Only express native ads are displayed; a wrapper without one is released instead.
            if (adWrapper.ttNativeExpressAd != null) {
                val ttNativeExpressAd = adWrapper.ttNativeExpressAd
                val expressView = ttNativeExpressAd.expressAdView
                val parent = expressView.parent
                // A View can have only one parent, so the ad view is detached from any earlier
                // container first; adding it while still attached would throw.
                if (parent != null) {
                    (parent as ViewGroup).removeView(expressView)
                }
                frame_ad.removeAllViews()
                frame_ad.addView(expressView)
            } else {
                AdManager2.getInstance().releaseAd(adId)
            }
        }
    }

    override fun show() {
        super.show()
        // Registers only if the dialog actually opened, which pairs with the unregister in onStop.
        if (isShowing) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Initialised after the init block, in declaration order, so it has no value during init. It
     * is read only from the animation-end listener and the event handlers, which run after
     * construction.
     */
    val adId = AppAds.AD_IDIOM_NAITVE
    /**
     * The only way to create the dialog, since the constructor is private; both callbacks are
     * optional and default to null.
     */
    class Builder(
        private val activity: BaseActivity
    ) {

        var callDouble: CallDouble? = null
        var callDialogDismiss: CallDialogDismiss? = null

        fun setCallDouble(callDouble: CallDouble?): Builder {
            this.callDouble = callDouble
            return this
        }

        fun setCallDialogDismiss(callDialogDismiss: CallDialogDismiss?): Builder {
            this.callDialogDismiss = callDialogDismiss
            return this
        }

        fun build(): AnswerErrorDialog {
            return AnswerErrorDialog(activity, callDouble, callDialogDismiss)
        }
    }
}
