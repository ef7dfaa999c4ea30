/*
 * Drives the step after the egg shake finishes: only the end callback does any work. It starts the
 * light ring on the dialog, swaps the egg and coin images for the opened-egg layout, removes the
 * stars, and 400 ms later asks the dialog to reveal its ad area.
 */
package a.lucky4u.earn.wifimoney.ui.dialog

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.widget.GlideImageView
import android.animation.Animator
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatImageView
import android.view.View

/**
 * 砸蛋动画结束后打开蛋并延迟显示广告区域
 */
class EggRewardAnimatorListener internal constructor(private val dialog: EggRewardDialog) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        dialog.lightAnimator()
        // INVISIBLE keeps the egg and coins' layout space, while the stars below use GONE and free
        // theirs.
        dialog.findViewById<GlideImageView>(R.id.iv_egg).visibility = View.INVISIBLE
        dialog.findViewById<GlideImageView>(R.id.iv_coin).visibility = View.INVISIBLE
        dialog.findViewById<GlideImageView>(R.id.iv_coin_2).visibility = View.INVISIBLE
        dialog.findViewById<ConstraintLayout>(R.id.cl_open_egg).visibility = View.VISIBLE
        dialog.findViewById<AppCompatImageView>(R.id.iv_star_1).visibility = View.GONE
        dialog.findViewById<AppCompatImageView>(R.id.iv_star_2).visibility = View.GONE
        dialog.findViewById<AppCompatImageView>(R.id.iv_star_3).visibility = View.GONE
        // With showAd's own 200 ms delay, the opened egg starts fading about 600 ms after the
        // shake ends.
        Handler().postDelayed({
            dialog.showAd()
        }, 400)
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

}
