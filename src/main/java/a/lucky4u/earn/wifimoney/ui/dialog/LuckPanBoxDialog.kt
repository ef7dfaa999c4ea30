/*
 * Plays a full-screen treasure-box sequence, then shows an ad view and a countdown before
 * revealing a close button. Each animation starts the next one from its end callback: box
 * entrance, lid lift, lid fade, box enlargement, then a vertical reveal of the ad container. After
 * the reveal, the container receives adView and the countdown starts. The background light
 * animation runs on its own from construction. The dialog registers on EventBus in init and
 * unregisters in dismiss, and it closes when an AdDislikeEvent's adId equals adIndex.
 */
package a.lucky4u.earn.wifimoney.ui.dialog

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.base.BaseActivity
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils
import a.lucky4u.earn.wifimoney.widget.GlideImageView
import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutCompat
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.ScaleAnimation
import com.eltetix.commerce.adhelper.events.AdDislikeEvent
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import org.freeman.coffee.utils.CoffeeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * adView may be null; the ad container then stays empty, but the countdown and close button still
 * follow. adIndex is compared with incoming AdDislikeEvent ids.
 */
class LuckPanBoxDialog(activity: BaseActivity, val adView: View?, val adIndex:Int) : BaseDialog(activity, R.style.dialog) {

    /**
     * setCountDown adds its subscription to the activity's composite only while this reference
     * still resolves.
     */
    private val act: WeakReference<BaseActivity> = WeakReference(activity)

    init {
        val view = LayoutInflater.from(act.get()).inflate(R.layout.dialog_luck_pan_box, null)
        setContentView(view)

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        StatusBarUtils.setStatusBar(window!!, Color.WHITE)
        setCanceledOnTouchOutside(false)
        // swallow the back key so the dialog cannot be closed by it
        setOnKeyListener { _, keyCode, _ -> keyCode ==  KeyEvent.KEYCODE_BACK}


        // The light animation and the box chain start together; only the box chain leads to the ad
        // reveal.
        lightAnimator()
        boxAnimator()

        // The listener is set up front, but iv_dismiss is made visible only by setCountDown once
        // the countdown completes.
        findViewById<AppCompatImageView>(R.id.iv_dismiss).setOnClickListener {
            dismiss()
        }

        // Paired with unregister in dismiss(), and in BaseDialog when the window goes undismissed.
        EventBus.getDefault().register(this)
    }

    private fun boxAnimator(){
        // The resource is loaded as a plain Animator, so it may be a set or a single animator; the
        // overshoot interpolator overrides the one the resource defines.
        val boxAnimator = AnimatorInflater.loadAnimator(context, R.animator.anim_luck_pan_box) as Animator
        boxAnimator.interpolator = AnticipateOvershootInterpolator()
        boxAnimator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            // Animator calls onAnimationEnd after a cancel as well, so cancelling this step or any
            // later one still advances the chain.
            override fun onAnimationEnd(animation: Animator?) {
                boxTopAnimator()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        boxAnimator.setTarget(findViewById<ConstraintLayout>(R.id.cl_box))
        boxAnimator.start()
    }

    /**
     * 宝箱盖子打开的动画
     */
    private fun boxTopAnimator(){
        // A negative translationY lifts the lid 35dp over 200ms after a 100ms delay, so the lift
        // ends about 300ms after the box animation.
        val boxTopMove = ObjectAnimator.ofFloat(findViewById<GlideImageView>(R.id.iv_box_top),"translationY",0f, -CoffeeUtils.dp2px(context, 35f).toFloat())
        boxTopMove.duration = 200
        boxTopMove.startDelay = 100
        boxTopMove.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                boxTopAlphaAnimator()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        boxTopMove.start()
    }

    /**
     * 宝箱盖子打开的透明动画
     */
    private fun boxTopAlphaAnimator(){
        // The lid fades as the alpha resource defines, and the end of that fade triggers the
        // enlargement.
        val boxTopAlphaAnimator = AnimatorInflater.loadAnimator(context, R.animator.anim_luck_pan_box_top_alpha)
        boxTopAlphaAnimator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                bigBoxAnimator()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        boxTopAlphaAnimator.setTarget(findViewById<GlideImageView>(R.id.iv_box_top))
        boxTopAlphaAnimator.start()
    }

    /**
     * 宝箱变大动画
     */
    private fun bigBoxAnimator(){
        val linearAd = findViewById<LinearLayoutCompat>(R.id.linear_ad)
        // The ad container becomes visible but fully transparent, so it moves with the box while
        // hidden; whiteBgAnimator restores alpha 1 just before it reveals the container.
        linearAd.visibility = View.VISIBLE
        findViewById<LinearLayoutCompat>(R.id.linear_ad).alpha =0f
        // Each layer moves down a different distance (bottom 100dp, center 60dp, coin 70dp, ad
        // container 85dp), so the layers spread apart as the box grows.
        val bottomMove = ObjectAnimator.ofFloat(findViewById<GlideImageView>(R.id.iv_box_bottom), "translationY",0f, CoffeeUtils.dp2px(context, 100f).toFloat())
        val centerMove = ObjectAnimator.ofFloat(findViewById<AppCompatImageView>(R.id.iv_box_center), "translationY",0f, CoffeeUtils.dp2px(context, 60f).toFloat())
        val coinMove = ObjectAnimator.ofFloat(findViewById<GlideImageView>(R.id.iv_box_bottom_coin), "translationY",0f, CoffeeUtils.dp2px(context, 70f).toFloat())
        val admove = ObjectAnimator.ofFloat(findViewById<LinearLayoutCompat>(R.id.linear_ad), "translationY",0f, CoffeeUtils.dp2px(context, 85f).toFloat())

        val bigBoxAnimator = AnimatorSet()


        // The bottom, center and coin layers each scale on both axes from 1 to 1.64285714.
        val bottomScaleX = ObjectAnimator.ofFloat(findViewById<GlideImageView>(R.id.iv_box_bottom), "scaleX", 1f, 1.64285714f)
        val bottomScaleY = ObjectAnimator.ofFloat(findViewById<GlideImageView>(R.id.iv_box_bottom), "scaleY", 1f, 1.64285714f)

        val centerScaleX = ObjectAnimator.ofFloat(findViewById<AppCompatImageView>(R.id.iv_box_center), "scaleX", 1f, 1.64285714f)
        val centerScaleY = ObjectAnimator.ofFloat(findViewById<AppCompatImageView>(R.id.iv_box_center), "scaleY", 1f, 1.64285714f)

        val coinScaleX = ObjectAnimator.ofFloat(findViewById<GlideImageView>(R.id.iv_box_bottom_coin), "scaleX", 1f, 1.64285714f)
        val coinScaleY = ObjectAnimator.ofFloat(findViewById<GlideImageView>(R.id.iv_box_bottom_coin), "scaleY", 1f, 1.64285714f)

        // A duration set on an AnimatorSet overrides its children's durations, so all ten
        // animators run for 300ms.
        bigBoxAnimator.duration = 300
        bigBoxAnimator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                whiteBgAnimator()
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }

        })
        // play().with() starts every animator at the same time; the set ends, and the chain
        // advances, only after all of them have finished.
        bigBoxAnimator.play(bottomScaleX).with(bottomScaleY)
                .with(centerScaleX).with(centerScaleY)
                .with(coinScaleX).with(coinScaleY)
                .with(bottomMove).with(centerMove).with(coinMove)
                .with(admove)
        bigBoxAnimator.start()
    }

    /**
     * 白色背景
     */
    private fun whiteBgAnimator(){
        findViewById<LinearLayoutCompat>(R.id.linear_ad).alpha = 1f
        val scaleAnimation = ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,0f,Animation.ABSOLUTE,CoffeeUtils.dp2px(context, 365f).toFloat())
        scaleAnimation.duration = 300
        scaleAnimation.fillBefore = true
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {

                // The container is cleared first, then adView is detached from any earlier parent,
                // because addView throws if the view already has one.
                findViewById<LinearLayoutCompat>(R.id.linear_ad).removeAllViews()
                if (adView?.parent != null) {
                    val removeView  = adView.parent
                    (removeView as ViewGroup).removeView(adView)
                }
                adView?.let { findViewById<LinearLayoutCompat>(R.id.linear_ad).addView(it) }
                setCountDown()
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })
        findViewById<LinearLayoutCompat>(R.id.linear_ad).startAnimation(scaleAnimation)
    }

    /**
     * Counts down from 3s, then hides the counter and shows the close button.
     */
    private fun setCountDown(){
        findViewById<AppCompatTextView>(R.id.tv_count).visibility = View.VISIBLE
        // intervalRange(0, 4, 0, 1s) emits 0, 1, 2 and 3 one second apart, starting at once, so
        // the label reads 3s, 2s, 1s, 0s. Completion follows the last emission at about 3 seconds,
        // and every view update runs on the main thread.
        val subscription = Flowable.intervalRange(0L, 4L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(Consumer<Long> { num ->
                    val survise = 3 - num
                    findViewById<AppCompatTextView>(R.id.tv_count).text = "${survise}s"
                }).doOnComplete(Action {
                    findViewById<AppCompatTextView>(R.id.tv_count).visibility = View.GONE
                    findViewById<AppCompatImageView>(R.id.iv_dismiss).visibility = View.VISIBLE
                }).subscribe()
        // If the activity has been collected, the subscription is added to no composite.
        act.get()?.composite?.add(subscription)
    }

    private fun lightAnimator(){
        val lightAnimator = AnimatorInflater.loadAnimator(context, R.animator.anim_pan_box_bg_light)
        lightAnimator.setTarget(findViewById<GlideImageView>(R.id.iv_light))
        lightAnimator.start()
    }

    /**
     * Unregistering after the window closes stops any further AdDislikeEvent from reaching this
     * dialog.
     */
    override fun dismiss() {
        super.dismiss()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery keeps dismiss on the UI thread; events whose adId differs from adIndex are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeAd(event:AdDislikeEvent){
        if(event.adId == adIndex){
            dismiss()
        }
    }
}
