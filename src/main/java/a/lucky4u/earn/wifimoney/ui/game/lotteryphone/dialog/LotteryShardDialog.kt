/*
 * Shows a full-screen dialog that announces a shard prize from a LotteryPhoneBean. The back key
 * cannot close it, and its close icon appears only after a short countdown. The constructor builds
 * all views, wires the clicks, and starts the countdown and entry animation. show() then registers
 * the dialog on the default EventBus and requests a native express ad. Ad events, filtered by
 * adId, control the ad area, and showAd() moves the wrapper's ad view into frame_ad. dismiss()
 * releases the ad objects and the countdown subscription before closing.
 */
package a.lucky4u.earn.wifimoney.ui.game.lotteryphone.dialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.bean.LotteryPhoneBean
import a.lucky4u.earn.wifimoney.callback.ClickNext
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.ui.dialog.BaseDialog
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.LotteryPhoneStatisticHelper.INSTANCE as LotteryPhoneStatisticHelper
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.SPLotteryPhoneDataUtils.INSTANCE as SPLotteryPhoneDataUtils
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils

import android.app.Activity
import android.graphics.Color
import android.graphics.Point
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.util.SparseArray
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.nativ.NativeExpressADView
import com.eltetix.commerce.adhelper.AdHelper
import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.commerce.adhelper.events.AdDislikeEvent
import com.eltetix.commerce.adhelper.events.AdLoadEvent
import com.eltetix.commerce.adhelper.events.DismissEvent
import com.eltetix.commerce.adhelper.events.FailEvent

import java.lang.ref.WeakReference
import java.text.MessageFormat
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LotteryShardDialog(activity: Activity,
                         lotteryPhoneBean: LotteryPhoneBean,
                         type: String,
                         val adId: Int,
                         clickNext: ClickNext) : BaseDialog(activity, R.style.dialog) {

    /**
     * Holds the countdown subscription; dismiss() clears it so the timer stops touching views
     * after the dialog closes.
     */
    val composite = CompositeDisposable()
    /**
     * These two fields remember the ad view that was shown so dismiss() can release it; each
     * showAd() call sets at most one of them.
     */
    var adView: NativeExpressADView? = null
    var ttNativeExpressAd: TTNativeExpressAd? = null

    /**
     * The activity is held weakly, so act.get() may return null once it is collected; it is used
     * for inflation and for the dislike callback.
     */
    private val act = WeakReference<Activity>(activity)

    init {
        setContentView(LayoutInflater.from(act.get()).inflate(R.layout.dialog_lottery_shard, null))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        StatusBarUtils.setStatusBar(window!!, Color.WHITE)
        // Returns true for the back key, consuming both its down and up events so back never
        // closes the dialog; other keys are passed on.
        setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }

        Glide.with(context).load(lotteryPhoneBean.lotteryImage).into(findViewById<AppCompatImageView>(R.id.iv_logo))
        // Every type other than TYPE_NORMAL, including TYPE_DOUBLE and unknown values, gets the
        // same label.
        findViewById<AppCompatTextView>(R.id.tv_add_gold).text =
                when (type) {
                    TYPE_DOUBLE -> {
                        "继续抽奖"
                    }
                    TYPE_NORMAL -> {
                        "奖励翻倍"
                    }
                    else -> "继续抽奖"
                }
        // Gift values "1" and "2" report huaWeiShardCount, while "3" and "4" report
        // iphoneShardCount. "2" and "4" show tv_count, while "1" and "3" hide it. Any other value
        // leaves these views as the layout defines them.
        when (lotteryPhoneBean.gift) {
            "1" -> {
                findViewById<AppCompatTextView>(R.id.tv_lottery_name).text = "华为P30 pro碎片1个"
                findViewById<AppCompatTextView>(R.id.tv_count).visibility = View.GONE
                // MessageFormat fills the resource with the stored count as {0} and 50 as {1}; a
                // count of 1234 is formatted with grouping, as 1,234.
                findViewById<AppCompatTextView>(R.id.tv_collect).text =
                        MessageFormat.format(context.getString(R.string.collect_shard_count_),
                                SPLotteryPhoneDataUtils.huaWeiShardCount, 50)
            }
            "2" -> {
                findViewById<AppCompatTextView>(R.id.tv_lottery_name).text = "华为P30 pro碎片3个"
                findViewById<AppCompatTextView>(R.id.tv_count).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tv_collect).text =
                        MessageFormat.format(context.getString(R.string.collect_shard_count_),
                                SPLotteryPhoneDataUtils.huaWeiShardCount, 50)
            }
            "3" -> {
                findViewById<AppCompatTextView>(R.id.tv_lottery_name).text = "iPhone11 pro碎片1个"
                findViewById<AppCompatTextView>(R.id.tv_count).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tv_collect).text =
                        MessageFormat.format(context.getString(R.string.collect_shard_count_),
                                SPLotteryPhoneDataUtils.iphoneShardCount, 50)
            }
            "4" -> {
                findViewById<AppCompatTextView>(R.id.tv_lottery_name).text = "iPhone11 pro碎片3个"
                findViewById<AppCompatTextView>(R.id.tv_count).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tv_collect).text =
                        MessageFormat.format(context.getString(R.string.collect_shard_count_),
                                SPLotteryPhoneDataUtils.iphoneShardCount, 50)
            }
        }

        // Calls clickNext before dismissing, then logs "0"; the close icon below logs "1" instead.
        findViewById<View>(R.id.view_bt_double).setOnClickListener {
            clickNext.clickNext()
            dismiss()
            LotteryPhoneStatisticHelper.phoneDoubleDraw("0")
        }

        findViewById<AppCompatImageView>(R.id.iv_dismiss).setOnClickListener {
            dismiss()
            LotteryPhoneStatisticHelper.phoneDoubleDraw("1")
        }

        // The countdown and the animation start during construction, before show() is called.
        setCountDown()

        val rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_reward_top)
        findViewById<ConstraintLayout>(R.id.cl_reward).startAnimation(rotateAnimation)
    }

    // Counts down 3..0 once per second, then shows the close button
    private fun setCountDown() {
        findViewById<AppCompatTextView>(R.id.tv_count_down)?.visibility = View.VISIBLE
        // intervalRange(0, 4, 0, 1) emits its first value at once and then one per second,
        // completing right after the fourth value, about three seconds in; observeOn moves the
        // view updates to the main thread.
        val disposable = Observable
                .intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(Consumer<Long> {
                    // it runs 0..3, so the label reads 3s, 2s, 1s, 0s.
                    findViewById<AppCompatTextView>(R.id.tv_count_down)?.text = "${3 - it}s"
                })
                .doOnComplete(Action {
                    findViewById<AppCompatTextView>(R.id.tv_count_down)?.visibility = View.GONE
                    findViewById<AppCompatImageView>(R.id.iv_dismiss)?.visibility = View.VISIBLE
                }).subscribe()
        composite.add(disposable)
    }

    private fun loadAd() {
        // The ad is requested only when UserDataProvider.isHasAd() is true; otherwise cl_ad keeps
        // its layout visibility.
        if (UserDataProvider.isHasAd()) {
            val point = Point()
            point.set(300, 0)
            val params = SparseArray<Any>()
            // Passes a Point(300, 0) under key 2 as load parameters; the outcome arrives later
            // through the EventBus handlers below.
            params.put(2, point)
            AdManager2.getInstance().loadAdWithParams(adId, params)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadFail(event: FailEvent) {
        // These events carry an adId for any ad slot, so each handler ignores those not matching
        // this dialog's adId.
        if (event.adId != adId) return
        findViewById<ConstraintLayout>(R.id.cl_ad)?.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadSuccess(event: AdLoadEvent) {
        if (event.adId != adId) return
        findViewById<ConstraintLayout>(R.id.cl_ad)?.visibility = View.VISIBLE
        // showAd() runs only after a successful load has made cl_ad visible.
        showAd()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdDismiss(event: DismissEvent) {
        if (event.adId != adId) return
        findViewById<ConstraintLayout>(R.id.cl_ad)?.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeAd(event: AdDislikeEvent) {
        if (event.adId != adId) return
        // A dislike on this ad closes the whole dialog, which also releases the ad through
        // dismiss().
        dismiss()
    }

    private fun showAd() {
        // If AdManager2 has no wrapper for adId, nothing happens; when both ad kinds are present,
        // the TTNativeExpressAd branch wins.
        AdManager2.getInstance().getAdWrapper(adId)?.let { adWrapper ->
            if (adWrapper.ttNativeExpressAd != null) {
                //处理穿山甲广告
                ttNativeExpressAd = adWrapper.ttNativeExpressAd
                // The callback is bound with adId so the resulting AdDislikeEvent can pass the
                // filter in closeAd.
                AdHelper.bindDislikeCallback(ttNativeExpressAd, adId, act.get())
                val view = ttNativeExpressAd?.expressAdView
                // 将adView 添加到您需要展示广告位的ViewGroup中
                if (view?.parent != null) {
                    (view.parent as ViewGroup).removeView(view)
                }
                // removeAllViews drops any earlier ad so frame_ad holds a single ad view.
                findViewById<FrameLayout>(R.id.frame_ad)?.removeAllViews()
                findViewById<FrameLayout>(R.id.frame_ad)?.addView(view)
            } else if (adWrapper.gdtNativeExpressView != null) {
                //处理腾讯广告
                adView = adWrapper.gdtNativeExpressView
                // The same detach-then-add sequence applies to the NativeExpressADView.
                if (adView?.parent != null) {
                    (adView?.parent as ViewGroup).removeView(adView)
                }
                findViewById<FrameLayout>(R.id.frame_ad)?.removeAllViews()
                findViewById<FrameLayout>(R.id.frame_ad)?.addView(adView)
            } else {
                //没有广告正在请求
                AdManager2.getInstance().requestAd(adId)
            }
        }
    }

    override fun show() {
        super.show()
        // Registering before loadAd() lets this dialog receive the load events that the request
        // produces.
        EventBus.getDefault().register(this)
        loadAd()
    }

    override fun onStop() {
        super.onStop()
        // Unregistering here pairs with the registration in show(), so a stopped dialog stops
        // handling ad events.
        EventBus.getDefault().unregister(this)
    }

    override fun dismiss() {
        // Releases the ad resources before super.dismiss(); clear() disposes the countdown but
        // leaves the composite usable.
        AdHelper.destroyAd(ttNativeExpressAd)
        AdHelper.removeFromParent(adView)
        composite.clear()
        super.dismiss()
    }

    companion object {
        /**
         * These are the values for the type argument; of the two, only TYPE_NORMAL changes the
         * button label.
         */
        const val TYPE_DOUBLE = "TYPE_DOUBLE"
        const val TYPE_NORMAL = "TYPE_NORMAL"
    }
}
