/*
 * Shows a full-screen win dialog. The constructor inflates the layout and starts a light animator
 * on iv_light. It then runs luckRun1, luckRun2 and luckRun3 one after another through delayed
 * Handler posts. The back key is swallowed until luckRun3's animation ends. After that, a close
 * button, a coin animation and the optional express ad view appear. Dismissing destroys the ad,
 * notifies the callback and then closes the dialog.
 */
package a.lucky4u.earn.wifimoney.ui.dialog

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.base.BaseActivity
import a.lucky4u.earn.wifimoney.callback.CallDialogDismiss
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils

import android.animation.Animator
import android.animation.AnimatorInflater
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.eltetix.commerce.adhelper.AdHelper

import kotlinx.android.synthetic.main.dialog_luck_winner.*

import java.lang.ref.WeakReference

/**
 * When ttNativeExpressAd is null no ad view is added and destroyAd is handed null.
 * callDialogDismiss defaults to null, so dismissing then notifies nobody.
 */
class LuckWinnerDialog(activity : BaseActivity, val ttNativeExpressAd: TTNativeExpressAd?,val callDialogDismiss: CallDialogDismiss?=null)
    : BaseDialog(activity, R.style.dialog), View.OnClickListener {
    val TAG = "LuckWinnerDialog"
    /**
     * The activity is held weakly and read only once, to build the layout inflater.
     */
    private var act :WeakReference<BaseActivity>

    init {
        activity.also { this.act = WeakReference(it)  }

        setContentView(LayoutInflater.from(this.act.get()).inflate(R.layout.dialog_luck_winner, null))
        // MATCH_PARENT on both axes makes the dialog window fill the screen.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window?.setWindowAnimations(R.style.pop_anim_scale)
        // The non-null assertion throws if the dialog has no window.
        StatusBarUtils.setStatusBar(window!!, android.graphics.Color.WHITE)

        //动画结束前拦截返回键
        setOnKeyListener { dialog, keyCode, event ->
            return@setOnKeyListener (keyCode==KeyEvent.KEYCODE_BACK)
        }

        lightAnimator()

        luckRun1.setImage(R.drawable.img_ad_777_fill1)
        luckRun2.setImage(R.drawable.img_ad_777_fill2)
        luckRun3.setImage(R.drawable.img_ad_777_fill3)

        // Timeline: at 700 ms the iv_up/iv_down swap happens and luckRun1 starts. luckRun2 starts
        // at 1000 ms and luckRun3 at 1200 ms, because the inner delays count from the 700 ms
        // callback.
        Handler().postDelayed({
            iv_up.visibility=View.GONE
            iv_down.visibility=View.VISIBLE
            luckRun1.run()
            Handler().postDelayed({
                luckRun2.run()
            },300)
            Handler().postDelayed({
                luckRun3.run(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(p0: Animator?) {

                    }

                    override fun onAnimationEnd(p0: Animator?) {
                        // Clearing the key listener lets the back key dismiss the dialog again,
                        // but only after luckRun3 finishes.
                        this@LuckWinnerDialog.setOnKeyListener(null)
                        iv_up.setEnabled(false)
                        iv_up.visibility=View.VISIBLE
                        iv_down.visibility=View.GONE
                        iv_dismiss.visibility=View.VISIBLE
                        showCoin()

                        // The ad view is detached from any earlier parent first, since addView
                        // throws IllegalStateException for a view that already has a parent.
                        ttNativeExpressAd?.expressAdView?.run {

                            fl_ad.visibility=View.VISIBLE
                            if(parent!=null){
                                (parent as ViewGroup).removeView(this)
                            }
                            fl_ad.addView(this)
                        }
                    }

                    override fun onAnimationCancel(p0: Animator?) {

                    }

                    override fun onAnimationStart(p0: Animator?) {

                    }
                })
            },500)
        },700)

        // iv_dismiss only becomes visible in luckRun3's end callback, so this click can come only
        // after the last run.
        iv_dismiss.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                this@LuckWinnerDialog.dismiss()
            }
        })

    }

    /**
     * Shows iv_coin, plays the anim_luck_winner_coin view animation on it and hides it again when
     * the animation ends.
     */
    internal fun showCoin(){
        iv_coin.visibility=View.VISIBLE
        val animation = AnimationUtils.loadAnimation(context, R.anim.anim_luck_winner_coin)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {

            }

            override fun onAnimationEnd(p0: Animation?) {
                iv_coin.visibility=View.GONE
            }

            override fun onAnimationStart(p0: Animation?) {

            }
        })
        iv_coin.startAnimation(animation)
    }

    /**
     * The animator is started from the constructor and not kept in a field, so nothing here stops
     * or cancels it.
     */
    private fun lightAnimator() {
        val animator = AnimatorInflater.loadAnimator(context, R.animator.anim_luck_winner_bg_light)
        //设置动画的目标对象
        animator.setTarget(iv_light)
        //启动动画
        animator.start()
    }

    override fun onClick(v: View?) {

    }

    /**
     * Runs on every dismiss, including the close button. The ad is destroyed and the callback
     * fired before the base class closes the dialog.
     */
    override fun dismiss(){
        AdHelper.destroyAd(ttNativeExpressAd)
        callDialogDismiss?.clickDismiss()
        super.dismiss()
    }
}
