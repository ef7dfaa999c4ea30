package a.lucky4u.earn.wifimoney

import a.lucky4u.earn.wifimoney.bean.LotteryItem
import a.lucky4u.earn.wifimoney.provider.LotteryProvider
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.sdk.UMSdkHelper
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.support.v4.app.Fragment
import android.widget.Toast
import com.eltetix.commerce.ad.wrapper.AdWrapperApi
import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.statistics.protocol.ProtocolActionEntity

fun Context.toast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

fun Fragment.toast(msg: String) {
    context?.toast(msg)
}

@JvmName("toastIn")
fun toast(context: Context, msg: String) = context.toast(msg)

/** Sends an analytics event (UMEvent or ProtocolActionEntity) with the values set on it. */
fun sendUMEvent(event: ProtocolActionEntity) {
    UMSdkHelper.onEvent(event.name, event.params)
}

/** The same, called on the event: event.sendUMEvent(). */
@JvmName("sendThisUMEvent")
fun ProtocolActionEntity.sendUMEvent() = sendUMEvent(this)

/**
 * Shows the loaded video of slot adId (an extra interstitial, a TikTok or GDT reward video, or a TikTok full-screen
 * video, in that order) and hands onShow the ad taken for it, null when none was loaded.
 */
fun showVideoAd(activity: Activity, adId: Int, onShow: (AdWrapperApi?) -> Unit) {
    val ad = AdManager2.getInstance().consumeAd(adId)
    when {
        ad == null -> Unit
        ad.extraAd != null -> ad.extraAd.show(activity)
        ad.ttRewardVideoAd != null -> ad.ttRewardVideoAd.showRewardVideoAd(activity)
        ad.gdtRewardVideoAd != null -> ad.gdtRewardVideoAd.showAD(activity)
        ad.ttFullScreenVideoAd != null -> ad.ttFullScreenVideoAd.showFullScreenVideoAd(activity)
        else -> AdManager2.getInstance().onAdNotShown(adId)
    }
    onShow(ad)
}

/** The same, called on the screen: showVideoAd(adId) { ... }. */
@JvmName("showVideoAdOn")
fun Activity.showVideoAd(adId: Int, onShow: (AdWrapperApi?) -> Unit) = showVideoAd(this, adId, onShow)

/** Whether a bubble lottery gives a red package rather than coins. */
fun isRedPackage(item: LotteryItem): Boolean = item.id == LotteryProvider.INSTANCE.qiPaoRedPackageId

/** The headers of the treasure (夺宝) API: the login token once logged in. */
fun getTreasureHeader(): HashMap<String, String> {
    val header = HashMap<String, String>()
    UserDataProvider.loginBean?.let { header["token"] = it.token }
    return header
}

/** dp to px. */
val Int.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density

/** A user id as shown in lists: its first and last two characters, the rest hidden. */
fun showUserName(userId: Any?): String {
    val id = userId?.toString() ?: ""
    return if (id.length <= 4) id else id.substring(0, 2) + "****" + id.substring(id.length - 2)
}
