package a.lucky4u.earn.wifimoney.ui.game.luckyPan

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.base.BaseActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.widget.LinearLayout
import android.widget.TextView

/** The lucky pan's extra rewards of the day (debug screen): the spins each needs, its coins and its state. */
class ExtraRewardsActivity : BaseActivity() {

    override fun getContentViewId() = R.layout.activity_extra_rewards

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<AppCompatTextView>(R.id.tv_title).text = "额外奖励"
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
        val list = findViewById<LinearLayout>(R.id.linear_extra_rewards)
        for (item in LuckyPanConfigProvider().extraRewardItems) {
            list.addView(TextView(this).apply {
                setPadding(48, 32, 48, 32)
                text = "转满${item.rewardCount}次：+${item.reward}金币（${STATES[item.state]}）"
            })
        }
    }

    companion object {
        private val STATES = arrayOf("未达成", "可领取", "已领取")

        @JvmStatic
        fun show(context: Context) {
            context.startActivity(Intent(context, ExtraRewardsActivity::class.java))
        }
    }
}
