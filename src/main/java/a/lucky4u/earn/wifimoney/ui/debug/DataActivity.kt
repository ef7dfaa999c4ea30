/*
 * Debug screen that lists lottery records filtered to one group chosen in a spinner. initView
 * builds the spinner, whose entries hold the group id before the opening parenthesis. It also sets
 * up the list and pull-to-refresh, then loads once, and every later selection or refresh calls
 * getData again. getData fetches all lottery records through GameModel, keeps those whose group
 * matches the current groupId, and replaces the adapter's rows. The network callback gets a
 * throwaway BaseView that passes progress and disposables to this activity.
 */
package a.lucky4u.earn.wifimoney.ui.debug

import io.reactivex.disposables.CompositeDisposable

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.base.BaseActivity
import a.lucky4u.earn.wifimoney.bean.LotteryDetailBean
import a.lucky4u.earn.wifimoney.http.V3NetCallBack
import a.lucky4u.earn.wifimoney.mvp.BaseView
import a.lucky4u.earn.wifimoney.mvp.GameModel

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import com.google.gson.reflect.TypeToken

import kotlinx.android.synthetic.main.activity_data.*

import org.freeman.coffee.utils.decoration.DrawableDividerDecoration
import org.freeman.coffee.view.vary.VaryViewHelper

class DataActivity : BaseActivity() {
    override fun getContentViewId(): Int = R.layout.activity_data
    private val mainModel = GameModel()
    private var groupId = ""
    override fun initView(savedInstanceState: Bundle?) {
        iv_back.setOnClickListener { finish() }
        tv_title.text = "测试数据"
        val ss = arrayOf("9(看创意视频赚金币)", "12(步数气泡奖励)", "13(气泡)", "16(签到)", "17(刮刮卡)",
            "18(大转盘)", "21(大转盘额外)", "22(成语答题)", "23(领取限时福利)", "24(新手红包)", "25(VC4_连续)",
            "26(V4大转盘)","27(抽手机获得金币)")
        val bookType = ArrayAdapter<String>(
            this@DataActivity,
            R.layout.item_select, ss
        )
        bookType.setDropDownViewResource(R.layout.item_drop)
        spinner_simple.apply {
            adapter = bookType
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Takes the text before the first "(", so "9(...)" gives groupId "9", then
                    // reloads for that group.
                    groupId = ss[position].split("(")[0]
                    getData()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
        }

        // Seeds groupId from the first entry so the initial getData below filters by it before the
        // spinner reports any selection.
        groupId = ss[0].split("(")[0]
        // Guarded so the divider is added to the RecyclerView at most once.
        if (recycler.itemDecorationCount == 0)  recycler.addItemDecoration(DrawableDividerDecoration(this, 0, R.drawable.divider_data))
        // Must be assigned before the getData call below, because onResult writes into
        // actionAdapter and reading a lateinit before assignment throws.
        actionAdapter = ActionAdapter(mutableListOf())
        recycler.adapter = actionAdapter
        swipeRefresh.setOnRefreshListener {
            getData()
        }
        getData()
    }

    private lateinit var actionAdapter: ActionAdapter
    fun getData() {
        // Shows the indicator for loads not started by a pull gesture; onResult turns it off.
        if (!swipeRefresh.isRefreshing) swipeRefresh.isRefreshing = true
        val typee = object : TypeToken<ArrayList<LotteryDetailBean>>() {}.type
        // If getAllLottery returns null, no request is made. The anonymous BaseView sends the
        // callback's progress and disposal to this activity's helpers.
        mainModel.getAllLottery()?.subscribe(object : V3NetCallBack<ArrayList<LotteryDetailBean>>(object :
            BaseView {
            override fun getActivityContext(): Context = this@DataActivity
            override fun getCompositeDisposable(): CompositeDisposable = this@DataActivity.composite
            override fun getViewHelper(): VaryViewHelper = mVaryViewHelper
            override fun endProgress(error: Boolean) {
                closeProgress()
            }

            override fun starProgress() {
                showProgress()
            }
        }, typee) {
            override fun onResult(t: ArrayList<LotteryDetailBean>?) {
                swipeRefresh.isRefreshing = false
                // Only a code of 10000 updates the list; any other code leaves the previous rows
                // in place.
                if (code == 10000) {
                    t?.let {
                        // Filters in place with an explicit iterator, since removing inside a
                        // for-each loop throws ConcurrentModificationException.
                        val iterator = it.iterator()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            // The group is compared in its string form, so a group of 9 matches
                            // groupId "9".
                            if ("${next.group}" != groupId) iterator.remove()
                        }
                        // Clears before appending so rows from the previously chosen group don't
                        // remain.
                        actionAdapter.data.clear()
                        actionAdapter.addData(it)
                    }
                }
            }
        })
    }
}
