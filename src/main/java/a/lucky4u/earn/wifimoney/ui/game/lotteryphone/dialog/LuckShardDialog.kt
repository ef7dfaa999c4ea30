/*
 * Shows a full-screen dialog with the user's shard counts for two phones and, when the user has
 * ads, a native express ad below them. The constructor builds the views and fills in the counts.
 * show() registers the dialog on the EventBus and asks AdManager2 to load the ad. The fail, load
 * and dismiss events then hide the ad container or call showAd() to attach whichever ad view the
 * wrapper holds. onStop() unregisters from the bus, and dismiss() releases the ad objects kept in
 * the two fields.
 */
package a.lucky4u.earn.wifimoney.ui.game.lotteryphone.dialog

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.ads.AppAds
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.ui.dialog.BaseDialog
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.SPLotteryPhoneDataUtils.INSTANCE as SPLotteryPhoneDataUtils
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils

import android.app.Activity
import android.graphics.Color
import android.graphics.Point
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatTextView
import android.util.SparseArray
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.nativ.NativeExpressADView
import com.eltetix.commerce.ad.wrapper.AdWrapperApi
import com.eltetix.commerce.adhelper.AdHelper
import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.commerce.adhelper.events.AdLoadEvent
import com.eltetix.commerce.adhelper.events.DismissEvent
import com.eltetix.commerce.adhelper.events.FailEvent

import java.lang.ref.WeakReference
import java.text.MessageFormat

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LuckShardDialog(activity: Activity) : BaseDialog(activity, R.style.dialog) {
    private val act: WeakReference<Activity> = WeakReference(activity)
    /**
     * Keeps the attached ad so dismiss() can destroy it; it stays null if no ad of this kind was
     * shown.
     */
    var ttNativeExpressAd: TTNativeExpressAd? = null
    var adView: NativeExpressADView? = null
    /**
     * All ad events come through the default bus, so this id is used to pick out the ones for this
     * dialog.
     */
    private val adId = AppAds.DIALOG_NAITVE_LOTTERY_PHONE_COIN_RESULT

    init {
        setContentView(LayoutInflater.from(this.act.get()).inflate(R.layout.dialog_luck_shard, null))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        StatusBarUtils.setStatusBar(window!!, Color.WHITE)
        //禁止返回键
        setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }

        // This goes through the overridden dismiss(), so the ad is released before the dialog
        // closes.
        findViewById<View>(R.id.view_bt_double).setOnClickListener { dismiss() }

        // The counts are read only once here, so a dialog that is shown again keeps the old
        // numbers.
        val shardIphone = SPLotteryPhoneDataUtils.getIphoneShardCount()
        val shardHuawei = SPLotteryPhoneDataUtils.getHuaWeiShardCount()

        // MessageFormat gets the count and the fixed total 50 as its two arguments, for example 12
        // and 50.
        findViewById<AppCompatTextView>(R.id.tv13).text = MessageFormat.format(context.getString(R.string.collect_shard_count_), shardIphone, 50)
        findViewById<AppCompatTextView>(R.id.tv23).text = MessageFormat.format(context.getString(R.string.collect_shard_count_), shardHuawei, 50)

        val anim = AnimationUtils.loadAnimation(context, R.anim.anim_reward_top)
        findViewById<ConstraintLayout>(R.id.cl_top).startAnimation(anim)

    }

    private fun loadAd() {
        // If this is false, nothing is requested and the ad container keeps its visibility from
        // the layout.
        val hasAd = UserDataProvider.isHasAd()
        if (hasAd) {
            val adSize = Point()
            // Kotlin turns this indexed assignment into Point.set(300, 0), so x is 300 and y is 0.
            adSize[300] = 0
            val map = SparseArray<Any>()
            // The size is passed to AdManager2 under key 2 of the extras map.
            map.put(2, adSize)
            AdManager2.getInstance().loadAd(adId, map);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadFail(event: FailEvent) {

        if (event.adId == adId) {
            findViewById<ConstraintLayout>(R.id.cl_ad).visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadSuccess(event: AdLoadEvent) {

        if (event.adId == adId) {
            findViewById<ConstraintLayout>(R.id.cl_ad).visibility = View.VISIBLE
            showAd()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdDismiss(event: DismissEvent) {

        if (event.adId == adId) {
            findViewById<ConstraintLayout>(R.id.cl_ad).visibility = View.GONE
        }
    }

    private fun showAd() {
        // If there is no cached wrapper, nothing is attached, but the container was already made
        // visible.
        val adWrapper: AdWrapperApi? = AdManager2.getInstance().getAd(adId)
        if (adWrapper != null) {
            if (adWrapper.getTtNativeExpressAd() != null) {
                //头条广告
                ttNativeExpressAd = adWrapper.getTtNativeExpressAd()
                val expressView = ttNativeExpressAd?. expressAdView
                // A view can have only one parent, so addView would throw if the ad were still
                // attached elsewhere.
                if(expressView?.parent!=null){
                    (expressView.parent as ViewGroup).removeView(expressView)
                }
                // Clears any ad attached earlier so only one is shown.
                findViewById<FrameLayout>(R.id.frame_ad).removeAllViews()
                findViewById<FrameLayout>(R.id.frame_ad).addView(expressView)

            } else if (adWrapper.getGdtNativeExpressView() != null) {
                //广点通广告
                adView = adWrapper.getGdtNativeExpressView()
                if(adView?.parent!=null){
                    (adView?.parent as ViewGroup).removeView(adView)
                }
                findViewById<FrameLayout>(R.id.frame_ad).removeAllViews()
                findViewById<FrameLayout>(R.id.frame_ad).addView(adView)
            } else {
                // The wrapper holds neither ad type, so it is cleared from the manager.
                AdManager2.getInstance().clearAd(adId)
            }
        }
    }

    override fun show() {
        super.show()
        // show() must not be called again before onStop(), since EventBus rejects a second
        // registration of the same subscriber.
        EventBus.getDefault().register(this)
        // The dialog registers before loading so it cannot miss a load event.
        loadAd()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun dismiss() {
        // Both ads are released before super.dismiss(); a null field stands for an ad that was
        // never shown.
        AdHelper.destroyAd(ttNativeExpressAd)
        AdHelper.removeFromParent(adView)
        super.dismiss()
    }
}
