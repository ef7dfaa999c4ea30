package a.lucky4u.earn.wifimoney.ui.functionback

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.callback.ClickNext
import a.lucky4u.earn.wifimoney.ui.dialog.BaseDialog
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils
import android.app.Activity
import android.graphics.Color
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.ViewGroup

/** An offer with one button: the button closes it and runs clickNext; the close button and Back only close it. */
open class FunctionGuideDialog(activity: Activity, title: String, button: String, clickNext: ClickNext) :
    BaseDialog(activity, R.style.dialog) {

    init {
        setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_reward_offer, null))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setWindowAnimations(R.style.pop_anim_scale)
        StatusBarUtils.setStatusBar(window!!, Color.WHITE)
        setCanceledOnTouchOutside(false)
        findViewById<AppCompatTextView>(R.id.tv_title).text = title
        findViewById<AppCompatTextView>(R.id.tv_get).apply {
            text = button
            setOnClickListener {
                dismiss()
                clickNext.clickNext()
            }
        }
        findViewById<AppCompatImageView>(R.id.iv_dismiss).setOnClickListener { dismiss() }
    }
}

/** The back red packet: the button watches the video that gives it (FunctionBackProxy). */
class RewardCoinDialog(activity: Activity, clickNext: ClickNext) :
    FunctionGuideDialog(activity, "送你一个红包，别急着走", "看视频领红包", clickNext)

/** "Go play" prompts of MainActivity. */
class LuckyPanDialog(activity: Activity, clickNext: ClickNext) :
    FunctionGuideDialog(activity, "幸运大转盘，金币转不停", "去转盘", clickNext)

class ScratchCardDialog(activity: Activity, clickNext: ClickNext) :
    FunctionGuideDialog(activity, "刮刮乐，刮出大奖", "去刮卡", clickNext)

class IdiomDialog(activity: Activity, clickNext: ClickNext) :
    FunctionGuideDialog(activity, "成语闯关，答题赚金币", "去答题", clickNext)
