package a.lucky4u.earn.wifimoney.ui.dialog

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.ads.AppAds
import a.lucky4u.earn.wifimoney.callback.CallDialogDismiss
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils
import android.animation.AnimatorInflater
import android.app.Activity
import android.graphics.Color
import android.graphics.Point
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.commerce.adhelper.events.AdLoadEvent
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * The coins a reward video earned, with the native ad of DIALOG_VIDEO_RESULT below them. The close button
 * shows after a 3-s countdown; closing calls callDialogDismiss.
 */
class RewardVideoResultDialog(
    activity: Activity,
    reward: String,
    private val callDialogDismiss: CallDialogDismiss? = null
) : BaseDialog(activity, R.style.dialog) {

    private val adId = AppAds.DIALOG_VIDEO_RESULT
    private val composite = CompositeDisposable()

    init {
        setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_reward_video_result, null))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setWindowAnimations(R.style.pop_anim_scale)
        StatusBarUtils.setStatusBar(window!!, Color.WHITE)
        setCanceledOnTouchOutside(false)
        setOnKeyListener(BackKeyListener)
        findViewById<AppCompatTextView>(R.id.tv_gold_count).text = "+$reward"
        findViewById<AppCompatImageView>(R.id.iv_dismiss).setOnClickListener {
            dismiss()
            callDialogDismiss?.clickDismiss()
        }
    }

    override fun show() {
        super.show()
        if (!isShowing) return
        EventBus.getDefault().register(this)
        AnimatorInflater.loadAnimator(context, R.animator.anim_reward_bg_light).apply {
            setTarget(findViewById(R.id.iv_light))
        }.start()
        if (UserDataProvider.isHasAd()) {
            val extras = SparseArray<Any>()
            extras.put(2, Point(300, 0))
            AdManager2.getInstance().loadAd(adId, extras)
        }
        composite.add(Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { findViewById<AppCompatTextView>(R.id.tv_count).text = "${3 - it}s" }
            .doOnComplete {
                findViewById<AppCompatTextView>(R.id.tv_count).visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.iv_dismiss).visibility = View.VISIBLE
            }
            .subscribe())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdLoadSuccess(event: AdLoadEvent) {
        if (event.adId != adId) return
        val adWrapper = AdManager2.getInstance().getAd(adId) ?: return
        val adView = adWrapper.ttNativeExpressAd?.expressAdView ?: adWrapper.gdtNativeExpressView ?: return
        (adView.parent as? ViewGroup)?.removeView(adView)
        findViewById<FrameLayout>(R.id.frame_ad).apply {
            removeAllViews()
            addView(adView)
            visibility = View.VISIBLE
        }
    }

    override fun dismiss() {
        composite.clear()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.dismiss()
    }
}
