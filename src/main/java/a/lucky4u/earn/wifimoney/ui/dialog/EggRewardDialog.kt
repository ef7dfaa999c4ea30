/*
 * Full-screen reward dialog that plays a fixed sequence: an egg shake started from the
 * constructor, then the light ring and opened egg triggered by EggRewardAnimatorListener, then
 * showAd, which fades out the egg and light and animates in the ad panel. When the panel animation
 * ends, the native express ad view is mounted into it. The back key is swallowed from construction
 * until that panel animation ends. Dismissing destroys the ad and notifies the optional callback.
 */
package a.lucky4u.earn.wifimoney.ui.dialog

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.base.BaseActivity
import a.lucky4u.earn.wifimoney.callback.CallDialogDismiss
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils
import a.lucky4u.earn.wifimoney.widget.GlideImageView
import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorInflater
import android.graphics.Color
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutCompat
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.eltetix.commerce.adhelper.AdHelper
import java.lang.ref.WeakReference

/**
 * When ttNativeExpressAd is null, the ad panel still animates in but no ad view is mounted.
 */
class EggRewardDialog(activity: BaseActivity, val ttNativeExpressAd: TTNativeExpressAd?,val callDialogDismiss: CallDialogDismiss? = null) :
    BaseDialog(activity, R.style.dialog) {
    val TAG = "EggRewardDialog"
    /**
     * The activity is held weakly and read only once, to get the inflater during init.
     */
    private val act: WeakReference<BaseActivity> = WeakReference(activity)
    var count : Int = 0
    /**
     * Holds the shake animator created in eggAnimator.
     */
    var boxContentAnimation : Animator? = null
    init {
        setContentView(LayoutInflater.from(act.get()).inflate(R.layout.dialog_egg_reward, null))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setWindowAnimations(R.style.pop_anim_scale)
        StatusBarUtils.setStatusBar(window!!, Color.WHITE)

        // 动画播放期间屏蔽返回键
        setOnKeyListener { dialog, keyCode, event ->

            keyCode == KeyEvent.KEYCODE_BACK
        }
        // The sequence begins as soon as the dialog is constructed, not from a separate call.
        eggAnimator()
        // The close button is also set visible in showAd, once the ad panel appears.
        findViewById<GlideImageView>(R.id.iv_dismiss).setOnClickListener { dismiss() }
    }

    //显示奖励广告区域
    internal fun showAd(){
        // The fade-out of the opened egg and the light starts 200 ms later, so it overlaps the
        // panel's entry animation, which starts at once below.
        Handler().postDelayed({
            //alpha 渐变
            var alphaOutAnimation = AnimatorInflater.loadAnimator(context, R.animator.anim_alpha_out)
            alphaOutAnimation.setTarget(findViewById<ConstraintLayout>(R.id.cl_open_egg))
            alphaOutAnimation.start()
            var AlphaOutAnimationBg = AnimatorInflater.loadAnimator(context, R.animator.anim_alpha_out)
            AlphaOutAnimationBg.setTarget(findViewById<GlideImageView>(R.id.iv_light))
            AlphaOutAnimationBg.start()
        },200)
        var clAd = findViewById<ConstraintLayout>(R.id.cl_ad)
        clAd.visibility = View.VISIBLE
        findViewById<GlideImageView>(R.id.iv_dismiss).visibility = View.VISIBLE

        var blAnimation = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_bg)
        // The panel first pulls back, then overshoots its target before settling.
        blAnimation.interpolator = AnticipateOvershootInterpolator()
        blAnimation.addListener(object:AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Clearing the listener restores normal back-key handling only after the panel has
                // finished animating in.
                setOnKeyListener(null)

                if(ttNativeExpressAd != null ) {
                    var expressAdView = ttNativeExpressAd?.expressAdView
                    if (expressAdView != null) {
                        findViewById<LinearLayoutCompat>(R.id.fl_ad).visibility = View.VISIBLE
                        // A view can have only one parent, and addView throws if it is still
                        // attached, so a previously mounted ad view is detached first.
                        if (expressAdView.parent != null) {
                            var parent = expressAdView.parent
                            (parent as ViewGroup).removeView(expressAdView)
                        }
                        findViewById<LinearLayoutCompat>(R.id.fl_ad).addView(expressAdView)
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }
        })
        blAnimation.setTarget(findViewById<ConstraintLayout>(R.id.cl_ad))
        blAnimation.start()
    }

    //光圈
    internal fun lightAnimator(){
        // The light view is made visible before its animation starts.
        findViewById<GlideImageView>(R.id.iv_light).visibility = View.VISIBLE
        var luckBoxBgAnimation = AnimatorInflater.loadAnimator(context, R.animator.anim_luck_winner_bg_light)
        luckBoxBgAnimation.setTarget(findViewById<GlideImageView>(R.id.iv_light))
        luckBoxBgAnimation.start()
    }

    //砸蛋
    private fun eggAnimator() {
        boxContentAnimation = AnimatorInflater.loadAnimator(context, R.animator.anim_egg_shake)
        boxContentAnimation?.setTarget(findViewById<ConstraintLayout>(R.id.cl_egg))
        boxContentAnimation?.addListener(this.createListener())
        boxContentAnimation?.start()
    }

    private fun createListener(): Animator.AnimatorListener {
        return EggRewardAnimatorListener(this)
    }

    /**
     * The ad is destroyed and the callback notified before the dialog itself is dismissed.
     */
    override fun dismiss() {
        AdHelper.destroyAd(ttNativeExpressAd)
        callDialogDismiss?.clickDismiss()
        super.dismiss()
    }
}
