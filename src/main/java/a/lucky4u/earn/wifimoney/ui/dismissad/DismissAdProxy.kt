/*
 * Registers itself on the default EventBus in create and unregisters in destroy. While registered
 * it has main-thread subscriber methods for ad dislike, fail, load, click and dismiss events.
 * getAdAndShow stores the given callback and invokes it immediately. isTargetAd matches an ad
 * request by comparing its "AD_TAG_STRING" extra with targetName.
 */
package a.lucky4u.earn.wifimoney.ui.dismissad

import io.reactivex.disposables.CompositeDisposable

import a.lucky4u.earn.wifimoney.base.BaseActivity
import a.lucky4u.earn.wifimoney.callback.CallDialogDismiss
import a.lucky4u.earn.wifimoney.ui.functionback.IActivityProxy

import android.app.Dialog

import com.eltetix.commerce.adhelper.events.AdDislikeEvent
import com.eltetix.commerce.adhelper.events.ClickEvent
import com.eltetix.commerce.adhelper.events.DismissEvent
import com.eltetix.commerce.adhelper.events.FailEvent
import com.eltetix.commerce.adhelper.events.AdLoadEvent
import com.eltetix.commerce.ads.factory.AdRequest2

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * targetName is the tag each request's extra is compared against in isTargetAd.
 */
class DismissAdProxy(activity: BaseActivity,val targetName:String): IActivityProxy {
    private val TAG = "DismissAdProxy"
    private var composite: CompositeDisposable = CompositeDisposable()
    private var activity: WeakReference<BaseActivity>
    private var dialog: Dialog?=null


    init {
        activity.also { this.activity = WeakReference(it) }
    }

    private var callDialogDismiss: CallDialogDismiss? = null

    /**
     * Calling create twice without destroy makes EventBus throw, because a subscriber cannot be
     * registered twice.
     */
    override fun create() {
        EventBus.getDefault().register(this)
    }

    /**
     * The callback fires synchronously inside this call. Passing null only clears the stored
     * callback.
     */
    fun getAdAndShow(callDialogDismiss: CallDialogDismiss? = null) {
        this.callDialogDismiss =callDialogDismiss
        this.callDialogDismiss?.clickDismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeAd(event: AdDislikeEvent) {

    }

    fun getAd(name: String) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadFail(event: FailEvent) {


    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadSuccess(event: AdLoadEvent) {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfoAdClick(event: ClickEvent) {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdDismiss(event: DismissEvent) {
    }

    /**
     * Returns false when the extra is absent, since a null tag never equals the non-null
     * targetName.
     */
    private fun isTargetAd(adRequest: AdRequest2): Boolean {
        val tag = adRequest.extras.getString("AD_TAG_STRING")
        return targetName == tag
    }

    override fun resume() {

    }

    override fun stop() {

    }

    /**
     * Clearing the CompositeDisposable disposes any held subscriptions, while still allowing later
     * additions.
     */
    override fun destroy() {
        composite.clear()
        EventBus.getDefault().unregister(this)
    }


}
