package a.lucky4u.earn.wifimoney.ui.treasure

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.adapter.UserLotteryAdapter
import a.lucky4u.earn.wifimoney.base.BaseMVPActivity
import a.lucky4u.earn.wifimoney.bean.ActItemBean
import a.lucky4u.earn.wifimoney.callback.CallAdSuc
import a.lucky4u.earn.wifimoney.event.RefreshTreasureEvent
import a.lucky4u.earn.wifimoney.mvp.presenter.treasure.TreasureDetailPresenter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.widget.TextView
import org.freeman.coffee.utils.selectphoto.util.DateUtils
import org.greenrobot.eventbus.EventBus
import java.text.MessageFormat

/** One treasure activity: a ticket for its points or for a watched video, and who holds tickets. */
class TreasureDetailActivity : BaseMVPActivity<TreasureDetailPresenter>() {

    private val item by lazy { intent.getSerializableExtra(EXTRA_ITEM) as ActItemBean }
    private val userLotteryAdapter by lazy { UserLotteryAdapter(ArrayList()) }
    private val adProxy by lazy { TreasureAdProxy(this) }

    override fun createPresenter() = TreasureDetailPresenter()

    override fun setMainView() = R.id.ll_detail

    override fun getContentViewId() = R.layout.activity_treasure_detail

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.tv_title).text = item.activityName
        userLotteryAdapter.bindToRecyclerView(findViewById(R.id.recycler))
        findViewById<TextView>(R.id.tv_dh).setOnClickListener { gainLottery("1") }
        adProxy.create()
        findViewById<TextView>(R.id.tv_video).setOnClickListener { adProxy.getAdToLottery(CallAdSuc { gainLottery("2") }) }
        showItem(item)
    }

    private fun showItem(bean: ActItemBean) {
        findViewById<TextView>(R.id.tv_integral).text = "所需积分：${bean.integral}"
        findViewById<TextView>(R.id.tv_open_time).text =
            MessageFormat.format(getString(R.string.open_time_), DateUtils.format(bean.openTime, "MM月dd日\tHH:mm"))
        findViewById<TextView>(R.id.tv_q_time).text =
            MessageFormat.format(getString(R.string.remain_num_), bean.lotteryRemainNum.toString())
        presenter.getUserList(bean.activityId) { userLotteryAdapter.setNewData(it) }
    }

    /** A ticket: channel "1" pays the points, "2" follows a watched video. */
    private fun gainLottery(channel: String) {
        presenter.gainLottery(item.activityId, channel) { bean ->
            if (bean != null) {
                EventBus.getDefault().post(RefreshTreasureEvent())
                presenter.getActivityDetail(item.activityId) { showItem(it) }
            }
        }
    }

    override fun onDestroy() {
        adProxy.destroy()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_ITEM = "item"

        @JvmStatic
        fun start(context: Context, item: ActItemBean) {
            context.startActivity(Intent(context, TreasureDetailActivity::class.java).putExtra(EXTRA_ITEM, item))
        }
    }
}
