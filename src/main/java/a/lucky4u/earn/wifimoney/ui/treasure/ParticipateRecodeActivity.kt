/*
 * Shows a paged list of the user's join records, with tabs that choose the record type,
 * pull-to-refresh and load-more, and a countdown on each row that updates every second.
 * SmartRefreshUtils holds the current and total page. getData asks the presenter for that page
 * with the current type, then either replaces the rows (page 1) or appends them. Tab changes,
 * pull-to-refresh, RefreshTreasureEvent and synchronized TimeChangeEvent each call init() on the
 * refresh helper before getData. The EventBus registration made in initView is removed in
 * onDestroy.
 */
package a.lucky4u.earn.wifimoney.ui.treasure

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.adapter.RecentResultAdapter
import a.lucky4u.earn.wifimoney.base.BaseMVPActivity
import a.lucky4u.earn.wifimoney.event.RefreshTreasureEvent
import a.lucky4u.earn.wifimoney.event.TimeChangeEvent
import a.lucky4u.earn.wifimoney.mvp.presenter.treasure.ParticipateRecodePresenter
import a.lucky4u.earn.wifimoney.utils.SmartRefreshUtils
import a.lucky4u.earn.wifimoney.utils.TimeTools
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class ParticipateRecodeActivity : BaseMVPActivity<ParticipateRecodePresenter>() {

    /**
     * Lazy, so findViewById runs only on first use, after the content view is set.
     */
    private val smartRefreshUtils by lazy {
        SmartRefreshUtils(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
    }

    override fun setMainView(): Int {
        return 2131231745
    }

    override fun createPresenter(): ParticipateRecodePresenter {
        return ParticipateRecodePresenter()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_participate_recode
    }

    override fun initView(savedInstanceState: Bundle?) {

        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        EventBus.getDefault().register(this)

        val tvTitle = findViewById<AppCompatTextView>(R.id.tv_title)
        tvTitle.text = "参与记录"

        // The lazy adapter is created on this first access and attached to the list.
        recentResultAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycler))

        recentResultAdapter.setOnItemClickListener { adapter, view, position ->
            TreasureDetailActivity.start(activityContext, recentResultAdapter.getItem(position)!!)
        }



        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                smartRefreshUtils.init()
                // Branches match the tab's visible label text, so a label changed in the layout
                // falls through every case.
                when (tab.text.toString()) {
                    "未开奖" -> {
                        type = 1
                        smartRefreshUtils.init()
                        getData()
                    }
                    "已中奖" -> {
                        type = 0
                        // This tab makes no request; it sets type to 0 and shows the helper's
                        // default empty view.
                        viewHelper?.showDefaultEmpty()

                    }
                    "未中奖" -> {
                        type = 0
                        smartRefreshUtils.init()
                        getData()
                    }
                }
            }
        })

        smartRefreshUtils.setCallRefreshListener { _, _ ->
            smartRefreshUtils.init()
            getData()
        }

        // getData runs here only when the helper reports isAll as true.
        smartRefreshUtils.setCallLoadMoreListener { _, _, isAll ->
            if (isAll) {
                getData()
            }
        }

        getData()
        //一秒刷新一次倒计时
        val subscribe = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                for (index in 0 until recentResultAdapter.itemCount) {
                    val actItemBean = recentResultAdapter.getItem(index)
                    if (actItemBean != null) {
                        val view = recentResultAdapter.getViewByPosition(findViewById<RecyclerView>(R.id.recycler), index, R.id.iv_status) as AppCompatTextView?
                        if (view != null) {
                            val time = actItemBean.openTime - System.currentTimeMillis()
                            if (time > 0){
                                view.setTextColor(ContextCompat.getColor(activityContext, R.color.font_ff6700))
                                view.text = "${TimeTools.getGapTime(time)}后开奖"
                            }else{
                                view.setTextColor(ContextCompat.getColor(activityContext, R.color.font_aaaaaa))
                                view.text = if (actItemBean.gainedNum == 0) "未参与" else "未中奖"
                            }
                        }
                    }
                }
            }, {
                it.printStackTrace()
            })
        // The subscription is handed to composite instead of being left unreferenced.
        composite?.add(subscribe)
    }

    private fun getData() {
        presenter.getJoinActivity(smartRefreshUtils.currentPager, type, { currentPager, totalData, data ->
            //首页
            if (currentPager == 1) {
                smartRefreshUtils.totalPager = totalData
                //要清除一下   因为可能切换了type
                recentResultAdapter.data.clear()
            }

            recentResultAdapter.addData(data)

        }, { currentPager, success ->

            if (currentPager != 1) {
                if (!success)
                    smartRefreshUtils.currentPager-=1
            }

            smartRefreshUtils.onComplete()
        })
    }

    /**
     * Retries with the current page and type, without resetting paging.
     */
    override fun netError() {
        getData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(e: RefreshTreasureEvent) {
        smartRefreshUtils.init()
        getData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(timeChangeEvent: TimeChangeEvent) {
        // Time changes without isSynchronize leave the list as it is.
        if (timeChangeEvent.isSynchronize) {
            smartRefreshUtils.init()
            getData()
        }
    }

    /**
     * Type code passed to the presenter. It starts at 1, the same value the "未开奖" tab sets.
     */
    private var type = 1

    private val recentResultAdapter by lazy {
        RecentResultAdapter(ArrayList())
    }

    /**
     * Balances the register call in initView, so the bus stops delivering events to the destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
