/*
 * Shows a paged list of recent treasure results, where each row counts down to its open time and
 * then shows its final status. initView wires the views, the refresh and load-more listeners, the
 * item clicks and the EventBus registration. It then loads the first page and starts a one-second
 * ticker that rewrites every visible row's status text. getData is the single loading path, and it
 * is shared by pull-to-refresh, load-more, network-error retry and the two EventBus events.
 */
package a.lucky4u.earn.wifimoney.ui.treasure

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.adapter.RecentResultAdapter
import a.lucky4u.earn.wifimoney.base.BaseMVPActivity
import a.lucky4u.earn.wifimoney.event.RefreshTreasureEvent
import a.lucky4u.earn.wifimoney.event.TimeChangeEvent
import a.lucky4u.earn.wifimoney.mvp.presenter.treasure.RecentResultPresenter
import a.lucky4u.earn.wifimoney.utils.SmartRefreshUtils
import a.lucky4u.earn.wifimoney.utils.TimeTools
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class RecentResultActivity : BaseMVPActivity<RecentResultPresenter>() {
    /**
     * The lazy delegate delays the layout lookup until initView first uses it, which is after the
     * content view exists.
     */
    private val smartRefreshUtils by lazy { SmartRefreshUtils(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)) }
    private val recentResultAdapter: RecentResultAdapter by lazy { RecentResultAdapter(ArrayList()) }
    override fun createPresenter() = RecentResultPresenter()
    override fun setMainView() = 2131231745
    override fun getContentViewId() = R.layout.activity_recent_result
    override fun initView(bundle: Bundle?) {
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.tv_title).text = "近期结果"
        // This registration is what lets timeChange and refresh receive events, and onDestroy
        // undoes it.
        EventBus.getDefault().register(this)

        recentResultAdapter.bindToRecyclerView(findViewById(R.id.recyclerList))
        // init() resets the paging before the fetch, so a refresh asks for page one and replaces
        // the list.
        smartRefreshUtils.setCallRefreshListener { _, _ ->
            smartRefreshUtils.init()
            getData()
        }
        // A fetch happens only when the loadMore flag is true, so a false callback does nothing.
        smartRefreshUtils.setCallLoadMoreListener { _, _, loadMore ->
            if (loadMore) {
                getData()
            }
        }

        recentResultAdapter.setOnItemClickListener { _, _, position ->
            val item = recentResultAdapter.getItem(position)!!
            TreasureDetailActivity.start(activityContext, item)
        }

        getData()

        // Refresh every item's countdown / status text once per second
        Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                for (i in 0 until recentResultAdapter.itemCount) {
                    val item = recentResultAdapter.getItem(i)
                    item ?: continue
                    val view = recentResultAdapter.getViewByPosition(i, R.id.iv_status)
                    view ?: continue
                    // Each row shows a countdown while openTime is still ahead. Once it is reached
                    // or past, the text turns grey, and the label depends on whether gainedNum is
                    // 0.
                    val msLeft = item.openTime - System.currentTimeMillis()
                    if (msLeft > 0) {
                        (view as AppCompatTextView).setTextColor(ContextCompat.getColor(activityContext, R.color.font_ff6700))
                        (view as AppCompatTextView).text = "${TimeTools.getGapTime(msLeft)}后开奖"
                    } else {
                        (view as AppCompatTextView).setTextColor(ContextCompat.getColor(activityContext, R.color.font_aaaaaa))
                        (view as AppCompatTextView).text = if (item.gainedNum == 0) "未参与" else "未中奖"
                    }
                }
            }, {
                it.printStackTrace()
            }).let {
                // Adding the ticker to composite lets it be disposed together with the other
                // subscriptions it holds.
                composite?.add(it)
            }
    }

    private fun getData() {
        // The presenter calls back with rows for a page, then separately with that page and
        // whether the load succeeded.
        getPresenter().getPeriodRecord(smartRefreshUtils.currentPager, { page, totalPager, list ->
            if (page == 1) {
                smartRefreshUtils.setTotalPager(totalPager)
                recentResultAdapter.data.clear()
            }
            recentResultAdapter.addData(list)
        }, { page, success ->
            if (page != 1) {
                // A failed later page steps currentPager back by one, while a failed first page
                // leaves it unchanged.
                if (!success) {
                    smartRefreshUtils.currentPager--
                }
            }
            // onComplete runs on success and failure alike, so the refresh or load-more indicator
            // always stops.
            smartRefreshUtils.onComplete()
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(timeChangeEvent: TimeChangeEvent) {
        // Only synchronized time changes reload the list from page one.
        if (timeChangeEvent.isSynchronize) {
            smartRefreshUtils.init()
            getData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: RefreshTreasureEvent) {
        smartRefreshUtils.init()
        getData()
    }

    override fun netError() {
        // After a network error the current page is requested again without resetting the paging.
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
