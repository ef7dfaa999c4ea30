package a.lucky4u.earn.wifimoney.ui.dialog

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.base.BaseActivity
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils
import android.animation.AnimatorInflater
import android.graphics.Color
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * The lucky pan's big prize (TYPE_LUCK_PAN) or big coin prize (TYPE_LUCK_PAN_COIN): the button closes it and
 * runs onClick (the video that gives the prize); the close button closes it and calls the dismiss listener.
 */
class BigRewardDialog(activity: BaseActivity, type: Int, private val onClick: () -> Unit) :
    BaseDialog(activity, R.style.dialog) {

    companion object {
        const val TYPE_LUCK_PAN = 0
        const val TYPE_LUCK_PAN_COIN = 1
    }

    private var myDismissListener: View.OnClickListener? = null

    init {
        setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_reward_offer, null))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setWindowAnimations(R.style.pop_anim_scale)
        StatusBarUtils.setStatusBar(window!!, Color.WHITE)
        setCanceledOnTouchOutside(false)
        setOnKeyListener(BackKeyListener)
        findViewById<AppCompatTextView>(R.id.tv_title).text =
            if (type == TYPE_LUCK_PAN_COIN) "恭喜抽中大额金币" else "恭喜抽中大奖"
        findViewById<AppCompatTextView>(R.id.tv_get).apply {
            text = "看视频领取"
            setOnClickListener {
                dismiss()
                onClick()
            }
        }
        findViewById<AppCompatImageView>(R.id.iv_dismiss).setOnClickListener {
            dismiss()
            myDismissListener?.onClick(it)
        }
        AnimatorInflater.loadAnimator(context, R.animator.anim_big_reward_bg_light).apply {
            setTarget(findViewById(R.id.iv_light))
        }.start()
    }

    fun setMyDismissListener(listener: View.OnClickListener) {
        myDismissListener = listener
    }
}
