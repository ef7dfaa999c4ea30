/*
 * Shows the user's "me" page: the point balance and its money value, a three-column grid of
 * withdrawal goods, an optional 48-hour new-user withdrawal card, links to settings, records and
 * the withdrawal policy, and a native ad slot. The presenter supplies the goods list twice: once
 * to fill the grid and again on each item click, to check that item's stock. EventBus links the ad
 * manager's load and click events to showAd and loadAd, and another event hides the new-user card.
 * Registration, the ad views and the countdown subscription all start in onActivityCreated and are
 * released in onDestroyView.
 */
package a.lucky4u.earn.wifimoney.ui.me

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.adapter.WithdrawAdapter
import a.lucky4u.earn.wifimoney.ads.AppAds
import a.lucky4u.earn.wifimoney.base.BaseActivity
import a.lucky4u.earn.wifimoney.base.BaseMVPFragment
import a.lucky4u.earn.wifimoney.bean.GoodsBean
import a.lucky4u.earn.wifimoney.event.RefreshWithdrawEvent
import a.lucky4u.earn.wifimoney.mvp.presenter.me.MePresenter
import a.lucky4u.earn.wifimoney.provider.LotteryProvider
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.sdk.UMSdkHelper
import a.lucky4u.earn.wifimoney.toast
import a.lucky4u.earn.wifimoney.ui.dialog.NotEnoughMoneyBalanceDialog
import a.lucky4u.earn.wifimoney.ui.dialog.NotStockDialog
import a.lucky4u.earn.wifimoney.ui.dialog.UnLockNewWithdrawDialog
import a.lucky4u.earn.wifimoney.ui.me.setting.SettingActivity
import a.lucky4u.earn.wifimoney.ui.me.withdraw.SubmitWithDrawInfoActivity
import a.lucky4u.earn.wifimoney.ui.me.withdraw.WithdrawRecordActivity
import a.lucky4u.earn.wifimoney.ui.web.ArticleActivity
import a.lucky4u.earn.wifimoney.utils.CheckTimeUtils
import a.lucky4u.earn.wifimoney.utils.NumberUtils
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils
import a.lucky4u.earn.wifimoney.utils.TimeTools

import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutCompat
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.nativ.NativeExpressADView
import com.eltetix.commerce.adhelper.AdHelper
import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.commerce.adhelper.events.AdLoadEvent
import com.eltetix.commerce.adhelper.events.ClickEvent
import com.eltetix.commerce.adhelper.events.FailEvent
import com.eltetix.commerce.utils.DensityUtils

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.freeman.coffee.utils.PrefUtils
import org.freeman.coffee.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MeFragment : BaseMVPFragment<MePresenter>(R.layout.fragment_me), View.OnClickListener {
    /**
     * The adapter starts empty and is filled by getGoodsList once the presenter replies.
     */
    private val withdrawAdapter = WithdrawAdapter(ArrayList())
    /**
     * Holds the new-user countdown subscription so that a running one can be disposed before it is
     * replaced, and again in onDestroyView.
     */
    private var countDownWithdraw: Disposable? = null
    /**
     * Stays null unless the new-user ViewStub is inflated, so every later use goes through ?. and
     * does nothing when the card was never shown.
     */
    private var cl_withdraw_item: ConstraintLayout? = null

    override fun createPresenter(): MePresenter {
        return MePresenter()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Pushes the title below the status bar by setting its top margin to the status bar
        // height.
        view!!.findViewById<AppCompatTextView>(R.id.tv_title).apply {
            layoutParams.let {
                (it as ConstraintLayout.LayoutParams).topMargin = StatusBarUtils.getStatusBarHeight(this@MeFragment.context)
            }
        }

        view!!.findViewById<RecyclerView>(R.id.recycler_withdraw).apply {
            layoutManager = GridLayoutManager(context, 3)
            // Nested scrolling is turned off so the grid scrolls together with its parent instead
            // of on its own.
            isNestedScrollingEnabled = false
        }

        withdrawAdapter.bindToRecyclerView(view!!.findViewById(R.id.recycler_withdraw))
        // The checks run in order: the daily withdrawal flag, then a null item, then the point
        // balance against item.point_price. Only then are the goods fetched again, so the stock
        // check uses fresh server data instead of the adapter's copy.
        withdrawAdapter.setOnItemClickListener { _, _, position ->
            UMSdkHelper.Event("mypage_click").addValue("key1", "3").sendEvent()
            val isWithdraw = PrefUtils.get("TODAY_IS_WITHDRAW", false)
            if (isWithdraw) {
                ToastUtils.show(context, "今天已提现，请明天再来")
                return@setOnItemClickListener
            }
            val userData = UserDataProvider.getUserData()
            val item = withdrawAdapter.getItem(position)
            // A position with no item returns without any message.
            if (item == null) return@setOnItemClickListener
            if (userData.point < item.point_price) {
                activity?.let { NotEnoughMoneyBalanceDialog(it).show() }
                return@setOnItemClickListener
            }
            presenter.getGoodsList({
                var existGoods = false
                for (goods in it) {
                    // Goods are matched by id; the loop stops at the first match, and if there is
                    // no match the data-error toast is shown.
                    if (item.id == goods.id) {
                        existGoods = true
                        //商品是否已经领完
                        if (goods.stock == 0) {
                            activity?.let { NotStockDialog(it).show() }
                        } else {
                            val bundle = Bundle()
                            bundle.putSerializable("data", goods)
                            bundle.putInt("position", position)
                            // The position goes to the submit screen with the goods, so it knows
                            // which grid item was picked.
                            openActivity(SubmitWithDrawInfoActivity::class.java, bundle)
                        }
                        break
                    }
                }
                if (!existGoods) {
                    toast(getString(R.string.data_error))
                }
            }, {
                toast(getString(R.string.data_error))
            })
        }

        view!!.findViewById<LinearLayoutCompat>(R.id.linear_withdraw_desc).setOnClickListener(this)
        view!!.findViewById<LinearLayoutCompat>(R.id.linear_record).setOnClickListener(this)
        view!!.findViewById<AppCompatImageView>(R.id.iv_setting).setOnClickListener(this)

        getGoodsList()
        // Registration happens before loadAd, so the AdLoadEvent from this load can reach
        // onInfoAdLoadSuccess.
        EventBus.getDefault().register(this)
        loadAd()

        //初始化新手提现
        val theSameDay = CheckTimeUtils.isTheSameDay(UserDataProvider.systemTime, System.currentTimeMillis())
        val data = UserDataProvider.getWithdrawConfig()
        // The card is shown only when the stored system time falls on the same day as now and the
        // config says the money was not yet received. The ViewStub is inflated only in that case.
        if (theSameDay && !data.isGetMoney) {
            view!!.findViewById<ViewStub>(R.id.viewstub_withdraw).inflate()
            cl_withdraw_item = findViewById(R.id.cl_withdraw_item) as ConstraintLayout?
            if (data.firstShowTime == 0L) {
                data.firstShowTime = System.currentTimeMillis()
                UserDataProvider.putWithdrawConfig(data)
            }
            // 派发给你的提现项还有两天就失效了,请立刻提现
            if (System.currentTimeMillis() < data.firstShowTime + 2 * 24 * 60 * 60 * 1000) {
                // Remaining whole seconds. For example, first shown one hour ago leaves 47 hours,
                // so countSecond = 169,200. If less than one second is left, integer division
                // gives 0.
                val countSecond = (data.firstShowTime + 2 * 24 * 60 * 60 * 1000 - System.currentTimeMillis()) / 1000
                setCanWithdraw()
                //展示提现view
                cl_withdraw_item?.visibility = View.VISIBLE
                if (countDownWithdraw != null && !countDownWithdraw!!.isDisposed)
                    countDownWithdraw?.dispose()
                // intervalRange emits 0 up to countSecond - 1, one per second starting at once.
                // With a count of 0 it completes at once and the card is hidden.
                countDownWithdraw = Observable.intervalRange(0, countSecond, 0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext {
                            // Shows countSecond - it seconds: the full time on the first tick and
                            // 1 second on the last. The completion then hides the card.
                            view!!.findViewById<AppCompatTextView>(R.id.tv_time_out).text =
                                    TimeTools.getGapTime((countSecond - it) * 1000) + "后过期"
                        }
                        .doOnComplete {
                            //倒计时结束 View.GONE 提现item
                            cl_withdraw_item?.visibility = View.GONE
                        }
                        .subscribe()
                // The subscription is also added to the base class's composite, in addition to the
                // explicit dispose in onDestroyView.
                composite.add(countDownWithdraw!!)
            } else {
                cl_withdraw_item?.visibility = View.GONE
            }
        }
    }

    private fun loadAd() {
        // When ads are disabled, nothing is requested, so no AdLoadEvent arrives and frame_ad
        // stays empty.
        if (!UserDataProvider.isHasAd()) return
        val sizeDp = Point()
        // The ad width is the screen width minus 40dp, converted back to dp; the height is passed
        // as 0.
        sizeDp.set(DensityUtils.px2dp(context, DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 40F)), 0)
        val parameter = SparseArray<Any>()
        // The size is passed to the ad manager under key 2 of the parameter array.
        parameter.put(2, sizeDp)
        AdManager2.getInstance().loadAd(AppAds.ME_NAITVE_AD, parameter)
    }

    //设置成功提现
    private fun setCanWithdraw() {
        view!!.findViewById<AppCompatTextView>(R.id.tv_new_withdraw).text = "立即提现"
        view!!.findViewById<AppCompatTextView>(R.id.tv_new_withdraw).setTextColor(Color.WHITE)
        view!!.findViewById<AppCompatTextView>(R.id.tv_new_withdraw).background = ContextCompat.getDrawable(context!!, R.drawable.bt_receive_reward)
        // Tapping the new-user card repeats the grid's daily-flag check, then requires at least
        // 3000 points.
        view!!.findViewById<AppCompatTextView>(R.id.tv_new_withdraw).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //当天领取过新手提现不让再去提现了
                val isWithdraw = PrefUtils.get("TODAY_IS_WITHDRAW", false)
                if (isWithdraw) {
                    ToastUtils.show(context, "今天已提现，请明天再来")
                    return
                }
                if (UserDataProvider.getUserData().point < 3000) {
                    NotEnoughMoneyBalanceDialog(activity  as BaseActivity).show()
                } else {
                    // Builds a fixed goods entry for the new-user withdrawal, taking its id from
                    // LotteryProvider. isGetNewWithdraw marks it for the submit screen.
                    val goodsBean = GoodsBean(LotteryProvider.INSTANCE.getGoodsIdNewUser(), 0, "新手兑换0.3元", "", "0.3", 3000, "3000金币", 1, 1, 1, true)
                    val bundle = Bundle()
                    bundle.putSerializable("data", goodsBean)
                    bundle.putBoolean("isGetNewWithdraw", true)
                    // When ads are enabled, the submit screen opens only through the
                    // UnLockNewWithdrawDialog callback. Otherwise it opens directly with the same
                    // bundle.
                    if (UserDataProvider.isHasAd()) {
                        UnLockNewWithdrawDialog(activity!!) {
                            openActivity(SubmitWithDrawInfoActivity::class.java, bundle)
                        }.show()
                    } else {
                        openActivity(SubmitWithDrawInfoActivity::class.java, bundle)
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        // The clicked view is compared by identity with each registered view. Each branch sends
        // mypage_click with its own key1 value: settings 0, records 1, policy 2, while grid items
        // send 3.
        if (v == view!!.findViewById<LinearLayoutCompat>(R.id.linear_withdraw_desc)) {
            val bundle = Bundle()
            bundle.putString("title", getString(R.string.withdraw_desc))
            bundle.putString("content", "http://download.example/resources/a.lucky4u.earn.wifimoney/html/WithdrawPolicy.html")
            openActivity(ArticleActivity::class.java, bundle)
            UMSdkHelper.Event("mypage_click").addValue("key1", "2").sendEvent()
        } else if (v == view!!.findViewById<LinearLayoutCompat>(R.id.linear_record)) {
            openActivity(WithdrawRecordActivity::class.java)
            UMSdkHelper.Event("mypage_click").addValue("key1", "1").sendEvent()
        } else if (v == view!!.findViewById<AppCompatImageView>(R.id.iv_setting)) {
            openActivity(SettingActivity::class.java)
            UMSdkHelper.Event("mypage_click").addValue("key1", "0").sendEvent()
        }
    }

    fun initData() {
        // Returns early if the view is gone, because onHiddenChanged and onResume can call this
        // when there is no view to update.
        if (view == null) return
        val userDataProvider = UserDataProvider.getUserData()
        view!!.findViewById<AppCompatTextView>(R.id.tv_point).text = userDataProvider.point.toString()
        // The same point total is shown both raw and as money through NumberUtils.pointToMoney.
        view!!.findViewById<AppCompatTextView>(R.id.tv_money).text = NumberUtils.pointToMoney(userDataProvider.point)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only becoming visible refreshes the balance. Hiding the fragment leaves the shown values
        // as they are.
        if (!hidden) {
            initData()
        }
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    fun getGoodsList() {
        if (rootView == null)
            return
        presenter.getGoodsList({
            // Goods whose group is not 0 are removed from the list in place with the iterator
            // before it goes to the adapter, so the grid lists only group 0.
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().group != 0) {
                    iterator.remove()
                }
            }
            withdrawAdapter.replaceData(it)
        }, {
            toast(getString(R.string.data_error))
        })
    }

    //刷新提现倒计时 View.GONE
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWithdrawEvent(event: RefreshWithdrawEvent) {
        // Only hides the card; the countdown subscription is not touched here.
        cl_withdraw_item?.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfoAdLoadFail(event: FailEvent) {
        if (event.adId == AppAds.ME_NAITVE_AD) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfoAdLoadSuccess(event: AdLoadEvent) {
        if (event.adId == AppAds.ME_NAITVE_AD) {
            // Each load of this slot replaces what frame_ad shows.
            showAd()
        }
    }

    //广告点击，重新拉取广告，加载完成后刷新广告
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfoAdClick(event: ClickEvent) {
        if (event.adId == AppAds.ME_NAITVE_AD) {
            // A click starts a new load, and the new ad is shown when its AdLoadEvent reaches
            // onInfoAdLoadSuccess.
            loadAd()
        }
    }

    /**
     * The current ad objects are kept so onDestroyView can detach or destroy them.
     */
    var ttNativeExpressAd: TTNativeExpressAd? = null
    var adView: NativeExpressADView? = null

    private fun showAd() {
        val adWrapper = AdManager2.getInstance().getAd(AppAds.ME_NAITVE_AD)
        if (adWrapper == null) return
        // The express ad is tried first, then the other view type. If the wrapper has neither, a
        // reload is requested instead.
        if (adWrapper.ttNativeExpressAd != null) {
            ttNativeExpressAd = adWrapper.ttNativeExpressAd
            val adContainer = ttNativeExpressAd?.expressAdView
            // A View can have only one parent; adding it while it is still attached elsewhere
            // would make addView throw IllegalStateException.
            if (adContainer?.parent != null) {
                (adContainer.parent as ViewGroup).removeView(adContainer)
            }
            // Clears the ad shown before so the frame holds only one ad.
            view!!.findViewById<FrameLayout>(R.id.frame_ad).removeAllViews()
            view!!.findViewById<FrameLayout>(R.id.frame_ad).addView(adContainer)

        } else if (adWrapper.gdtNativeExpressView != null) {
            adView = adWrapper.gdtNativeExpressView
            if (adView?.parent != null) {
                (adView?.parent as ViewGroup).removeView(adView)
            }
            view!!.findViewById<FrameLayout>(R.id.frame_ad).removeAllViews()
            view!!.findViewById<FrameLayout>(R.id.frame_ad).addView(adView)
        } else {
            AdManager2.getInstance().reloadAd(AppAds.ME_NAITVE_AD)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register call in onActivityCreated, so no events are delivered to this
        // fragment after its view is destroyed.
        EventBus.getDefault().unregister(this)
        adView?.let { AdHelper.removeFromParent(it) }
        AdHelper.destroyAd(ttNativeExpressAd)
        if (countDownWithdraw != null && !countDownWithdraw!!.isDisposed)
            countDownWithdraw?.dispose()
    }

    companion object {
        const val INDEX = 4
    }
}
