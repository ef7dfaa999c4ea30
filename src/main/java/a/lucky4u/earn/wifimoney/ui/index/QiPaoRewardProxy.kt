/*
 * Runs the bubble rewards shown on a WalkProgressViewGroup and the video-ad and lottery flow
 * behind them, for one Activity. Per-item counters are loaded from UserDataProvider as a TreeMap
 * of QiPaoMark keyed by item id. They are matched with LotteryItem rows from DbController, changed
 * as bubbles are placed or collected, and written back. initQiPao restores saved bubbles and
 * starts a four-minute timer chain that adds one bubble per tick while free positions remain. Ad
 * events arrive through EventBus, filtered on the videoAdId stored by getAdAndShow, and lead to
 * getLottery, whose result is shown in a dialog and handed to clickNext.
 */
package a.lucky4u.earn.wifimoney.ui.index

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import a.earn.network.utils.LogUtil
import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.isRedPackage
import a.lucky4u.earn.wifimoney.showVideoAd
import a.lucky4u.earn.wifimoney.bean.LotteryItem
import a.lucky4u.earn.wifimoney.bean.LotteryResultBean
import a.lucky4u.earn.wifimoney.bean.QiPaoMark
import a.lucky4u.earn.wifimoney.callback.ClickReward
import a.lucky4u.earn.wifimoney.dao.DbController
import a.lucky4u.earn.wifimoney.event.RefreshNotification
import a.lucky4u.earn.wifimoney.event.RefreshUserData
import a.lucky4u.earn.wifimoney.initializer.MainProcessInitializer
import a.lucky4u.earn.wifimoney.mvp.GameModel
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.ui.dialog.GaoJiSignInDialog
import a.lucky4u.earn.wifimoney.ui.dialog.LoadingDialog
import a.lucky4u.earn.wifimoney.ui.dialog.RewardVideoResultDialog
import a.lucky4u.earn.wifimoney.ui.functionback.IActivityProxy
import a.lucky4u.earn.wifimoney.ui.game.luckyPan.NewV3NetCallBack
import a.lucky4u.earn.wifimoney.utils.CheckTimeUtils
import a.lucky4u.earn.wifimoney.widget.walkprogress.CoinClickListener
import a.lucky4u.earn.wifimoney.widget.walkprogress.WalkProgressViewGroup

import android.app.Activity
import android.text.TextUtils

import com.eltetix.commerce.adhelper.events.AdDislikeEvent
import com.eltetix.commerce.adhelper.events.AdLoadEvent
import com.eltetix.commerce.adhelper.events.ClickEvent
import com.eltetix.commerce.adhelper.events.DismissEvent
import com.eltetix.commerce.adhelper.events.FailEvent
import com.eltetix.commerce.adhelper.events.RewardEvent

import java.lang.ref.WeakReference
import java.util.Random
import java.util.TreeMap
import java.util.concurrent.TimeUnit

import org.freeman.coffee.utils.PreferenceUtils.getLong
import org.freeman.coffee.utils.PreferenceUtils.saveLong
import org.freeman.coffee.utils.QDToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 气泡广告
 */
class QiPaoRewardProxy(act: Activity, walkProgressViewGroup: WalkProgressViewGroup, val getLotteryQiPao : (Int, Int) -> Unit /*气泡签到*/)
    : IActivityProxy {

    /**
     * Shared with AdShowTimeoutObserver and AdShowToastObserver, which dismiss it and reset it to
     * null; the ad handlers below treat null as no loading dialog open.
     */
    internal var loadingRewardDialog: LoadingRewardDialog? = null
    private val TAG = "QiPaoRewardProxy"

    /**
     * 4 × 60 × 1000 = 240000 ms between automatic bubble additions.
     */
    private val qiPaoIntervalTime = 1000 * 60 * 4L // 4分钟

    /**
     * Spinner shown by getLottery while the request runs and dismissed in onResult.
     */
    private val loginPd = LoadingDialog(act)
    /**
     * Holds the refill timer and lottery subscriptions so destroy can cancel them with one
     * clear().
     */
    private var composite = CompositeDisposable()
    /**
     * The Activity and the view group are held weakly; uses go through get(), and most skip their
     * work when the reference has been cleared.
     */
    private val activity = WeakReference(act)

    private val walkProgressViewGroup: WeakReference<WalkProgressViewGroup> = WeakReference(walkProgressViewGroup)

    /**
     * Only TYPE_RED_PACKAGE changes the result dialog in getLottery. getAdAndShow sets it.
     */
    private var type = TYPE_NUMBER
    /**
     * Receives the award text after each lottery result; null until getAdAndShow sets it.
     */
    private var clickNext: ClickReward? = null

    /**
     * Handle of the single pending refill timer; createCountDown disposes it before scheduling a
     * new one.
     */
    private var countDownDisposable: Disposable? = null//添加气泡定时器

    private var videoAdId: Int = -1
    private var activityId: Int = -1

    override fun create() {
        EventBus.getDefault().register(this)//注册订阅消息
    }

    /**
     * 设置气泡点击监听
     */
    private fun setCoinClickListener(position: Int) {
        // A click on the bubble at position parses its id string to Int and forwards it, with
        // adJs, to the getLotteryQiPao constructor callback. The isRedPackage flag is not used. A
        // non-numeric id is caught and only printed.
        val walkProgressViewGroup = walkProgressViewGroup.get()
        walkProgressViewGroup?.setQiPaoClickListener(position, object : CoinClickListener {
            override fun coinClickListener(adJs: Int, id: String, isRedPackage: Boolean) {
                try{
                    getLotteryQiPao.invoke(id.toInt(),adJs)
                }catch (e: java.lang.Exception){
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * 点击气泡后刷新气泡状态
     */
    fun refreshCoin(adJs: Int, id: Int) {
        // Removes the bubble at index adJs, then moves one unit from showCount into todayCount for
        // that item, flooring showCount at 0: showCount 1 and todayCount 2 become 0 and 3.
        LogUtil.e(TAG, "refreshCoin")
        val walkProgressViewGroup = walkProgressViewGroup.get()

        walkProgressViewGroup?.dismissCoin(adJs) {

        }

        val mainActivity = activity.get()

        mainActivity?.let {
            val maps = UserDataProvider.getQiPaoMark(it)


            // An id missing from the saved map leaves the counters, the timer and the notification
            // untouched.
            maps[id.toString()]?.let { mark ->
                mark.showCount = if (mark.showCount - 1 > 0) mark.showCount - 1 else 0
                mark.todayCount = mark.todayCount + 1

                // The map is changed in place and written back whole, so the next read by any
                // method sees the new counts.
                UserDataProvider.putQiPaoMark(maps)
                // A position is now free, so this restarts the four-minute refill chain.
                checkHasPositionAddCoin()

                EventBus.getDefault().post(RefreshNotification())
            }
        }

    }

    /**
     * Rebuilds the bubbles from saved counters: it clears every shown bubble and re-shows each
     * item once per unit of showCount in the first free position. With isAddQiPao, when nothing
     * was restored and no bubble was created today, six new ones are created. It ends by starting
     * the refill chain.
     */
    fun initQiPao(isAddQiPao: Boolean = false) {
        val walkProgressViewGroup = walkProgressViewGroup.get()

        walkProgressViewGroup?.let { walkProgressViewGroup ->
            //删除动画气泡
            for (i in 0 until walkProgressViewGroup.getCoinSize()) {
                // Clearing first keeps the restore below from adding bubbles on top of ones
                // already on screen, since it re-adds showCount bubbles per item.
                walkProgressViewGroup.dismissCoin(i, false) {

                }
            }

            val mainActivity = activity.get()
            mainActivity?.let {
                val maps = UserDataProvider.getQiPaoMark(it)

                // The restore runs only when the device clock is on the same day as
                // UserDataProvider.systemTime and at most five minutes behind it. With systemTime
                // 10:00:00, a device time of 9:57 passes (9:57 + 5 min ≥ 10:00). A device time of
                // 9:54 fails, and only the else branch logs.
                if (maps.size == 0) {
                    LogUtil.e(TAG, "qiPaoMark size = " + maps.size)
                } else if (CheckTimeUtils.isTheSameDay(System.currentTimeMillis(), UserDataProvider.systemTime) && System.currentTimeMillis() + 1000 * 60 * 5 - UserDataProvider.systemTime >= 0) {

                    if (maps.isEmpty()) {
                        LogUtil.e(TAG, "qiPaoMark.isEmpty()")
                    } else {
                        var isAddPao = false
                        val keys = maps.keys
                        keys.forEach { key ->
                            if (maps[key]!!.showCount != 0) {
                                // Each unit of showCount is one bubble that was on screen. If
                                // positions run out or the item has no database row, the remaining
                                // units are not shown, and showCount is left as it is.
                                for (i in 0 until maps[key]!!.showCount) {
                                    //没有展示的position
                                    val positions = walkProgressViewGroup.getNotShowPosition()

                                    //数据库中的数据
                                    val item = DbController.getInstance(it).searchById(maps[key]!!.id)

                                    if (!positions.isEmpty() && item != null) {
                                        val position = positions[0]

                                        // An empty first-award text is shown as "?", the same
                                        // label the question bubbles use.
                                        val content = if (TextUtils.isEmpty(item.awards[0].content)) "?" else item.awards[0].content

                                        //add
                                        walkProgressViewGroup.showQiPaoCoin(position, content, item.id.toString(), isRedPackage(item))

                                        setCoinClickListener(position)
                                        isAddPao = true
                                    }
                                }
                            }
                        }
                        //新增一次添加新气泡
                        if (isAddQiPao) {
                            // LAST_TIME_CREATE_QIPAO is written by each create*QiPao method; a
                            // stored 0 (nothing created yet) is not the same day, so creation is
                            // allowed.
                            val lastTime = getLong("LAST_TIME_CREATE_QIPAO", 0L) ?: 0L
                            val oo = CheckTimeUtils.isTheSameDay(System.currentTimeMillis(), lastTime)
                            LogUtil.e(TAG, "lastTime -> $lastTime  ,  oo -> $oo")
                            // Each createQiPao call takes one free position; once positions run
                            // out it returns early, so fewer than six may appear.
                            if (!isAddPao && !oo) {
                                repeat(6){
                                    createQiPao()
                                }
                            }
                        }
                        // Restarts the refill chain whenever a restore ran, even if no bubble was
                        // added.
                        checkHasPositionAddCoin()
                    }
                } else {
                    LogUtil.e(TAG, "timestamp not synchronized + " + (System.currentTimeMillis() - UserDataProvider.systemTime < 0) + "+\n" +
                                    "currentTime : " + System.currentTimeMillis() + " , systemTime : " + UserDataProvider.systemTime
                    )
                }
            }
        }

    }

    /**
     * 检测是否应该添加气泡
     */
    private fun checkHasPositionAddCoin() {
        // Keeps the refill chain going: while a position is free, it schedules a timer that
        // creates a bubble and then calls this method again. The chain stops by itself when the
        // view is full or the view group is gone.
        LogUtil.e(TAG, "checkHasPositionAddCoin")
        val notShowPosition = walkProgressViewGroup.get()?.getNotShowPosition()

        notShowPosition?.let {
            if (it.size == 0) {
                LogUtil.e(TAG, "notShowPosition")
            } else {
                createCountDown {
                    checkHasPositionAddCoin()
                }
            }
        }
    }


    //气泡定时器
    private fun createCountDown(end: () -> Unit) {
        // Disposing any pending timer first means repeated calls from refreshCoin, initQiPao or
        // the chain itself never leave two timers adding bubbles.
        if (countDownDisposable != null && !countDownDisposable!!.isDisposed) {
            countDownDisposable!!.dispose()
        }
        // Fires once after 240000 ms on the main thread, where the view is touched; end runs after
        // the bubble is created, so the next check sees the new occupancy.
        countDownDisposable = Observable.timer(qiPaoIntervalTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    createQiPao()
                    end.invoke()
                }

        // Also held by composite, so destroy cancels a pending tick.
        composite.add(countDownDisposable!!)
    }

    /**
     * 创建气泡
     */
    private fun createQiPao() {
        // Adds at most one bubble, at the first free position. It returns when the view group is
        // gone or full. Otherwise it sorts saved items into red-packet, question and value
        // categories and picks one category that still has quota.
        val walkProgressViewGroup = walkProgressViewGroup.get()

        walkProgressViewGroup?.let { viewGroup ->
            val notShowPosition = viewGroup.getNotShowPosition()

            notShowPosition?.let {
                if (it.isEmpty()) {
                    LogUtil.e(TAG, "not position add qipao")
                    // Because let is inline, this return leaves createQiPao itself; it guarantees
                    // notShowPosition[0] below is valid.
                    return
                }
            }
        } ?: return

        val mainActivity = activity.get()
        mainActivity?.let {
            val keys = UserDataProvider.getQiPaoMark(it)

            //各类气泡是否还能创建
            var isExistRedPackage = false
            var isExistQuestion = false
            var isExistCash = false

            // An item counts as red-packet when its database row says so; otherwise it is a
            // question item when its saved content is empty, and otherwise a value item. A
            // category is open when some item has maxCount > showCount + todayCount; for example,
            // maxCount 5, showCount 1 and todayCount 3 give 5 > 4, so it is open.
            keys.keys.forEach { key ->
                //现在从数据库中查找
                val item = DbController.getInstance(it).searchById(key.toInt())
                val qiPaoMark = keys[key]

                if (item != null && isRedPackage(item)) { //红包
                    qiPaoMark?.let { mark ->
                        if (mark.maxCount > mark.showCount + mark.todayCount) {
                            isExistRedPackage = true
                        }
                    }
                } else if (TextUtils.isEmpty(qiPaoMark?.content)) { //问号
                    qiPaoMark?.let { mark ->
                        if (mark.maxCount > mark.showCount + mark.todayCount) {
                            isExistQuestion = true
                        }
                    }
                } else { //数值
                    qiPaoMark?.let { mark ->
                        if (mark.maxCount > mark.showCount + mark.todayCount) {
                            isExistCash = true
                        }
                    }
                }
            }

            // Read again here; it is non-empty because the same view group reported a free
            // position above on this thread.
            val notShowPosition = walkProgressViewGroup!!.getNotShowPosition()

            // With exactly one open category, that category is created directly; with two or
            // three, selectQiPao draws at random. With none, nothing is added, but the refresh
            // event is still posted.
            if (isExistCash && !isExistQuestion && !isExistRedPackage) {
                createValueQiPao(notShowPosition[0], keys)
            } else if (!isExistCash && isExistQuestion && !isExistRedPackage) {
                // createQuestionQiPao applies its own filter, which also requires a database row
                // that is not a red packet, so an open question flag that came from an item with
                // no row may still add nothing.
                createQuestionQiPao(notShowPosition[0], keys)
            } else if (!isExistCash && !isExistQuestion && isExistRedPackage) {
                createRedPackageQiPao(notShowPosition[0], keys)
            } else if (isExistCash || isExistQuestion || isExistRedPackage) {
                selectQiPao(notShowPosition, keys, isExistCash, isExistQuestion, isExistRedPackage)
            }

            EventBus.getDefault().post(RefreshNotification())
        }
    }

    /**
     * 随机选择气泡
     */
    private fun selectQiPao(notShowPosition: ArrayList<Int>, keys: TreeMap<String, QiPaoMark>, isCash: Boolean, isQuestion: Boolean, isRedPackage: Boolean) {

        // A draw in a closed category's range recurses for a fresh draw. For example, with only
        // questions open, draws of 12 or 55 repeat until one lands in 80 to 99. Callers pass at
        // least one true flag, so the recursion ends.
        val result = Random().nextInt(100)
        LogUtil.e(TAG, "数值[0 , 40)，红包[40 , 80)，问号[80 , 100) : result -> " + result)
        if (result in 0..39) { //数值
            if (isCash)
                createValueQiPao(notShowPosition[0], keys)
            else
                selectQiPao(notShowPosition, keys, isCash, isQuestion, isRedPackage)
        } else if (result in 40..79) { //红包
            if (isRedPackage)
                createRedPackageQiPao(notShowPosition[0], keys)
            else
                selectQiPao(notShowPosition, keys, isCash, isQuestion, isRedPackage)
        } else if (result in 80..99) { //问号
            if (isQuestion)
                createQuestionQiPao(notShowPosition[0], keys)
            else
                selectQiPao(notShowPosition, keys, isCash, isQuestion, isRedPackage)
        }
    }

    //红包气泡
    private fun createRedPackageQiPao(position: Int, maps: TreeMap<String, QiPaoMark>) {
        // Uses the last red-packet item met in key order, not a random one; TreeMap<String> orders
        // keys as text, so of "12" and "7" the item used is "7". It does not recheck that item's
        // own maxCount.
        LogUtil.e(TAG, "createRedPackageQiPao")

        val mainActivity = activity.get()

        mainActivity?.let {
            var item: LotteryItem? = null

            maps.keys.forEach { key ->
                //现在从数据库中查找
                val mlt = DbController.getInstance(it).searchById(key.toInt())

                if (mlt != null && a.lucky4u.earn.wifimoney.isRedPackage(mlt)) {
                    item = mlt
                }
            }

            if (item == null) {
                LogUtil.e(TAG, "RedPackageQiPao is empty")
            } else {
                val id = item!!.id
                val mark = maps[id.toString()]

                // Relies on each map key being its mark's id as text. The extra showCount unit is
                // what initQiPao later uses to restore this bubble.
                val showCount = mark!!.showCount
                mark.showCount = showCount + 1

                // A missing or empty award list gives an empty label.
                walkProgressViewGroup.get()?.showQiPaoCoin(
                        position, if (item!!.awards != null && item!!.awards.isNotEmpty()) item!!.awards[0].content
                                ?: "" else "", item!!.id.toString(), a.lucky4u.earn.wifimoney.isRedPackage(item!!)
                )

                //add listener
                setCoinClickListener(position)
                //保存数据
                UserDataProvider.putQiPaoMark(maps)
                //设置创建气泡时间
                saveLong("LAST_TIME_CREATE_QIPAO", System.currentTimeMillis())
            }
        }
    }

    /**
     * 问号气泡
     */

    private fun createQuestionQiPao(position: Int, maps: TreeMap<String, QiPaoMark>) {
        // Collects open question items (empty saved content, a database row that is not a red
        // packet, remaining quota), shuffles them and shows the first one. Its label is the first
        // award text, or "?" when there is none.
        val mainActivity = activity.get()
        mainActivity?.let { act ->
            LogUtil.e(TAG, "createQuestionQiPao   ")
            //选择一个问号气泡
            val questionQiPao = ArrayList<Int>()

            maps.keys.forEach {
                val mlt = DbController.getInstance(act).searchById(it.toInt())
                val qiPaoMark = maps[it]
                qiPaoMark?.let { mark ->
                    if (TextUtils.isEmpty(mark.content) && mlt != null && !a.lucky4u.earn.wifimoney.isRedPackage(mlt)) {
                        if (mark.maxCount > mark.showCount + mark.todayCount)
                            questionQiPao.add(mark.id)
                    }
                }
            }

            if (questionQiPao.isEmpty()) {
                LogUtil.e(TAG, "questionQiPao is Empty")
            } else {
                //随机选择一个气泡
                questionQiPao.shuffle()
                // The shuffle and then index 0 give each candidate an equal chance.
                val id = questionQiPao[0]

                //添加气泡
                val item = DbController.getInstance(act).searchById(id)

                if (item != null) {
                    val mark = maps[id.toString()]

                    mark!!.showCount = mark.showCount + 1

                    walkProgressViewGroup.get()?.showQiPaoCoin(
                            position, if (item.awards != null && item.awards.isNotEmpty()) item.awards[0].content
                                    ?: "?" else "?", item.id.toString(), isRedPackage(item)
                    )

                    //add listener
                    setCoinClickListener(position)
                    //保存数据
                    UserDataProvider.putQiPaoMark(maps)
                    //设置创建气泡时间
                    saveLong("LAST_TIME_CREATE_QIPAO", System.currentTimeMillis())
                }
            }
        }

    }

    //现金气泡
    private fun createValueQiPao(position: Int, maps: TreeMap<String, QiPaoMark>) {
        // Collects open value items (non-empty saved content, remaining quota, not a red-packet
        // row), picks one at random and shows it with its first award text.
        LogUtil.e(TAG, "createValueQiPao")
        //选择一个现金气泡
        val valueQiPao = ArrayList<Int>()
        maps.keys.forEach {
            val qiPaoMark = maps[it]

            qiPaoMark?.let { mark ->
                val mlt = activity.get()?.let { act -> DbController.getInstance(act).searchById(it.toInt()) }
                if (!TextUtils.isEmpty(mark.content) && mark.maxCount > mark.showCount + mark.todayCount && !(mlt != null && isRedPackage(mlt))) {
                    valueQiPao.add(mark.id)
                }
            }
        }

        //随机选择一个气泡
        if (!valueQiPao.isEmpty()) {
            valueQiPao.shuffle()
            val id = valueQiPao[0]

            val mainActivity = activity.get()

            if (mainActivity != null) {
                val mlt = DbController.getInstance(mainActivity).searchById(id)

                if (mlt != null) {
                    val mark = maps[id.toString()]

                    mark!!.showCount = mark.showCount + 1
                    walkProgressViewGroup.get()?.showQiPaoCoin(
                            position, mlt.awards[0].content, mlt.id.toString(), isRedPackage(mlt)
                    )

                    //add listener
                    setCoinClickListener(position)
                    //保存数据
                    UserDataProvider.putQiPaoMark(maps)
                    //设置创建气泡时间
                    saveLong("LAST_TIME_CREATE_QIPAO", System.currentTimeMillis())
                }
            }
        }
    }

    /**
     * The lottery is requested straight away; the ad handlers filter on the stored videoAdId.
     */
    fun getAdAndShow(videoAdId: Int, activityId: Int, type: String, clickNext: ClickReward) {
        // These values persist until the next call, so later ad events and lottery requests reuse
        // this videoAdId, activityId, type and clickNext.
        this.videoAdId = videoAdId
        this.activityId = activityId
        this.type = type
        this.clickNext = clickNext
        getLottery(activityId)

    }

    /**
     * Dismisses the loading dialog for this ad but keeps the reference, so later handlers still
     * see a non-null dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeAd(event: AdDislikeEvent) {
        if (event.adId == videoAdId && loadingRewardDialog != null) {
            loadingRewardDialog!!.dismiss()
        }
    }

    /**
     * 广告加载失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadFail(event: FailEvent) {
        // Shows a failure toast, then closes the loading dialog no sooner than minTime after it
        // appeared. With minTime 2000, a dialog shown 500 ms ago closes after a further 1500 ms
        // timer, and one shown 2500 ms ago closes now.
        if (event.adId == videoAdId) {
            QDToast.Toast(activity.get(), activity.get()?.getString(R.string.getting_reward_fail))
            if (loadingRewardDialog != null) {
                loadingRewardDialog!!.let { dialog ->
                    if (System.currentTimeMillis() - dialog.showTime > dialog.minTime) {
                        dialog.dismiss()
                        loadingRewardDialog = null
                    } else {
                        val oo = Observable.timer(
                                dialog.minTime - (System.currentTimeMillis() - dialog.showTime),
                                TimeUnit.MILLISECONDS
                        )
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    dialog.dismiss()
                                    loadingRewardDialog = null
                                }
                        // The delay timer is held by the dialog's own composite, not the proxy's,
                        // so destroy does not cancel it.
                        dialog.composite.add(oo)
                    }
                }
            }
        }
    }

    private fun noAdCtrl(videoAdId: Int) {
        if (videoAdId == this.videoAdId && loadingRewardDialog != null) {
            loadingRewardDialog!!.let { dialog ->
                if (System.currentTimeMillis() - dialog.showTime > dialog.minTime) {
                    loadingRewardDialog!!.dismiss()
                    loadingRewardDialog = null
                } else {
                    val oo = Observable.timer(
                            dialog.minTime - (System.currentTimeMillis() - dialog.showTime),
                            TimeUnit.MILLISECONDS
                    )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                dialog.dismiss()
                                loadingRewardDialog = null
                            }
                    dialog.composite.add(oo)
                }
            }
        }

        if (videoAdId == this.videoAdId) {
            getLottery(activityId)
        }
    }

    /**
     * 广告加载成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadSuccess(event: AdLoadEvent) {
        // Follows the same minTime rule as a load failure, but the close is followed by the reward
        // toast and showAd, so the video starts only after the dialog has been visible for
        // minTime. With no loading dialog open, the event is ignored and no ad is shown.
        if (event.adId == videoAdId) {
            loadingRewardDialog?.let { dialog ->
                if (System.currentTimeMillis() - dialog.showTime > dialog.minTime) {
                    dialog.dismiss()
                    MainProcessInitializer.showVideoToast("正在领取奖励，请勿退出")
                    loadingRewardDialog = null
                    showAd()
                } else {
                    val oo = Observable.timer(
                            dialog.minTime - (System.currentTimeMillis() - dialog.showTime),
                            TimeUnit.MILLISECONDS
                    )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                MainProcessInitializer.showVideoToast("正在领取奖励，请勿退出")
                                dialog.dismiss()
                                loadingRewardDialog = null
                                showAd()
                            }
                    dialog.composite.add(oo)
                }
            }
        }
    }

    /**
     * Plays the ad stored in videoAdId on the live Activity; the completion lambda is empty, so
     * the reward flow continues from onVideoAdDismiss.
     */
    internal fun showAd() {

        LogUtil.e(TAG, "showAd")

        activity.get()?.let {

            a.lucky4u.earn.wifimoney.showVideoAd(it, videoAdId) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdReward(event: RewardEvent) {
        if (event.adId == videoAdId) {
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfoAdClick(event: ClickEvent) {
        if (event.adId == videoAdId) {
            // A click on this ad closes a visible loading dialog without clearing the reference.
            if (loadingRewardDialog != null && loadingRewardDialog!!.isShowing) {
                loadingRewardDialog!!.dismiss()
            }
        }
    }

    /**
     * 广告被关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdDismiss(event: DismissEvent) {
        // Closing the ad triggers a lottery request for the stored activityId, in addition to the
        // one getAdAndShow already makes.
        if (event.adId == videoAdId) {
            getLottery(activityId)
        }
    }

    /**
     * 抽奖
     */
    internal fun getLottery(activityId: Int) {

        // Shows the spinner and requests the lottery for activityId through GameModel. On a result
        // it dismisses the spinner and posts RefreshUserData. It shows the first award text, or
        // "0" when the list is empty, in GaoJiSignInDialog for the red-packet type and in
        // RewardVideoResultDialog otherwise. It then passes the same text to clickNext.
        loginPd.show()


        val mo = GameModel().getLottery(activityId)
        mo?.subscribe(object : NewV3NetCallBack<LotteryResultBean>(LotteryResultBean::class.java) {
            override fun onResult(lotteryResultBean: LotteryResultBean?) {
                loginPd.dismiss()
                EventBus.getDefault().post(RefreshUserData())
                lotteryResultBean?.let {
                    // The dialog needs a live Activity, but clickNext is still called when the
                    // Activity is gone; a null result skips both.
                    activity.get()?.let { activity ->
                        if (type == TYPE_RED_PACKAGE) { //红包金额
                            GaoJiSignInDialog(activity, if (it.awards.isEmpty()) "0" else (it.awards[0] as LotteryResultBean.Award).content).show()
                        } else { //气泡金额
                            RewardVideoResultDialog(activity, if (it.awards.isEmpty()) "0" else (it.awards[0] as LotteryResultBean.Award).content).show()
                        }
                    }
                    clickNext?.clickNext(if (it.awards.isEmpty()) "0" else (it.awards[0] as LotteryResultBean.Award).content)
                }
            }

            override fun onSubscribe(d: Disposable) {
                // Registering the request in composite lets destroy cancel a lottery that is still
                // in flight.
                composite.add(d)
            }



        })
    }

    override fun resume() {

    }

    override fun stop() {

    }

    /**
     * clear() disposes the refill timer and any lottery request while leaving composite usable,
     * then stops EventBus delivery to the handlers above.
     */
    override fun destroy() {
        composite.clear()
        EventBus.getDefault().unregister(this)
    }

    /**
     * getLottery and AdShowToastObserver compare only against TYPE_RED_PACKAGE; any other value
     * gets the general reward handling.
     */
    companion object {
        val TYPE_RED_PACKAGE = "TYPE_RED_PACEAGE"
        val TYPE_NUMBER = "TYPE_NUMBER"
        val TYPE_QUESTION = "TYPE_QUESTION"


    }
}
