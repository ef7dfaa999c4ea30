/*
 * Gates a lottery draw behind a rewarded video ad. getAdToLottery stores the callback and clears
 * the reward flag. It then either shows a loading dialog and asks AdManager2 to load the ad, or,
 * when UserDataProvider reports no ad, calls the callback at once. EventBus events for that ad id
 * drive the rest: a load success hides the dialog and plays the video, a load failure shows a
 * network-error toast, a reward sets isReward and sends a statistics event, and a dismiss calls
 * the callback only if the reward arrived. create must run before loading so the events are
 * received, and destroy unregisters and drops the callback.
 */
package a.lucky4u.earn.wifimoney.ui.treasure

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.ads.AppAds
import a.lucky4u.earn.wifimoney.callback.CallAdSuc
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.sendUMEvent
import a.lucky4u.earn.wifimoney.showVideoAd
import a.lucky4u.earn.wifimoney.toast
import a.lucky4u.earn.wifimoney.ui.dialog.LoadingDialog
import a.lucky4u.earn.wifimoney.ui.functionback.IActivityProxy
import android.app.Activity
import com.eltetix.statistics.protocol.ProtocolActionEntity
import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.commerce.adhelper.events.AdLoadEvent
import com.eltetix.commerce.adhelper.events.DismissEvent
import com.eltetix.commerce.adhelper.events.FailEvent
import com.eltetix.commerce.adhelper.events.RewardEvent
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Desc:观看完整视频获取抽奖机会
 */
class TreasureAdProxy : IActivityProxy {

    /**
     * 用于标记广告是否有效
     */
    var isReward = false

    /**
     * Replaced on each getAdToLottery call and set to null in destroy.
     */
    private var callAdSuc: CallAdSuc? = null

    /**
     * Held weakly; each handler checks get() for null before it shows a toast or the video.
     */
    private val activity: WeakReference<Activity>

    private val loginPd: LoadingDialog


    constructor(activity: Activity) {
        this.activity = WeakReference(activity)
        loginPd = LoadingDialog(activity)
    }



    fun closeProgress() {
        loginPd.dismiss()
    }

    fun showProgress() {
        loginPd.show()
    }

    /**
     * 广告成功后的回调。
     */
    fun getAdToLottery(callback: CallAdSuc) {
        this.callAdSuc = callback
        // Reset so that a reward from an earlier video cannot unlock this draw.
        isReward = false
        if (UserDataProvider.isHasAd()) {
            showProgress()
            AdManager2.getInstance().loadAdvertisement(AppAds.GET_TREASURE_LOTTERY_VIDEO)
        } else {
            noAdCtrl(AppAds.GET_TREASURE_LOTTERY_VIDEO)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadFail(event: FailEvent) {
        // Every registered subscriber receives all FailEvents, so the id check keeps other ads'
        // failures away from this screen. The callback is not invoked on failure.
        if (event.adId == AppAds.GET_TREASURE_LOTTERY_VIDEO) {
            activity?.get()?.run {
                toast(activity?.get()?.getString(R.string.net_error) ?: "")
            }
            closeProgress()
        }
    }

    /**
     * 没有广告的控制
     */
    private fun noAdCtrl(adId: Int) {
        if (adId == AppAds.GET_TREASURE_LOTTERY_VIDEO) {
            callAdSuc?.adShowSuc()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdDismiss(event: DismissEvent) {
        if (event.adId == AppAds.GET_TREASURE_LOTTERY_VIDEO) {
                // isReward is set only by onVideoReward, so closing the video before the reward
                // fires shows the finish-the-ad toast instead of granting the draw.
                if (isReward) {
                    callAdSuc?.adShowSuc()
                } else {
                    activity?.get()?.run {
                        toast(activity?.get()?.getString(R.string.finish_ad_lottery) ?: "")
                    }
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadSuccess(event: AdLoadEvent) {
        if (event.adId == AppAds.GET_TREASURE_LOTTERY_VIDEO) {
            // showVideoAd gets an empty callback because the reward and the dismiss arrive through
            // EventBus.
            closeProgress()
            activity?.get()?.run {
                showVideoAd(this, event.adId) {
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoReward(event: RewardEvent) {
        if (event.adId == AppAds.GET_TREASURE_LOTTERY_VIDEO) {
            isReward = true
            // The module id and loader ad id from the event tag the "VideoAD_finish" statistics
            // event.
            val moduleId = event.ad.requestParam.moduleId
            val adId = event.ad.loaderParam.adId
            sendUMEvent(ProtocolActionEntity("VideoAD_finish").
                setModuleId(moduleId.toString()).
                setEntry(adId))
        }
    }


    /**
     * Must run before getAdToLottery, or the load and reward events are never delivered here.
     */
    override fun create() {
        EventBus.getDefault().register(this)
    }

    override fun resume() {

    }

    override fun stop() {
    }

    override fun destroy() {
        EventBus.getDefault().unregister(this)
        callAdSuc = null
    }
}
