/*
 * A debug screen whose items each open one of the app's reward or sign-in dialogs with fixed
 * sample values, start a game or data screen, request a coin lottery, or show an ad. initView
 * wires every item to the single onClick dispatcher, writes the current point total into the coin
 * item and registers with EventBus, and onDestroy unregisters it. The coin item goes through
 * DebugPresenter, and the result comes back in backLotteryResult. The luck-pan box item starts a
 * progress indicator and asks AdManager2 for an ad. The four ad-event subscribers end that
 * progress, and a successful load then calls showAd.
 */
package a.lucky4u.earn.wifimoney.ui.debug

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.ads.AppAds
import a.lucky4u.earn.wifimoney.base.BaseMVPActivity
import a.lucky4u.earn.wifimoney.bean.LotteryResultBean
import a.lucky4u.earn.wifimoney.callback.CallDialogDismiss
import a.lucky4u.earn.wifimoney.callback.CallDouble
import a.lucky4u.earn.wifimoney.callback.ClickNext
import a.lucky4u.earn.wifimoney.event.RefreshUserData
import a.lucky4u.earn.wifimoney.mvp.presenter.debug.DebugPresenter
import a.lucky4u.earn.wifimoney.mvp.view.DebugView
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.ui.dialog.AnswerErrorDialog
import a.lucky4u.earn.wifimoney.ui.dialog.BigRewardDialog
import a.lucky4u.earn.wifimoney.ui.dialog.EggRewardDialog
import a.lucky4u.earn.wifimoney.ui.dialog.GaoJiSignInDialog
import a.lucky4u.earn.wifimoney.ui.dialog.LuckPanBoxDialog
import a.lucky4u.earn.wifimoney.ui.dialog.LuckPanRewardDialog
import a.lucky4u.earn.wifimoney.ui.dialog.LuckWinnerDialog
import a.lucky4u.earn.wifimoney.ui.dialog.OtherRewardDialog
import a.lucky4u.earn.wifimoney.ui.dialog.RewardDialog
import a.lucky4u.earn.wifimoney.ui.dialog.RewardVideoResultDialog
import a.lucky4u.earn.wifimoney.ui.dialog.SignRewardDialog
import a.lucky4u.earn.wifimoney.ui.functionback.BackUserRewardDialog
import a.lucky4u.earn.wifimoney.ui.functionback.LoadingSignInDialog
import a.lucky4u.earn.wifimoney.ui.functionback.NewUserRewardDialog
import a.lucky4u.earn.wifimoney.ui.functionback.NewUserRewardDoubleDialog
import a.lucky4u.earn.wifimoney.ui.functionback.NewUserRewardResultDialog
import a.lucky4u.earn.wifimoney.ui.game.idiom.IdiomGameActivity
import a.lucky4u.earn.wifimoney.ui.game.idiom.IdiomRewardBean
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.LotteryPhoneActivity
import a.lucky4u.earn.wifimoney.ui.game.luckyPan.ExtraRewardsActivity
import android.graphics.Point
import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.eltetix.commerce.ad.wrapper.AdWrapperApi
import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.commerce.adhelper.events.AdLoadEvent
import com.eltetix.commerce.adhelper.events.ClickEvent
import com.eltetix.commerce.adhelper.events.DismissEvent
import com.eltetix.commerce.adhelper.events.FailEvent
import org.freeman.coffee.utils.ToastUtils
import org.freeman.coffee.view.ItemView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is its own click listener, so every item tap goes through onClick. DebugView is the
 * interface that DebugPresenter calls back on, here through backLotteryResult.
 */
class DebugActivity : BaseMVPActivity<DebugPresenter>(), DebugView, View.OnClickListener {
    override fun createPresenter(): DebugPresenter {
        return DebugPresenter()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_debug
    }

    /**
     * Every id looked up here must exist in activity_debug. A missing one makes findViewById
     * return null, and the following setOnClickListener call throws a NullPointerException.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val textView: AppCompatTextView = findViewById<AppCompatTextView>(R.id.tv_title)
        textView.text = "Debug"
        findViewById<ItemView>(R.id.item_gao_ji_sign_in_dialog).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_new_red_package).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_new_red_package_double).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_new_red_package_result).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_new_red_package_back).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_data).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_step).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_add_coin).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_reward).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_sign).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_big_reward).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_luck_dialog_1).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_luck_dialog_2).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_luck_dialog_3).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_luck_dialog_4).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_luck_pan_box).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_idiom_game).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_idiom_answer_error).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_idiom_reward).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_new_user).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_get_phone).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_video_result).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_luck_winner).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_egg).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_loading_sign_in).setOnClickListener(this)
        // The back icon and the system back button both go through close, so they behave the same
        // way.
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                close()
            }
        })
        // point is a Float (backLotteryResult adds 100 to it as a Float), so toString shows a
        // decimal form. For example, 250 points display as "250.0".
        val point = UserDataProvider.getUserData().point
        val item: ItemView = findViewById<ItemView>(R.id.item_add_coin)
        item.setContent(point.toString())
        // Registration must stay paired with the unregister in onDestroy. EventBus throws if the
        // same subscriber registers twice, so initView must run only once per instance.
        EventBus.getDefault().register(this)
    }

    // Hides any visible fragments first; finishes only when none is showing.
    private fun close() {
        val fragmentList = supportFragmentManager.fragments
        // unit is true when at least one fragment is not hidden. With no fragments at all, any
        // returns false and the activity finishes.
        val unit = fragmentList.any { !it.isHidden }
        if (unit) {
            val fragmentTransition = supportFragmentManager.beginTransaction()
            fragmentList.forEach {
                // Only fragments currently added to this manager are hidden, so the first press
                // only hides them and a later press finishes.
                if (it.isAdded)
                    fragmentTransition.hide(it)
            }
            // commit schedules the transaction instead of applying it at once, so the hidden state
            // is seen only after it executes.
            fragmentTransition.commit()
        } else {
            finish()
        }
    }

    /**
     * Each branch compares v with a fresh findViewById lookup, in order, and stops at the first
     * match. A view that matches no branch does nothing.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<ItemView>(R.id.item_gao_ji_sign_in_dialog)) {
            GaoJiSignInDialog(this, "30").show()
        } else if (v == findViewById<ItemView>(R.id.item_new_red_package)) {
            NewUserRewardDialog(this,
                {},
                {}, {})
                .show()
        } else if (v == findViewById<ItemView>(R.id.item_new_red_package_double)) {
            NewUserRewardDoubleDialog(this,
                {},
                {}).show()
        } else if (v == findViewById<ItemView>(R.id.item_new_red_package_result)) {
            NewUserRewardResultDialog(this, "0", {}).show()
        } else if (v == findViewById<ItemView>(R.id.item_new_red_package_back)) {
            BackUserRewardDialog(this,
                {},
                {},
                {},
                {}).show()
        } else if (v == findViewById<ItemView>(R.id.item_data)) {
            openActivity(DataActivity::class.java)
        } else if (v == findViewById<ItemView>(R.id.item_step)) {
            ExtraRewardsActivity.show(this)
        } else if (v == findViewById<ItemView>(R.id.item_add_coin)) {
            // The result of this request arrives asynchronously in backLotteryResult. 991 is
            // passed through unchanged.
            presenter.getLottery(991)
        } else if (v == findViewById<ItemView>(R.id.item_reward)) {
            // clickDouble is empty, so choosing to double in this preview changes nothing.
            RewardDialog.Builder(this)
                .setReward("100")
                .setType("TYPE_QIPAO")
                .setCallDouble(object : CallDouble {
                    override fun clickDouble() {

                    }
                })
                .build()
                .show()
        } else if (v == findViewById<ItemView>(R.id.item_sign)) {
            SignRewardDialog(this, "100").show()
        } else if (v == findViewById<ItemView>(R.id.item_big_reward)) {
            BigRewardDialog(this, BigRewardDialog.TYPE_LUCK_PAN) {}.show()
        } else if (v == findViewById<ItemView>(R.id.item_luck_dialog_1)) {
            // The four luck_dialog items share the ad id and the reward "50". They differ only in
            // the type string, the optional next text and the toast shown, which lets each layout
            // variant be checked on its own.
            LuckPanRewardDialog.Builder(this)
                .setAdId(AppAds.DIALOG_NAITVE_AD)
                .setType("TYPE_888")
                .setReward("50")
                .setClickNext(object : ClickNext {
                    override fun clickNext() {
                        ToastUtils.showToast(this@DebugActivity, "点击888")
                    }
                })
                .setCallDialogDismiss(object : CallDialogDismiss {
                    override fun clickDismiss() {
                        ToastUtils.showToast(this@DebugActivity, "点击X")
                    }
                })
                .build()
                .show()
        } else if (v == findViewById<ItemView>(R.id.item_luck_dialog_2)) {
            LuckPanRewardDialog.Builder(this)
                .setAdId(AppAds.DIALOG_NAITVE_AD)
                .setType("TYPE_NEXT")
                .setNextText("领取奖励")
                .setReward("50")
                .setClickNext(object : ClickNext {
                    override fun clickNext() {
                        ToastUtils.showToast(this@DebugActivity, "领取奖励")
                    }
                })
                .setCallDialogDismiss(object : CallDialogDismiss {
                    override fun clickDismiss() {
                        ToastUtils.showToast(this@DebugActivity, "点击X")
                    }
                })
                .build()
                .show()
        } else if (v == findViewById<ItemView>(R.id.item_luck_dialog_3)) {
            LuckPanRewardDialog.Builder(this)
                .setAdId(AppAds.DIALOG_NAITVE_AD)
                .setType("TYPE_NEXT")
                .setNextText("继续抽奖")
                .setReward("50")
                .setClickNext(object : ClickNext {
                    override fun clickNext() {
                        ToastUtils.showToast(this@DebugActivity, "继续抽奖")
                    }
                })
                .setCallDialogDismiss(object : CallDialogDismiss {
                    override fun clickDismiss() {
                        ToastUtils.showToast(this@DebugActivity, "点击X")
                    }
                })
                .build()
                .show()
        } else if (v == findViewById<ItemView>(R.id.item_luck_dialog_4)) {
            LuckPanRewardDialog.Builder(this)
                .setAdId(AppAds.DIALOG_NAITVE_AD)
                .setType("TYPE_DOUBLE")
                .setReward("50")
                .setClickNext(object : ClickNext {
                    override fun clickNext() {
                        ToastUtils.showToast(this@DebugActivity, "点击翻倍")
                    }
                })
                .setCallDialogDismiss(object : CallDialogDismiss {
                    override fun clickDismiss() {
                        ToastUtils.showToast(this@DebugActivity, "点击X")
                    }
                })
                .build()
                .show()
        } else if (v == findViewById<ItemView>(R.id.item_luck_pan_box)) {
            // The progress shown here ends only when one of the four subscribers receives an event
            // for LUCK_PAN_GIFT_B_BANNER. If no such event arrives, it stays visible.
            starProgress()
            val point = Point()
            point.set(260, 0)
            val extraInfo = SparseArray<Any>()
            // The Point is stored under key 2 of the SparseArray handed to AdManager2 with the ad
            // id. How it is read is up to AdManager2.
            extraInfo.put(2, point)
            AdManager2.getInstance().showAd(AppAds.LUCK_PAN_GIFT_B_BANNER, extraInfo)
        } else if (v == findViewById<ItemView>(R.id.item_idiom_game)) {
            IdiomGameActivity.start(this)
        } else if (v == findViewById<ItemView>(R.id.item_idiom_answer_error)) {
            AnswerErrorDialog.Builder(this).build().show()
        } else if (v == findViewById<ItemView>(R.id.item_idiom_reward)) {
            OtherRewardDialog(this, object : OtherRewardDialog.OnClickGetListener {
                override fun clickGetListener(idiomRewardBean: IdiomRewardBean) {

                }
            }).show()
        } else if (v == findViewById<ItemView>(R.id.item_get_phone)) {
            openActivity(LotteryPhoneActivity::class.java)
        } else if (v == findViewById<ItemView>(R.id.item_new_user)) {
            // This shows the same dialog with the same argument as the item_new_red_package_result
            // branch.
            NewUserRewardResultDialog(this, "0", {}).show()
        } else if (v == findViewById<ItemView>(R.id.item_video_result)) {
            RewardVideoResultDialog(this, "12").show()
        } else if (v == findViewById<ItemView>(R.id.item_luck_winner)) {
            // Both of these dialogs get null as their second argument.
            LuckWinnerDialog(this, null).show()
        } else if (v == findViewById<ItemView>(R.id.item_egg)) {
            EggRewardDialog(this, null).show()
        } else if (v == findViewById<ItemView>(R.id.item_loading_sign_in)) {
            LoadingSignInDialog(this)
                .show()
        }
    }

    /**
     * The result argument is not read. The displayed value is the stored point plus a fixed 100,
     * so a stored 250.0 shows "350.0" whatever the lottery returned. RefreshUserData(false) is
     * posted for other subscribers to reload user data.
     */
    override fun backLotteryResult(result: LotteryResultBean) {
        EventBus.getDefault().post(RefreshUserData(false))
        val point: Float = UserDataProvider.getUserData().point + 100
        val item: ItemView = findViewById<ItemView>(R.id.item_add_coin)
        item.setContent(point.toString())
    }

    override fun onBackPressed() {
        close()
    }

    /**
     * EventBus delivers every DismissEvent to this activity, including those for other ads, so
     * each subscriber filters by ad id. MAIN mode lets endProgress touch views safely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdDismiss(event: DismissEvent) {
        if (event.adId == AppAds.LUCK_PAN_GIFT_B_BANNER) {
            endProgress()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdClick(event: ClickEvent) {
        if (event.adId == AppAds.LUCK_PAN_GIFT_B_BANNER) {
            endProgress()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdLoadFail(event: FailEvent) {
        if (event.adId == AppAds.LUCK_PAN_GIFT_B_BANNER) {
            endProgress()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdLoadSuccess(event: AdLoadEvent) {
        if (event.adId == AppAds.LUCK_PAN_GIFT_B_BANNER) {
            endProgress()
            showAd()
        }
    }

    // Shows the loaded express banner in a dialog, or loads the native dialog ad instead.
    private fun showAd() {
        // When getAdWrapper returns null, neither branch runs and nothing is shown.
        val adWrapperApi: AdWrapperApi? =
            AdManager2.getInstance().getAdWrapper(AppAds.LUCK_PAN_GIFT_B_BANNER)
        if (adWrapperApi != null) {
            if (adWrapperApi.ttNativeExpressAd != null) {
                val ttNativeExpressAd: TTNativeExpressAd = adWrapperApi.ttNativeExpressAd
                val adView: View = ttNativeExpressAd.expressAdView
                // The express view may still be attached from an earlier display. A View can have
                // only one parent, so adding it to the dialog without detaching it first would
                // throw IllegalStateException.
                if (adView.parent != null) {
                    (adView.parent as ViewGroup).removeView(adView)
                }
                var luckPanBoxDialog = LuckPanBoxDialog(this, adView, -1)
                luckPanBoxDialog.show()
            } else {
                // This load is for a different ad id. onAdLoadSuccess ignores events that are not
                // for LUCK_PAN_GIFT_B_BANNER, so this activity does not display the ad when it
                // loads.
                AdManager2.getInstance().loadAd(AppAds.DIALOG_NAITVE_AD)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without unregistering, EventBus would keep a reference to this destroyed activity and
        // keep calling its subscribers.
        EventBus.getDefault().unregister(this)
    }
}
