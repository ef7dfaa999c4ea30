/*
 * Shows the scratch cards as a list, under a header that holds the user's coin and cash balance, a
 * scrolling winners marquee and a rules link. onActivityCreated binds the adapter to the root
 * RecyclerView, registers for EventBus, and fills the balance and the cards; refresh and
 * time-change events re-run the same two fill methods. Tapping a limited card either requests a
 * rewarded video or opens the detail screen. Load, fail, dismiss and reward events come back over
 * EventBus and are matched to this host by the activity class name stored in the request, while
 * scratchItemId carries the tapped card's id to the handler that opens the detail screen.
 */
package a.lucky4u.earn.wifimoney.ui.game.scratchcard

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.adapter.ScratchCardAdapter
import a.lucky4u.earn.wifimoney.adapter.ScratchCardMarqueeAdapter
import a.lucky4u.earn.wifimoney.ads.AppAds
import a.lucky4u.earn.wifimoney.ads.loader.FullScreenVideoAdLoader
import a.lucky4u.earn.wifimoney.base.BaseActivity
import a.lucky4u.earn.wifimoney.base.BaseFragment
import a.lucky4u.earn.wifimoney.bean.RefreshScratchCard
import a.lucky4u.earn.wifimoney.bean.ScratchItemBean
import a.lucky4u.earn.wifimoney.event.TimeChangeEvent
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.sendUMEvent
import a.lucky4u.earn.wifimoney.showVideoAd
import a.lucky4u.earn.wifimoney.ui.MainActivity
import a.lucky4u.earn.wifimoney.ui.dialog.RuleDialog
import a.lucky4u.earn.wifimoney.utils.CheckTimeUtils
import a.lucky4u.earn.wifimoney.utils.NumberUtils
import a.lucky4u.earn.wifimoney.utils.UrlApi
import a.lucky4u.earn.wifimoney.widget.AutoScrollRecyclerView
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import com.eltetix.statistics.protocol.ProtocolActionEntity
import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.commerce.adhelper.events.AdLoadEvent
import com.eltetix.commerce.adhelper.events.DismissEvent
import com.eltetix.commerce.adhelper.events.FailEvent
import com.eltetix.commerce.adhelper.events.RewardEvent
import com.eltetix.commerce.ads.factory.AdRequest2
import com.eltetix.commerce.ad.wrapper.AdWrapper
import org.freeman.coffee.utils.PreferenceUtils
import org.freeman.coffee.utils.ToastUtils
import org.freeman.coffee.utils.decoration.SpaceItemDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScratchCardFragment : BaseFragment(R.layout.fragment_scratch_card),
    ScratchCardAdapter.CallItemClick {

    companion object {
        /**
         * The flag travels in the arguments bundle and is read back in onActivityCreated; the
         * default false leaves the title bar invisible.
         */
        fun newInstance(isShowTitle: Boolean = false): ScratchCardFragment {
            val args = Bundle()
            args.putBoolean("isShowTitle", isShowTitle)
            val fragment = ScratchCardFragment()
            fragment.arguments = args
            return fragment
        }

        const val INDEX = 0
    }

    override fun setMainView() = 0
    /**
     * Bundle key under which the host activity's simple class name is stored in the ad request;
     * isTargetActivity reads it back with the same key.
     */
    private val ACTIVITY_TAG = "ACTIVITY_TAG"

    /**
     * Passing this as CallItemClick routes card taps to clickItem.
     */
    private val scratchCardAdapter by lazy {
        ScratchCardAdapter(mutableListOf(), this)
    }
    private lateinit var tv_title: AppCompatTextView
    private lateinit var iv_1: AppCompatImageView
    private lateinit var tv_rule: AppCompatTextView
    private lateinit var tv_cash: AppCompatTextView
    private lateinit var tv_coin: AppCompatTextView
    private lateinit var include_title: View
    private lateinit var iv_back: View
    private lateinit var marquee_view: AutoScrollRecyclerView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //加载HeaderView
        val headerView =
            layoutInflater.inflate(R.layout.header_scratch_card, null, false)
        // Every lateinit header view below is found inside this header, so nothing may touch them
        // before this block runs.
        scratchCardAdapter.addHeaderView(headerView)
        include_title = headerView.findViewById(R.id.include_title)
        iv_back = headerView.findViewById(R.id.iv_back)
        tv_title = headerView.findViewById(R.id.tv_title)
        iv_1 = headerView.findViewById(R.id.iv_1)
        tv_rule = headerView.findViewById(R.id.tv_rule)
        tv_cash = headerView.findViewById(R.id.tv_cash)
        tv_coin = headerView.findViewById(R.id.tv_coin)
        marquee_view = headerView.findViewById(R.id.marquee_view)
        //先设置背景为透明
        include_title.setBackgroundColor(Color.TRANSPARENT)
        // Outside ScratchCardActivity the host finishes at once; inside it, the host finishes only
        // when functionBackProxy.finish("1") returns true.
        iv_back.setOnClickListener {
            //判断不是activity，并且back功能被拦截
            if (activity == null || activity !is ScratchCardActivity) {
                activity?.finish()
            } else if ((activity as ScratchCardActivity).functionBackProxy.finish("1")) {
                activity?.finish()
            }
        }
        //判断是否展示标题
        val isShowTitle = arguments?.getBoolean("isShowTitle") ?: false
        // INVISIBLE rather than GONE, so the hidden title bar still keeps its space in the header.
        include_title.visibility = if (isShowTitle) View.VISIBLE else View.INVISIBLE
        tv_title.text = "幸运刮刮卡"
        iv_1.setColorFilter(ContextCompat.getColor(context!!, R.color.black_510909))
        // The layout's root must be a RecyclerView, or this cast throws.
        rootView.let {
            it as RecyclerView
            it.layoutManager = LinearLayoutManager(it.context)
            it.isNestedScrollingEnabled = false
            // The decoration is added only when none exists, so running this setup again on the
            // same list does not double the gaps.
            if (it.itemDecorationCount == 0) {
                it.addItemDecoration(
                    SpaceItemDecoration.Builder(it.context)
                        .setColor(Color.TRANSPARENT)
                        .setSpace(R.dimen.space_12)
                        .build()
                )
            }
            scratchCardAdapter.bindToRecyclerView(it)
            // Only inside MainActivity: its swipeRefresh is enabled only while the list sits at
            // its top, that is, when the list is empty or the first visible child's top is at
            // least 0; after scrolling so that the top is -40 it is disabled.
            activity?.let { mActivity ->
                if (mActivity is MainActivity) {
                    it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            activity?.let { activity ->
                                activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.let { swipe ->
                                    swipe.isEnabled = if (recyclerView.childCount == 0) {
                                        true
                                    } else {
                                        recyclerView.getChildAt(0).top >= 0
                                    }
                                }
                            }
                        }
                    })
                }
            }
        }
        // Registration lasts until onDestroyView, and every subscriber below relies on the header
        // views already found above.
        EventBus.getDefault().register(this)
        initData()
        // With no win info the marquee gets no adapter, though onStart and onStop still start and
        // stop it.
        val winInfo = UserDataProvider.getWinInfo()
        if (winInfo.isNotEmpty()) {
            marquee_view.layoutManager = LinearLayoutManager(this.activity)
            marquee_view.adapter = ScratchCardMarqueeAdapter(winInfo)
        }
        tv_rule.setOnClickListener {
            RuleDialog(
                activity!!,
                UrlApi.URL_SCRATCH_CARD_RULE
            ).show()
        }
        setDataToAdapter()
        // The stored time is replaced only on the first entry of a new day, so page_show is sent
        // at most once per day as judged by isTheSameDay.
        val current = System.currentTimeMillis()
        val lastEnterTime = PreferenceUtils.getValue("TODAY_FIRST_ENTER_SCRATCH_CARD", 0L)
        if (!CheckTimeUtils.isTheSameDay(lastEnterTime, current)) {
            PreferenceUtils.putValue("TODAY_FIRST_ENTER_SCRATCH_CARD", current)
            sendUMEvent(
                ProtocolActionEntity("page_show").setTab("1")
            )
        }
        marquee_view.setPeriod(3000L)
        marquee_view.post(object : Runnable {
            override fun run() {
                // Posted so it runs after layout, when the marquee's measured height is known
                // instead of 0.
                marquee_view.dy = marquee_view.height
            }
        })
    }

    /**
     * Set only on taps of limited cards; noAdCtrl and onVideoAdSkip open the detail screen with
     * it, while unlimited cards pass their own id directly.
     */
    var scratchItemId = "0"

    override fun clickItem(position: Int, scratchItemBean: ScratchItemBean) {
        sendUMEvent(
            ProtocolActionEntity("ScrapingCard")
                .setTab(scratchItemBean.data.cash)
                .setEntry(if (scratchItemBean.maxPlayCount > 0) "1" else "0")
        )
        // maxPlayCount above 0 marks a limited card that goes through the video ad; 0 or less
        // opens the detail screen straight away.
        if (scratchItemBean.maxPlayCount > 0) {
            scratchItemId = scratchItemBean.id
            if (UserDataProvider.isHasAd()) {
                val data = Bundle()
                // The host's class name lets the EventBus handlers ignore ad events started from
                // another activity.
                data.putString(ACTIVITY_TAG, activity?.javaClass?.simpleName)
                val extras = SparseArray<Any>()
                extras.append(FullScreenVideoAdLoader.TYPE_DATA_INT, data)
                AdManager2.getInstance()
                    .load(AppAds.SCRATCH_CARD_VIDEO_TIME_LIMIT_AD, extras)
                (activity as BaseActivity).showProgress()
            } else {
                noAdCtrl(AppAds.SCRATCH_CARD_VIDEO_TIME_LIMIT_AD)
            }
            sendUMEvent(
                ProtocolActionEntity("Card_Click").setEntry("1")
            )
        } else {
            val data = Bundle()
            data.putString("id", scratchItemBean.id)
            openActivity(ScratchCardDetailActivity::class.java, data)
            sendUMEvent(
                ProtocolActionEntity("Card_Click").setEntry("0")
            )
        }
    }

    /**
     * Returns early while no view exists. Both fields are computed from point plus addedCoinCount,
     * so 100 points with 20 added shows a total of 120 and its cash value; with 0 added, the raw
     * point is shown.
     */
    fun initData(addedCoinCount: Float = 0f) {
        view ?: return
        val userBean = UserDataProvider.getUserData()
        tv_coin.text =
            if (addedCoinCount != 0f) {
                userBean.point.plus(addedCoinCount).toString()
            } else {
                userBean.point.toString()
            }
        tv_cash.text = NumberUtils.pointToMoney(userBean.point.plus(addedCoinCount))
    }

    private fun setDataToAdapter() {
        view ?: return
        // When checkLocalTime fails, the adapter keeps whatever it showed before.
        if (CheckTimeUtils.checkLocalTime()) {
            val data = UserDataProvider.getScratchCardList()
            //上次类型
            val lastType = PreferenceUtils.getValue("LAST_SCRATCH_CARD_TYPE", "TYPE_A")
            // Walking from the end keeps removeAt from shifting the indices still to be visited. A
            // limited card is dropped once playCount reaches maxPlayCount (max 3 and played 3 is
            // removed, played 2 stays); an unlimited card is dropped after any play.
            for (i in data.size - 1 downTo 0) {
                    if (data[i].maxPlayCount > 0) {
                        if (data[i].maxPlayCount <= data[i].playCount) {
                            data.removeAt(i)
                        }
                    } else if (data[i].playCount > 0) {
                        data.removeAt(i)
                    }
            }
            //"优先显示上个状态剩余的刮刮卡"
            data.sortBy { if (it.type == lastType) 0 else 1 }
            scratchCardAdapter.data.clear()
            scratchCardAdapter.addData(data)
            scratchCardAdapter.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(refreshScratchCard: RefreshScratchCard) {
        // Rebuilds the list first, then redraws the balance with the event's extra coins.
        setDataToAdapter()
        initData(refreshScratchCard.coinCount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(timeChangeEvent: TimeChangeEvent) {
        // Without a synchronized time the list is emptied, so no card can be tapped until a
        // synchronized event rebuilds it.
        if (timeChangeEvent.isSynchronize) {
            //开始获取信息
            setDataToAdapter()
        } else {
            scratchCardAdapter.data.clear()
            scratchCardAdapter.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadFail(event: FailEvent) {
        when (event.adId) {
            AppAds.SCRATCH_CARD_VIDEO_TIME_LIMIT_AD -> {
                // A failure without a request (no loader, intercepted) cannot name its host, so every
                // host closes its progress.
                if ((event.cachedAd as? AdWrapper)?.let { isTargetActivity(it.requestParam) } != false) {
                    (activity as BaseActivity).closeProgress()
                    ToastUtils.show(context, "网络不稳定，请稍后重试")
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadSuccess(event: AdLoadEvent) {
        when (event.adId) {
            AppAds.SCRATCH_CARD_VIDEO_TIME_LIMIT_AD -> {
                (activity as BaseActivity).closeProgress()
                showAd()
            }
        }
    }

    private fun noAdCtrl(adId: Int) {
        // Only the scratch card ad id opens the detail screen; any other id does nothing.
        when (adId) {
            AppAds.SCRATCH_CARD_VIDEO_TIME_LIMIT_AD -> {
                val data = Bundle()
                data.putString("id", scratchItemId)
                openActivity(ScratchCardDetailActivity::class.java, data)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdSkip(event: DismissEvent) {
        when (event.adId) {
            AppAds.SCRATCH_CARD_VIDEO_TIME_LIMIT_AD -> {
                // For a matching host the detail screen opens when the video is dismissed, whether
                // or not a reward event came first.
                if (isTargetActivity(event.ad.requestParam)) {
                    (activity as BaseActivity).closeProgress()
                    val data = Bundle()
                    data.putString("id", scratchItemId)
                    openActivity(ScratchCardDetailActivity::class.java, data)

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdReward(event: RewardEvent) {
        when (event.adId) {
            AppAds.SCRATCH_CARD_VIDEO_TIME_LIMIT_AD -> {
                // The reward only logs VideoAD_finish, with the request's moduleId as tab and the
                // loader's adId as entry; the detail screen is opened by the dismiss handler.
                if (isTargetActivity(event.ad.requestParam)) {
                    val adPositionId = event.ad.requestParam.moduleId
                    val loaderParam = event.ad.loaderParam
                    val platForm = loaderParam.adId
                    sendUMEvent(
                        ProtocolActionEntity("VideoAD_finish")
                        .setTab(adPositionId.toString())
                        .setEntry(platForm)
                    )
                }
            }
        }
    }

    private fun isTargetActivity(request: AdRequest2): Boolean {
        // tag is null when the request has no bundle under TYPE_DATA_STRING; it then matches only
        // if the fragment has no activity, whose name is also null.
        var tag = request.getExtras().getBundle(FullScreenVideoAdLoader.TYPE_DATA_STRING)
            ?.getString(ACTIVITY_TAG)
        return tag == activity?.javaClass?.simpleName
    }

    private fun showAd() {
        val mAdWrapper =
            AdManager2.getInstance().getAdWrapper(AppAds.SCRATCH_CARD_VIDEO_TIME_LIMIT_AD)
        // A null wrapper means nothing is shown; the cast of originWrapper to AdWrapper throws for
        // any other type.
        mAdWrapper?.let {
            val adWrapper = it.originWrapper as AdWrapper
            if (isTargetActivity(adWrapper.requestParam)) {
                activity?.let {
                    showVideoAd(it, AppAds.SCRATCH_CARD_VIDEO_TIME_LIMIT_AD) { result ->
                        (result as? AdWrapper)?.let { wrapper ->
                            videoEvent(wrapper)
                        }
                    }
                }
            }
        }
    }

    private fun videoEvent(adWrapper: AdWrapper) {
        val adPositionId = adWrapper.requestParam.moduleId
        val loaderParam = adWrapper.loaderParam
        val platForm = loaderParam.adId
        sendUMEvent(
            ProtocolActionEntity("VideoAD_start")
                .setTab(adPositionId.toString())
                .setEntry(platForm)
        )
    }

    override fun onStart() {
        super.onStart()
        // The marquee scrolls only between onStart and onStop.
        marquee_view.start()
    }

    override fun onStop() {
        super.onStop()
        marquee_view.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this no EventBus event reaches the fragment, and the early returns in initData and
        // setDataToAdapter cover calls made once the view is gone.
        scratchCardAdapter.unBind()
        EventBus.getDefault().unregister(this)
    }
}
