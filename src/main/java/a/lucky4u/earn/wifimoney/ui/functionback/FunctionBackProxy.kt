/*
 * Decides, when the user backs out of a game screen or quits the app, whether to show a red-packet
 * reward dialog, post a function-back prompt on EventBus, or let the exit go ahead, and then runs
 * the rewarded-video and lottery flow behind that dialog. finish() reads the lists from
 * UserDataProvider and per-type timestamps from SPUtils, then hands off to selectRedPackage or
 * selectQuit. Accepting the dialog either requests the back reward video through AdManager2 or,
 * with no ads, draws a lottery directly. The ad's load, reward and dismiss events come back
 * through EventBus subscribers that first check the request came from this activity's class. The
 * owner must call create before any of this, so the subscribers are registered, and destroy
 * afterwards.
 */
package a.lucky4u.earn.wifimoney.ui.functionback

import a.earn.network.utils.LogUtil
import a.lucky4u.earn.wifimoney.WiFiMoneyApplication
import a.lucky4u.earn.wifimoney.ads.AppAds
import a.lucky4u.earn.wifimoney.base.BaseActivity
import a.lucky4u.earn.wifimoney.bean.BackRedPackageBean
import a.lucky4u.earn.wifimoney.bean.FunctionBackBean
import a.lucky4u.earn.wifimoney.callback.ClickNext
import a.lucky4u.earn.wifimoney.mvp.GameModel
import a.lucky4u.earn.wifimoney.provider.LotteryProvider
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.sendUMEvent
import a.lucky4u.earn.wifimoney.showVideoAd
import a.lucky4u.earn.wifimoney.ui.dialog.RewardVideoResultDialog
import a.lucky4u.earn.wifimoney.ui.game.luckyPan.LuckPanLotteryCallBack
import android.text.TextUtils
import android.util.SparseArray
import com.eltetix.statistics.protocol.ProtocolActionEntity
import com.eltetix.commerce.ad.wrapper.AdWrapper
import com.eltetix.commerce.ads.factory.AdRequest2
import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.commerce.adhelper.events.AdLoadEvent
import com.eltetix.commerce.adhelper.events.DismissEvent
import com.eltetix.commerce.adhelper.events.FailEvent
import com.eltetix.commerce.adhelper.events.RewardEvent
import java.lang.ref.WeakReference
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.freeman.coffee.utils.SPUtils
import org.freeman.coffee.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds its activity only weakly, so steps that touch the screen read activity.get() and skip
 * their UI work when it returns null.
 */
class FunctionBackProxy(activity: BaseActivity) : IActivityProxy {
    companion object {
        //      0 是幸运转盘，1 是刮刮乐，2 是成语答题,-1 是 退出App 的时候提醒
        const val TYPE_ENTER_LUCK_PAN = "0"
        const val TYPE_ENTER_SCRATCH_CARD = "1"
        const val TYPE_ENTER_IDIOM_GAME = "2"
        /**
         * Only this type has no LAST_BACK_* timestamp key, so finish() leaves its lastTime at -1
         * and selectQuit never stores a time for it.
         */
        const val TYPE_QUIT_APP = "-1"
    }

    private val TAG = "backproxy"
    /**
     * Collects the lottery subscriptions made in noAdCtrl and onVideoAdDismiss so that destroy can
     * cancel them together.
     */
    private var composite: CompositeDisposable = CompositeDisposable()
    private val mainModel: GameModel = GameModel()
    private val activity: WeakReference<BaseActivity> = WeakReference(activity)
    /**
     * Set by selectRedPackage to the red package whose dialog was opened; the lottery success
     * callbacks read its quit type to pick the GET_RP_TIME_* counter, and while it is null no
     * counter is increased.
     */
    private var backRedPackage: BackRedPackageBean? = null

    /**
     * Must run before any ad is requested, otherwise the EventBus subscribers below never receive
     * the ad events.
     */
    override fun create() {
        EventBus.getDefault().register(this)
    }

    override fun resume() {

    }

    override fun stop() {

    }

    /**
     *@param quitType :用户点击了退出按钮，当前所在的类型
     * @return：boolean：弹出红包弹框时返回false，否则返回true
     */
    fun finish(quitType: String): Boolean {
        // Returns false only when selectRedPackage opens the dialog; every other path, including a
        // throttled or suppressed prompt, returns true.
        val backFunctionList = UserDataProvider.getFunctionBackData()
        val currentRedPackage = UserDataProvider.getBackRedPackage().find { quitType == it.quit }
        if (backFunctionList.isEmpty() || currentRedPackage == null) {
            // Here no red package matches this type: the first matching entry that has a
            // stored-time key goes to selectQuit, whose result is ignored, and entries of type -1
            // are skipped.
            if (backFunctionList.isNotEmpty()) {
                backFunctionList.forEach {
                    if (quitType == it.quit) {
                        var lastTime: Long = -1
                        when (it.quit) {
                            TYPE_ENTER_LUCK_PAN -> {
                                // Stored times default to 0, so for a type never prompted before
                                // nowTime - lastTime is the whole epoch time and passes the
                                // interval check.
                                lastTime = SPUtils.getLong("LAST_BACK_LUCK_PAN_TIME", 0L)
                            }
                            TYPE_ENTER_SCRATCH_CARD -> {
                                lastTime = SPUtils.getLong("LAST_BACK_SCRATCH_CARD_TIME", 0L)
                            }
                            TYPE_ENTER_IDIOM_GAME -> {
                                lastTime = SPUtils.getLong("LAST_BACK_IDIOM_GAME_TIME", 0L)
                            }
                        }
                        if (lastTime == -1L) {
                            return@forEach
                        }
                        selectQuit(it, lastTime)
                        return true
                    }
                }
                return true
            } else {
                // With an empty function-back list only the red package can show, and any
                // exception from its checks falls back to letting the exit proceed.
                return try {
                    if (currentRedPackage != null && isCanShowRedPackage()) {
                        selectRedPackage(currentRedPackage)
                    } else {
                        true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    true
                }
            }
        }
        // A red package exists but no function-back entry matches: show the red package if the
        // daily cap allows, otherwise let the exit proceed.
        val currentQuitData = backFunctionList.find {
            quitType == it.quit
        } ?: return if (isCanShowRedPackage()) selectRedPackage(currentRedPackage) else true
        //拿到弹框储存时间后进行一次判断
        var lastTime: Long = -1
        when (currentQuitData.quit) {
            TYPE_ENTER_LUCK_PAN -> {
                lastTime = SPUtils.getLong("LAST_BACK_LUCK_PAN_TIME", 0L)
            }
            TYPE_ENTER_SCRATCH_CARD -> {
                lastTime = SPUtils.getLong("LAST_BACK_SCRATCH_CARD_TIME", 0L)
            }
            TYPE_ENTER_IDIOM_GAME -> {
                lastTime = SPUtils.getLong("LAST_BACK_IDIOM_GAME_TIME", 0L)
            }
        }
        // Intervals are in minutes: interval 5 gives 5 * 60 * 1000 = 300000 ms, so a red package
        // last taken 400000 ms ago passes.
        val spaceTimeInterval: Float = currentRedPackage.interval.toFloat() * 60 * 1000F
        val nowTime = System.currentTimeMillis()
        // The red package wins only if its own interval, the daily cap and the function-back
        // interval all pass; if any fails, selectQuit decides by its own interval and the exit
        // still returns true.
        if (((nowTime - currentRedPackage.lastGetTime) > spaceTimeInterval) && isCanShowRedPackage()
            && ((nowTime - lastTime) > currentQuitData.interval.toFloat() * 60 * 1000F)
        ) {
            return selectRedPackage(currentRedPackage)
        }
        selectQuit(currentQuitData, lastTime)
        return true
    }

    /**
     * Sums todayTime over every red package entry, not just the current type, and compares it with
     * the back lottery's per-day maximum: counts 2 and 1 give 3, under a maximum of 5, so it
     * returns true. A missing lottery config or any exception yields false.
     */
    private fun isCanShowRedPackage(): Boolean {
        var canShow = false
        try {
            val luckyPanLottery = LotteryProvider.INSTANCE.getBackRedPackageLottery(activity.get())
            if (luckyPanLottery != null) {
                val currentLookTime =
                    UserDataProvider.getBackRedPackage().fold(0) { acc, next -> acc + next.todayTime }
                canShow = currentLookTime < luckyPanLottery.max_lottery_count_per_day
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return canShow
    }

    /**
     * Rechecks the red-package interval so callers that reach it without that check still respect
     * it. When the interval has passed it opens the dialog, stamps the per-type LAST_RP_TIME_* key
     * and remembers the bean, returning false so the exit is held; otherwise it returns true.
     */
    private fun selectRedPackage(bean: BackRedPackageBean): Boolean {
        val spaceTimeInterval: Float = bean.interval.toFloat() * 60 * 1000F
        val nowTime = System.currentTimeMillis()
        if ((nowTime - bean.lastGetTime) > spaceTimeInterval) {
            getRedPackage()
            when (bean.quit) {
                TYPE_ENTER_LUCK_PAN -> {
                    SPUtils.putLong("LAST_RP_TIME_LUCK_PAN", nowTime)
                }
                TYPE_ENTER_SCRATCH_CARD -> {
                    SPUtils.putLong("LAST_RP_TIME_SCRATCH_CARD", nowTime)
                }
                TYPE_ENTER_IDIOM_GAME -> {
                    SPUtils.putLong("LAST_RP_TIME_IDIOM_GAME", nowTime)
                }
                TYPE_QUIT_APP -> {
                    SPUtils.putLong("LAST_RP_TIME_QUIT_APP", nowTime)
                }
                else -> {

                }
            }
            backRedPackage = bean
        } else {
            return true
        }
        return false
    }

    /**
     * When the function-back interval has passed, stamps the per-type LAST_BACK_* time before
     * posting the bean, so the next finish() sees the new time; it returns whether it posted, and
     * false on any exception.
     */
    private fun selectQuit(bean: FunctionBackBean, lastTime: Long): Boolean {
        return try {
            val spaceTimeInterval: Float = bean.interval.toFloat() * 60 * 1000F
            val nowTime = System.currentTimeMillis()
            if ((nowTime - lastTime) > spaceTimeInterval) {
                when (bean.quit) {
                    TYPE_ENTER_LUCK_PAN -> {
                        SPUtils.putLong("LAST_BACK_LUCK_PAN_TIME", nowTime)
                    }
                    TYPE_ENTER_SCRATCH_CARD -> {
                        SPUtils.putLong("LAST_BACK_SCRATCH_CARD_TIME", nowTime)
                    }
                    TYPE_ENTER_IDIOM_GAME -> {
                        SPUtils.putLong("LAST_BACK_IDIOM_GAME_TIME", nowTime)
                    }
                }
                EventBus.getDefault().post(bean)
                true
            } else false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Opens the reward dialog; confirming it requests the back reward video when ads are
     * available, otherwise runs the lottery straight away. The RedP event is sent when the dialog
     * opens and receive_RedP on every confirm, whichever path follows.
     */
    private fun getRedPackage() {
        activity.get()?.let {
            RewardCoinDialog(it, object : ClickNext {
                override fun clickNext() {
                    if (UserDataProvider.isHasAd()) {
                        it.showProgress()
                        val map = SparseArray<Any>()
                        // extra ad param: the requesting activity's simple name
                        map.append(106, it.javaClass.simpleName)
                        // Only a request is made here; the video is shown later by
                        // onVideoAdLoadSuccess, and the progress shown just before is closed by
                        // the load success or failure handler.
                        AdManager2.getInstance().showAd(AppAds.BACK_REWARD_VIDEO, map)

                    } else {
                        noAdCtrl(AppAds.BACK_REWARD_VIDEO)
                    }
                    val umEvent = ProtocolActionEntity("receive_RedP")
                    sendUMEvent(umEvent)
                }
            }).show()
            val umEvent = ProtocolActionEntity("RedP")
            sendUMEvent(umEvent)
        }
    }

    /**
     * Grants the reward without a video by drawing the back lottery directly, using the same
     * callback logic as onVideoAdDismiss; a change to one copy must be made in the other.
     */
    private fun noAdCtrl(positionId: Int) {
        if (positionId == AppAds.BACK_REWARD_VIDEO) {
            activity.get()?.showProgress()
            val luckPanLotteryCallBack = object :
                    LuckPanLotteryCallBack() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    composite.add(d)
                }

                override fun end() {
                    activity.get()?.closeProgress()
                }

                // On success the per-type GET_RP_TIME_* counter goes up by one (from 0 when unset)
                // and the reward amount is shown in a dialog.
                override fun success(reward: Int) {
                    activity.get()?.closeProgress()
                    backRedPackage?.run {
                        val key = when (this.quit) {
                            TYPE_ENTER_LUCK_PAN -> {
                                "GET_RP_TIME_LUCK_PAN"
                            }
                            TYPE_ENTER_SCRATCH_CARD -> {
                                "GET_RP_TIME_SCRATCH_CARD"
                            }
                            TYPE_ENTER_IDIOM_GAME -> {
                                "GET_RP_TIME_IDIOM_GAME"
                            }
                            TYPE_QUIT_APP -> {
                                "GET_RP_TIME_QUIT_APP"
                            }
                            else -> ""
                        }
                        // An unknown quit type gets no key, so nothing is counted for it.
                        if (!TextUtils.isEmpty(key)) {
                            val count = SPUtils.getInt(key, 0)
                            SPUtils.putInt(key, count + 1)
                        }
                    }
                    activity.get()?.let {
                        RewardVideoResultDialog(it, reward.toString()).show()
                    }
                }
            }
            // When there is no lottery config or getLottery gives nothing, no request is
            // subscribed.
            val luckPanLottery =
                LotteryProvider.INSTANCE.getBackRedPackageLottery(activity.get())
            luckPanLottery?.run {
                val lottery = mainModel.getLottery(this.id)
                lottery?.subscribe(luckPanLotteryCallBack)
            }
        }
    }

    /**
     * Runs on the main thread for every failed ad; only a failure of the back reward video
     * requested from this activity's class shows the network toast and finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadFail(event: FailEvent) {
        if (event.adId == AppAds.BACK_REWARD_VIDEO) {
            activity.get()?.closeProgress()
            val adWrapper = AdManager2.getInstance().getAdWrapper(AppAds.BACK_REWARD_VIDEO)?.originWrapper
            adWrapper?.run {
                if (this@FunctionBackProxy.activity.get() == null || this is AdWrapper) {
                    this as AdWrapper
                    if (this@FunctionBackProxy.activity.get() != null && isTargetActivity(this.requestParam)) {
                        ToastUtils.show(WiFiMoneyApplication.application, "网络不稳定，请稍后重试")
                        activity.get()?.finish()
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadSuccess(event: AdLoadEvent) {
        if (event.adId == AppAds.BACK_REWARD_VIDEO) {
            activity.get()?.closeProgress()
            showAd()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdReward(event: RewardEvent) {
        if (event.adId == AppAds.BACK_REWARD_VIDEO) {
            if (this@FunctionBackProxy.activity.get() != null && isTargetActivity(event.ad.requestParam)) {
                val moduleId = event.ad.requestParam.moduleId.toString()
                val adId = event.ad.loaderParam.adId
                LogUtil.e(TAG, "onVideoAdReward -> moduleId = $moduleId,adId = $adId")
                val umEvent = ProtocolActionEntity("VideoAD_finish")
                    .setModuleId(moduleId)
                    .setEntry(adId)
                sendUMEvent(umEvent)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdDismiss(event: DismissEvent) {
        if (event.adId == AppAds.BACK_REWARD_VIDEO) {
            if (this@FunctionBackProxy.activity.get() != null && isTargetActivity(event.ad.requestParam)) {
                activity.get()?.showProgress()
                val luckPanLotteryCallBack = object :
                        LuckPanLotteryCallBack() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        composite.add(d)
                    }

                    override fun end() {
                        activity.get()?.closeProgress()
                    }

                    override fun success(reward: Int) {
                        activity.get()?.closeProgress()
                        backRedPackage?.run {
                            val key = when (this.quit) {
                                TYPE_ENTER_LUCK_PAN -> {
                                    "GET_RP_TIME_LUCK_PAN"
                                }
                                TYPE_ENTER_SCRATCH_CARD -> {
                                    "GET_RP_TIME_SCRATCH_CARD"
                                }
                                TYPE_ENTER_IDIOM_GAME -> {
                                    "GET_RP_TIME_IDIOM_GAME"
                                }
                                TYPE_QUIT_APP -> {
                                    "GET_RP_TIME_QUIT_APP"
                                }
                                else -> ""
                            }
                            if (!TextUtils.isEmpty(key)) {
                                val count = SPUtils.getInt(key, 0)
                                SPUtils.putInt(key, count + 1)
                            }
                        }
                        activity.get()?.let {
                            RewardVideoResultDialog(it, reward.toString()).show()
                        }
                    }
                }
                val luckPanLottery =
                    LotteryProvider.INSTANCE.getBackRedPackageLottery(activity.get())
                luckPanLottery?.run {
                    val lottery = mainModel.getLottery(this.id)
                    lottery?.subscribe(luckPanLotteryCallBack)
                }
            }
        }
    }

    private fun showAd() {
        // Takes the wrapper AdManager2 holds for the back reward video; it is shown only if its
        // request came from this activity's class, and VideoAD_start is sent through the callback
        // passed to showVideoAd.
        val adWrapper = AdManager2.getInstance().getAdWrapper(AppAds.BACK_REWARD_VIDEO)?.originWrapper
        adWrapper?.run {
            if (this@FunctionBackProxy.activity.get() == null || this is AdWrapper) {
                this as AdWrapper
                if (isTargetActivity(this.requestParam)) {
                    activity.get()?.let {
                        showVideoAd(it, AppAds.BACK_REWARD_VIDEO) {
                            val moduleId = (this as AdWrapper).requestParam.moduleId.toString()
                            val adId = (this as AdWrapper).loaderParam.adId
                            val umEvent = ProtocolActionEntity("VideoAD_start")
                                .setModuleId(moduleId)
                                .setEntry(adId)
                            sendUMEvent(umEvent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Every registered proxy receives the same EventBus events, so matching the request's
     * VIDEO_KEY_STRING extra against this activity's simple name decides which one acts.
     */
    private fun isTargetActivity(requestParam: AdRequest2): Boolean {
        val requester = requestParam.extras.getString("VIDEO_KEY_STRING")
        return requester == activity.get()?.javaClass?.simpleName
    }


    /**
     * Clearing the composite disposes any lottery request still running so its callbacks no longer
     * reach the activity, and unregistering balances the register in create.
     */
    override fun destroy() {
        composite.clear()
        EventBus.getDefault().unregister(this)
    }
}
