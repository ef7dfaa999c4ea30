/*
 * Shows a splash ad screen. On start it registers for ad events, asks the ad manager to load the
 * splash ad when the user data provider allows ads, and after a two-second timer puts whichever
 * splash ad form the wrapper holds into the ad root frame. The activity closes itself when no ad
 * is there, or when an event for the splash ad id reports failure, dismissal, a click or the end
 * of play. isOnStop, set by onPause and onResume, decides whether an ended ad closes the screen at
 * once or after another delay.
 */
package a.lucky4u.earn.wifimoney.ui.splash

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.ads.AppAds
import a.lucky4u.earn.wifimoney.base.BaseActivity
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.sdk.UMSdkHelper

import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout

import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.commerce.adhelper.events.ClickEvent
import com.eltetix.commerce.adhelper.events.DismissEvent
import com.eltetix.commerce.adhelper.events.EndedEvent
import com.eltetix.commerce.adhelper.events.FailEvent

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Milliseconds; used both for the wait before the ad is shown and for the delayed close after an
 * ended event while paused.
 */
private const val SPLASH_DELAY = 2000L

class Splash2Activity : BaseActivity() {
    /**
     * Timer for the delayed close in onSplashAdReward; mdDisposable2 below is the timer that shows
     * the ad.
     */
    var mdDisposable: Disposable? = null
    var mdDisposable2: Disposable? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_splash
    }

    override fun initView(savedInstanceState: Bundle?) {
        setSwipeBackEnable(false)
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        UMSdkHelper.onEvent("app_open")
        getAd()
        // Disposes any earlier show timer so only one addAdView call is pending.
        if (mdDisposable2 != null && !mdDisposable2!!.isDisposed) {
            mdDisposable2!!.dispose()
        }
        // Show the splash ad after the delay, also when the timer fails
        mdDisposable2 = Observable.timer(SPLASH_DELAY, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers
                .mainThread()).subscribe(Consumer { addAdView() }, Consumer { addAdView() })
        composite?.add(mdDisposable2!!)
    }

    /**
     * Back press does nothing, so the screen ends only through the finish calls in this class.
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so the bus stops delivering events to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun addAdView() {
        // Runs setAdView directly on the main thread and posts it there from any other thread, so
        // view changes stay on the UI thread.
        if (Thread.currentThread() === Looper.getMainLooper().thread) {
            setAdView()
        } else {
            runOnUiThread { setAdView() }
        }
    }

    private fun setAdView() {
        val adWrapper = AdManager2.getInstance().getAdWrapper(AppAds.SPLAH_AD)
        // With no wrapper for the splash id, nothing can be shown and the screen closes at once.
        if (adWrapper == null) {
            finish()
            return
        }
        if (adWrapper.ttSplashAd != null) {
            val splashView = adWrapper.ttSplashAd!!.splashView
            // A view that already has a parent cannot be added again, so it is detached from its
            // old parent first.
            if (splashView!!.parent != null) {
                (splashView.parent as ViewGroup).removeView(splashView)
            }
            findViewById<FrameLayout>(R.id.fl_ad_root).removeAllViews()
            findViewById<FrameLayout>(R.id.fl_ad_root).addView(splashView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT))
        } else if (adWrapper.splashAdWrapper != null) {
            val splashAdWrapper = adWrapper.splashAdWrapper
            findViewById<FrameLayout>(R.id.fl_ad_root).removeAllViews()
            // This ad form fetches and renders itself into the cleared frame.
            splashAdWrapper!!.splashAd.fetchAndShowIn(findViewById<FrameLayout>(R.id.fl_ad_root))
        } else {
            // Neither ad form is present, so the screen closes.
            finish()
        }
    }

    private fun getAd() {
        if (UserDataProvider.isHasAd()) {
            AdManager2.getInstance().loadAd(this, AppAds.SPLAH_AD)
        }
    }

    override fun onResume() {
        super.onResume()
        isOnStop = false
    }

    override fun onPause() {
        super.onPause()
        isOnStop = true
    }

    /**
     * The failure and dismiss handlers share a name; EventBus picks the handler by event type, so
     * both still receive events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSplashAdDismiss(event: FailEvent) {
        if (event.adId == AppAds.SPLAH_AD) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSplashAdDismiss(event: DismissEvent) {
        if (event.adId == AppAds.SPLAH_AD) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSplashAdClick(event: ClickEvent) {
        if (event.adId == AppAds.SPLAH_AD) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSplashAdReward(event: EndedEvent) {
        if (event.adId == AppAds.SPLAH_AD) {
            // When paused, closing waits SPLASH_DELAY instead of finishing at once; any earlier
            // close timer is disposed first.
            if (isOnStop) {
                if (mdDisposable != null && !mdDisposable!!.isDisposed) {
                    mdDisposable!!.dispose()
                }
                mdDisposable = Observable.timer(SPLASH_DELAY, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(Consumer { finish() }, Consumer { finish() })
                composite?.add(mdDisposable!!)
            } else {
                finish()
            }
        }
    }

    /**
     * True between onPause and onResume.
     */
    var isOnStop = false
}
