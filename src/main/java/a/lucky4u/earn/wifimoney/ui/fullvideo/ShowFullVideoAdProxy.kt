/*
 * Ties a full-screen video ad flow to an activity's lifecycle through EventBus: create registers
 * this proxy and destroy unregisters it, and between them the main-thread handlers react to ad
 * events. Each handler first drops events whose adId differs from videoAdId, then uses isTargetAd
 * to check that the request was tagged with this proxy's type and activity. A load success reports
 * true, bumps the per-type show count and timestamp, saves the stats as JSON, closes the loading
 * dialog and shows the ad. A failure reports false, and a dismiss calls clickAdDismiss.
 */
package a.lucky4u.earn.wifimoney.ui.fullvideo

import a.earn.network.utils.LogUtil
import a.lucky4u.earn.wifimoney.showVideoAd
import a.lucky4u.earn.wifimoney.ads.loader.FullScreenVideoAdLoader
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.ui.dialog.LoadingDialog
import a.lucky4u.earn.wifimoney.ui.functionback.IActivityProxy

import android.app.Activity

import com.google.gson.Gson
import com.eltetix.commerce.ads.factory.AdRequest2
import com.eltetix.commerce.ad.wrapper.AdWrapper
import com.eltetix.commerce.ad.wrapper.AdWrapperApi
import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.commerce.adhelper.events.AdLoadEvent
import com.eltetix.commerce.adhelper.events.DismissEvent
import com.eltetix.commerce.adhelper.events.FailEvent

import java.lang.ref.WeakReference

import org.freeman.coffee.utils.SpUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShowFullVideoAdProxy(activity: Activity) : IActivityProxy {

    companion object {
        // 首页 type合集
        const val TYPE_HOME = "0"

        //免费h的h话费幸运直播时作为首页
        const val TYPE_LOTTERY_PHONE = "2"

        //设置首页
        const val TYPE_SETTING = "3"
    }

    private val TYPE_TAG = "TYPE_TAG"
    private val ACTIVITY_TAG = "ACTIVITY_TAG"

    private var videoAdId = 0

    /**
     * Held weakly, so the proxy does not keep the activity alive; the handlers skip their work
     * once it has been collected.
     */
    private val activity: WeakReference<Activity> = WeakReference(activity)

    private var isShowVideo: ((Boolean) -> Unit)? = null
    private var clickAdDismiss: (() -> Unit)? = null

    private var loadingDialog = LoadingDialog(activity)

    private var type: String = ""
    private var showTime: Int = 0
    private var lastTimestamp: Long = 0

    /**
     * Handlers receive nothing until this runs, and EventBus throws if the same instance is
     * registered twice, so pair each create with one destroy.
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
    }

    /**
     * 显示视频广告
     * @param type 展示类型，比如首页启动
     * @param isShowVideo 是否显示视频回调
     */
    fun showFullVideoAd(
        act: Activity,
        type: String,
        isShowVideo: (Boolean) -> Unit,
        clickAdDismiss: (() -> Unit)? = null
    ) {
        // 当前不展示视频广告，直接回调 false
        isShowVideo(false)
    }

    /**
     * Both values come from the nested bundle under FullScreenVideoAdLoader.TYPE_DATA_STRING. If
     * that bundle is absent, both read as null and never equal the non-null type, so the match
     * fails. Example: type "0" in MainActivity matches only a request tagged "0" and
     * "MainActivity".
     */
    private fun isTargetAd(adRequest: AdRequest2): Boolean {
        val type = adRequest.extras.getBundle(FullScreenVideoAdLoader.TYPE_DATA_STRING)?.getString(TYPE_TAG)
        val activityMark = adRequest.extras.getBundle(FullScreenVideoAdLoader.TYPE_DATA_STRING)?.getString(ACTIVITY_TAG)

        if (this.type == type && this.activity.get()?.javaClass?.simpleName == activityMark) {
            return true
        }
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadFail(event: FailEvent) {
        if (event.adId != videoAdId) return
        val ad = event.cachedAd
        val cachedAdRequest = (ad as? AdWrapper)?.requestParam
        // A failure with no cached request still reports false and closes the dialog, since
        // nothing shows it belongs to another proxy.
        if (cachedAdRequest == null || isTargetAd(cachedAdRequest)) {
            isShowVideo?.invoke(false)
            loadingDialog?.dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadSuccess(event: AdLoadEvent) {
        if (event.adId != videoAdId) return

        val ad: AdWrapperApi? = AdManager2.getInstance().getAdWrapper(videoAdId)
        // In these cases the handler returns without invoking either callback or closing the
        // dialog.
        if (ad == null || activity.get() == null || ad !is AdWrapper) {
            return
        }
        val adRequest = ad.requestParam
        if (!isTargetAd(adRequest))
            return
        isShowVideo?.invoke(true)

        val fullVideoAd = UserDataProvider.fullVideoAd
        // Only the three known types update the stats; for any other type the record is still
        // saved, unchanged.
        when (type) {
            TYPE_HOME
            -> {
                fullVideoAd.homeShowTime++
                fullVideoAd.homeLastTimestamp = System.currentTimeMillis()
            }
            TYPE_LOTTERY_PHONE -> {
                fullVideoAd.lotteryPhoneShowTime++
                fullVideoAd.lotteryPhoneLastTimestamp = System.currentTimeMillis()
            }
            TYPE_SETTING -> {
                fullVideoAd.settingShowTime++
                fullVideoAd.settingLastTimestamp = System.currentTimeMillis()
            }
        }
        LogUtil.e("CCC", "this json ,  " + Gson().toJson(fullVideoAd))

        // The whole record is written as JSON under one key, replacing the previous value.
        SpUtils.put(
            "HOME_PAGE_VIDEO_AD_INFO",
            Gson().toJson(fullVideoAd)
        )

        loadingDialog?.dismiss()
        activity.get()?.run {
            showVideoAd(this, event.adId) {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdDismiss(event: DismissEvent) {
        if (event.adId != videoAdId)
            return
        var ad = event.ad
        val adRequest = ad.requestParam
        // Only a dismiss of a request tagged for this proxy's type and activity triggers
        // clickAdDismiss.
        if (isTargetAd(adRequest)) {
            clickAdDismiss?.invoke()
        }
    }
}
