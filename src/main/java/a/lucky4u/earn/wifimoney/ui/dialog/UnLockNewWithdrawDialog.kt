/*
 * Shows a full-screen dialog that unlocks a withdrawal in three stages, and each stage is unlocked
 * by watching a rewarded video ad. The stage state is three open flags plus the time of the last
 * ad, read from and written back to UserDataProvider's withdraw config. initShow turns that state
 * into tile and button visibility, and it starts a one-second countdown while the next stage is
 * still cooling down: 60 s for stage two and 120 s for stage three. A tap calls getAd, and the
 * ad's load, fail, reward, end and dismiss events come back through EventBus on the main thread. A
 * rewarded dismissal opens the next stage and reruns initShow, and once all three flags are set
 * showResult reveals the result image, which runs withdraw and closes the dialog.
 */
package a.lucky4u.earn.wifimoney.ui.dialog

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.ads.AppAds
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.toast
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils
import android.animation.Animator
import android.animation.AnimatorInflater
import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutCompat
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.eltetix.commerce.ad.wrapper.AdWrapperApi
import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.commerce.adhelper.events.AdLoadEvent
import com.eltetix.commerce.adhelper.events.DismissEvent
import com.eltetix.commerce.adhelper.events.EndedEvent
import com.eltetix.commerce.adhelper.events.FailEvent
import com.eltetix.commerce.adhelper.events.RewardEvent
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import org.freeman.coffee.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The withdraw callback runs only when the revealed result image is tapped. The activity is kept
 * behind a WeakReference, and later calls go through act.get().
 */
class UnLockNewWithdrawDialog(
    activity: Activity,
    val withdraw: () -> Unit
) :
    BaseDialog(activity, R.style.dialog) {

    val TAG = "UnLockNewWithdrawDialog"


    /**
     * Holds at most the one running countdown. Every path that starts a countdown clears it first,
     * so repeated taps or a rerun of initShow never stack timers, and dismiss clears it so no tick
     * touches the views afterwards.
     */
    val composite = CompositeDisposable()


    /**
     * Overlay images for the three stage tiles. Index 0, 1 and 2 line up with isOpenOne, isOpenTwo
     * and isOpenThree, and an overlay is hidden once its stage is open.
     */
    private val ivForeground by lazy { arrayOfNulls<AppCompatImageView>(3) }

    private val act = WeakReference(activity)

    /**
     * Loading indicator shown while an ad is requested. Both the load-success and load-fail
     * handlers dismiss it.
     */
    private val loginPd by lazy { LoadingDialog(act.get()!!) }

    /**
     * The steps run in order: inflate the layout, style the window, fill ivForeground, then
     * initShow. initShow reads ivForeground and the views, so it must come after both.
     */
    init {
        setContentView(
            LayoutInflater.from(act.get()).inflate(
                R.layout.dialog_un_lock_withdraw, null
            )
        )
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        setCanceledOnTouchOutside(false)
        StatusBarUtils.setStatusBar(window!!, Color.WHITE)
        window?.setWindowAnimations(R.style.pop_anim_scale)
        // Returning true for the back key consumes it, so the dialog can only be closed through
        // iv_dismiss or the result image.
        setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        findViewById<AppCompatImageView>(R.id.iv_dismiss).setOnClickListener {
            dismiss()
        }



        ivForeground[0] = findViewById(R.id.iv_1_2)
        ivForeground[1] = findViewById(R.id.iv_2_2)
        ivForeground[2] = findViewById(R.id.iv_3_2)



        // Draws the stored stage state with no delay. If all three stages are already open, the
        // result is revealed at once.
        initShow()

        val tv1 = findViewById<AppCompatTextView>(R.id.tv_new_withdraw_1)
        val tv2 = findViewById<AppCompatTextView>(R.id.tv_new_withdraw_2)
        val tv3 = findViewById<AppCompatTextView>(R.id.tv_new_withdraw_3)

        // One listener serves all three stage buttons. It redraws the visibility from the stored
        // config, then works out the stage from the flags rather than from which button was
        // tapped. That stage is the first one not yet open.
        val listener = View.OnClickListener {
            val withdrawConfig = UserDataProvider.getWithdrawConfig()
            val isOpenOne = withdrawConfig.isOpenOne
            if (isOpenOne) {
                ivForeground[0]?.visibility = View.GONE
            } else {
                ivForeground[0]?.visibility = View.VISIBLE
            }
            findViewById<AppCompatTextView>(R.id.tv_new_withdraw_1).visibility =
                if (!isOpenOne) View.VISIBLE else View.GONE

            val isOpenTwo = withdrawConfig.isOpenTwo
            if (isOpenTwo) {
                ivForeground[1]?.visibility = View.GONE
            } else {
                ivForeground[1]?.visibility = View.VISIBLE
            }


            val lastShowAdTime = withdrawConfig.lastShowAdTime

            // The stage-two button appears only after stage one is open, stage two is not, and
            // more than 60 000 ms have passed since the last ad. The countdown row is shown for
            // the whole of that locked state.
            findViewById<AppCompatTextView>(R.id.tv_new_withdraw_2).visibility =
                if (!isOpenTwo && isOpenOne && System.currentTimeMillis() - lastShowAdTime > 60 * 1000) View.VISIBLE else View.GONE
            findViewById<LinearLayoutCompat>(R.id.linear_count_2).visibility =
                if (!isOpenTwo && isOpenOne) View.VISIBLE else View.GONE


            if (withdrawConfig.isOpenThree) {
                ivForeground[2]?.visibility = View.GONE
            } else {
                ivForeground[2]?.visibility = View.VISIBLE
            }
            // Stage three follows the same rule with a 120 000 ms gap, and only after stages one
            // and two are open.
            findViewById<AppCompatTextView>(R.id.tv_new_withdraw_3).visibility =
                if (!withdrawConfig.isOpenThree && isOpenTwo && isOpenOne && System.currentTimeMillis() - lastShowAdTime > 60 * 1000 * 2) View.VISIBLE else View.GONE
            findViewById<LinearLayoutCompat>(R.id.linear_count_3).visibility =
                if (!withdrawConfig.isOpenThree && isOpenTwo && isOpenOne) View.VISIBLE else View.GONE



            // The first stage needs no wait. Later stages request an ad only once their cooldown
            // has passed; otherwise the remaining time is shown.
            if (!withdrawConfig.isOpenOne) {
                // 一次看了按钮
                getAd()
            } else if (!withdrawConfig.isOpenTwo) {
                // 2 次看广告
                val lastTime = withdrawConfig.lastShowAdTime
                if (System.currentTimeMillis() - lastTime > 60 * 1000) {
                    getAd()
                } else {
                    // Remaining whole seconds, cut down by integer division. With the last ad 20.3
                    // s ago, (60 000 − 20 300) / 1000 = 39. With 59.5 s elapsed it gives 0, so no
                    // toast appears.
                    val s = (lastTime + 60 * 1000 - System.currentTimeMillis()) / 1000
                    if (s > 0) {
                        act.get()?.toast("${s}s后继续观看视频")
                    }
                    composite.clear()

                    val countFinal = s

                    // intervalRange(0, s + 1) emits 0..s, the first value at once and then one per
                    // second. For s = 39 the label counts 39 down to 0, then onComplete clears the
                    // labels and shows the stage-two button.
                    val countDownWithdraw =
                        Flowable.intervalRange(0L, s + 1, 0L, 1L, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(Consumer<Long> {

                                findViewById<AppCompatTextView>(R.id.tv_count_down_2).text =
                                    (countFinal - it).toString()
                                findViewById<AppCompatTextView>(R.id.tv_2222).text = "s后继续观看"
                                findViewById<LinearLayoutCompat>(R.id.linear_count_2).visibility =
                                    View.VISIBLE
                            })
                            .doOnComplete(Action {
                                findViewById<AppCompatTextView>(R.id.tv_count_down_2).text =
                                    ""
                                findViewById<AppCompatTextView>(R.id.tv_2222).text =
                                    ""
                                findViewById<AppCompatTextView>(R.id.tv_new_withdraw_2).visibility =
                                    View.VISIBLE
                            })
                            .subscribe()
                    composite.add(countDownWithdraw)
                }
            } else if (!withdrawConfig.isOpenThree) {
                // 3 次看广告
                val lastTime = withdrawConfig.lastShowAdTime
                // Stage three's cooldown is twice as long. The countdown below mirrors the
                // stage-two one but drives the _3 views.
                if (System.currentTimeMillis() - lastTime > 60 * 1000 * 2) {
                    getAd()
                } else {
                    val s =
                        (lastTime + 60 * 1000 * 2 - System.currentTimeMillis()) / 1000
                    if (s > 0) {
                        act.get()?.toast("${s}s后继续观看视频")
                    }
                    composite.clear()

                    val countFinal = s

                    val countDownWithdraw =
                        Flowable.intervalRange(0L, s + 1, 0L, 1L, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(Consumer<Long> {

                                findViewById<AppCompatTextView>(R.id.tv_count_down_3).text =
                                    (countFinal - it).toString()
                                findViewById<AppCompatTextView>(R.id.tv_3333).text = "s后继续观看"
                                findViewById<LinearLayoutCompat>(R.id.linear_count_3).visibility =
                                    View.VISIBLE
                            })
                            .doOnComplete(Action {
                                findViewById<AppCompatTextView>(R.id.tv_count_down_3).text =
                                    ""
                                findViewById<AppCompatTextView>(R.id.tv_3333).text =
                                    ""
                                findViewById<AppCompatTextView>(R.id.tv_new_withdraw_3).visibility =
                                    View.VISIBLE
                            })
                            .subscribe()
                    composite.add(countDownWithdraw)
                }
            }
        }
        // All three buttons share the same listener, so the stage that runs depends only on the
        // stored flags.
        tv1.setOnClickListener(listener)
        tv2.setOnClickListener(listener)
        tv3.setOnClickListener(listener)

        // Registered for the dialog's whole life. dismiss() unregisters it, and BaseDialog does when
        // the window goes undismissed.
        EventBus.getDefault().register(this)
    }

    /**
     * The final reveal. It shows the glow, the result image and a foreground view, then runs the
     * same alpha animator on the foreground and on the glow.
     */
    private fun showResult() {
        findViewById<AppCompatImageView>(R.id.iv_light).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.iv_result).visibility = View.VISIBLE
        findViewById<View>(R.id.view_foreground).visibility = View.VISIBLE

        val showFullAnim: Animator = AnimatorInflater.loadAnimator(context, R.animator.anim_foreground_alpha_out)
        showFullAnim.setTarget(findViewById<View>(R.id.view_foreground))
        showFullAnim.start()

        val showFullAnimLight: Animator =
            AnimatorInflater.loadAnimator(context, R.animator.anim_foreground_alpha_out)
        showFullAnimLight.setTarget(findViewById<AppCompatImageView>(R.id.iv_light))
        showFullAnimLight.start()

        // The result image is the only control that calls withdraw, and it closes the dialog right
        // after.
        findViewById<AppCompatImageView>(R.id.iv_result).setOnClickListener {
            withdraw()
            dismiss()
        }
    }

    /**
     * Rebuilds every tile, button and countdown from the stored config. delay only affects when
     * showResult runs once all stages are open.
     */
    private fun initShow(delay: Long = 0) {
        val withdrawConfig = UserDataProvider.getWithdrawConfig()


        // Stays true only if all three open flags are set. Any closed stage clears it, and then
        // showResult is skipped.
        var open = true


        val isOpenOne = withdrawConfig.isOpenOne
        if (isOpenOne) {
            ivForeground[0]?.visibility = View.GONE
        } else {
            ivForeground[0]?.visibility = View.VISIBLE
            open = false
        }
        findViewById<AppCompatTextView>(R.id.tv_new_withdraw_1).visibility =
            if (!isOpenOne) View.VISIBLE else View.GONE

        val isOpenTwo = withdrawConfig.isOpenTwo
        if (isOpenTwo) {
            ivForeground[1]?.visibility = View.GONE
        } else {
            ivForeground[1]?.visibility = View.VISIBLE
            open = false
        }


        val lastShowAdTime = withdrawConfig.lastShowAdTime

        findViewById<AppCompatTextView>(R.id.tv_new_withdraw_2).visibility =
            if (!isOpenTwo && isOpenOne && System.currentTimeMillis() - lastShowAdTime > 60 * 1000) View.VISIBLE else View.GONE
        findViewById<LinearLayoutCompat>(R.id.linear_count_2).visibility =
            if (!isOpenTwo && isOpenOne) View.VISIBLE else View.GONE


        if (withdrawConfig.isOpenThree) {
            ivForeground[2]?.visibility = View.GONE
        } else {
            ivForeground[2]?.visibility = View.VISIBLE
            open = false
        }
        findViewById<AppCompatTextView>(R.id.tv_new_withdraw_3).visibility =
            if (!withdrawConfig.isOpenThree && isOpenTwo && isOpenOne && System.currentTimeMillis() - lastShowAdTime > 60 * 1000 * 2) View.VISIBLE else View.GONE
        findViewById<LinearLayoutCompat>(R.id.linear_count_3).visibility =
            if (!withdrawConfig.isOpenThree && isOpenTwo && isOpenOne) View.VISIBLE else View.GONE




        // Starts a countdown only for the next locked stage while its cooldown is still running.
        // The <= here makes an elapsed time of exactly 60 000 ms count as waiting, with s = 0. In
        // that case the countdown emits one 0 and then shows the button.
        if (withdrawConfig.isOpenOne) {
            if (!withdrawConfig.isOpenTwo) {
                val lastShowAdTime = withdrawConfig.lastShowAdTime
                if (System.currentTimeMillis() - lastShowAdTime <= 60 * 1000) {
                    // Right after a reward, lastShowAdTime is only milliseconds old, so s comes
                    // out at 59 or 60. That starts the next stage's wait at once.
                    val s = (lastShowAdTime + 60 * 1000 - System.currentTimeMillis()) / 1000
                    if (s > 0) {
                        act.get()?.toast("${s}s后继续观看视频")
                    }
                    composite.clear()

                    val countFinal = s

                    val itDisposable =
                        Flowable.intervalRange(0L, s + 1, 0L, 1L, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(Consumer<Long> {

                                findViewById<AppCompatTextView>(R.id.tv_count_down_2).text =
                                    (countFinal - it).toString()
                                findViewById<AppCompatTextView>(R.id.tv_2222).text =
                                    "s后继续观看"
                                findViewById<LinearLayoutCompat>(R.id.linear_count_2).visibility =
                                    View.VISIBLE
                            })
                            .doOnComplete(Action {
                                findViewById<AppCompatTextView>(R.id.tv_count_down_2).text =
                                    ""
                                findViewById<AppCompatTextView>(R.id.tv_2222).text =
                                    ""
                                findViewById<AppCompatTextView>(R.id.tv_new_withdraw_2).visibility =
                                    View.VISIBLE
                            })
                            .subscribe()
                    composite.add(itDisposable)
                }
            } else if (!withdrawConfig.isOpenThree) {
                val lastShowAdTime = withdrawConfig.lastShowAdTime
                if (System.currentTimeMillis() - lastShowAdTime <= 60 * 1000 * 2) {
                    val s = (lastShowAdTime + 60 * 1000 * 2 - System.currentTimeMillis()) / 1000
                    if (s > 0) {
                        act.get()?.toast("${s}s后继续观看视频")
                    }
                    composite.clear()

                    val countFinal = s

                    val itDisposable =
                        Flowable.intervalRange(0L, s + 1, 0L, 1L, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(Consumer<Long> {

                                findViewById<AppCompatTextView>(R.id.tv_count_down_3).text =
                                    (countFinal - it).toString()
                                findViewById<AppCompatTextView>(R.id.tv_3333).text =
                                    "s后继续观看"
                                findViewById<LinearLayoutCompat>(R.id.linear_count_3).visibility =
                                    View.VISIBLE
                            })
                            .doOnComplete(Action {
                                findViewById<AppCompatTextView>(R.id.tv_count_down_3).text =
                                    ""
                                findViewById<AppCompatTextView>(R.id.tv_3333).text =
                                    ""
                                findViewById<AppCompatTextView>(R.id.tv_new_withdraw_3).visibility =
                                    View.VISIBLE
                            })
                            .subscribe()
                    composite.add(itDisposable)
                }
            }
        }


        // Handler() binds to the calling thread's looper. Both callers run on the main thread: the
        // constructor and the MAIN-mode dismiss handler.
        if (open) {
            Handler().postDelayed({
                showResult()
            }, delay)
        }
    }


    /**
     * isReward is reset before each request, so only a reward or end event for this ad can turn it
     * back on before the dismissal is judged.
     */
    fun getAd() {
        loginPd.show()
        isReward = false
        val id = AppAds.NEW_WITHDRAW_VIDEO
        AdManager2.getInstance().getNetInfoFromService(id)
    }

    /**
     * 未完成视频广告加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadFail(event: FailEvent) {
        // The loading dialog is dismissed for a failure of any ad id, but the error toast is shown
        // only for this dialog's id.
        loginPd.dismiss()
        val adId = event.adId
        if (AppAds.NEW_WITHDRAW_VIDEO == adId) {
            ToastUtils.show(act.get()!!, act.get()?.getString(R.string.data_error))
        }
    }

    /**
     * 视频广告加载成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadSuccess(event: AdLoadEvent) {
        // As with failures, the loader is dismissed whatever the ad id, and only this dialog's ad
        // is shown.
        loginPd.dismiss()
        val adId = event.adId
        if (AppAds.NEW_WITHDRAW_VIDEO == adId) {
            showAd(adId)
        }
    }

    /**
     * 视频广告关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdDismiss(event: DismissEvent) {
        val adId = event.adId
        if (AppAds.NEW_WITHDRAW_VIDEO == adId) {
            // Closing the ad without a reward or end event only shows a toast. No stage opens and
            // lastShowAdTime keeps its old value.
            if (!isReward) {
                ToastUtils.show(act.get()!!, "看完视频可获得奖励")
            } else {
                val withdrawConfig = UserDataProvider.getWithdrawConfig()
                // Stamping the time here starts the cooldown of the stage after the one being
                // opened.
                withdrawConfig.lastShowAdTime = System.currentTimeMillis()
                // Opens exactly one stage per reward, the first unopened one in order. If all
                // three are already set, only the timestamp changes.
                if (!withdrawConfig.isOpenOne) {
                    withdrawConfig.isOpenOne = true
                } else if (!withdrawConfig.isOpenTwo) {
                    withdrawConfig.isOpenTwo = true
                } else if (!withdrawConfig.isOpenThree) {
                    withdrawConfig.isOpenThree = true
                }
                // The config is saved before initShow, because initShow reads it back from
                // UserDataProvider rather than using this local copy.
                UserDataProvider.putWithdrawConfig(withdrawConfig)
                // The rerun starts the next stage's countdown, or reveals the result after 500 ms
                // once the third stage has just opened.
                initShow(500)
            }
        }
    }

    /**
     * 视频广告奖励发放
     *
     * @param event SDK抛出的广告事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdReward(event: RewardEvent) {
        val adId = event.adId
        if (AppAds.NEW_WITHDRAW_VIDEO == adId) {
            // A reward event and an ended event both count as a finished view. Either one is
            // enough for the dismiss handler to open a stage.
            isReward = true
        }
    }

    /**
     * 广告播出完毕
     *
     * @param event SDK抛出的激励视频类型广告播出完毕事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdReward(event: EndedEvent) {
        val adId = event.adId
        if (AppAds.NEW_WITHDRAW_VIDEO == adId) {
            isReward = true
        }
    }

    /**
     * Set by getAd and by the reward and ended handlers, and read only when the ad is dismissed.
     */
    private var isReward = false

    /**
     * 展示广告
     *
     * @param id 广告对应ID
     */
    private fun showAd(id: Int) {
        // If no wrapper exists for the id, nothing is shown and no event follows from here.
        val adWrapper: AdWrapperApi? = AdManager2.getInstance().getAdWrapper(id)
        adWrapper?.apply {
            // Only the first non-null ad kind is shown, checked in this order. If none are
            // present, AdManager2 is told the ad was not shown.
            when {
                extraAd != null -> extraAd.show(activity)
                this.ttRewardVideoAd != null -> ttRewardVideoAd.showRewardVideoAd(act.get())
                // This branch does nothing if the activity has already been collected.
                this.gdtRewardVideoAd != null -> act.get()?.let {
                    gdtRewardVideoAd.showAD(
                        it
                    )
                }
                this.ttFullScreenVideoAd != null -> ttFullScreenVideoAd.showFullScreenVideoAd(act.get())
                else -> {
                    AdManager2.getInstance().onAdNotShown(id)
                }
            }
        }
    }


    /**
     * super.dismiss() runs first, then the countdown is disposed and the dialog stops receiving ad
     * events. After this, reward events no longer reach this instance.
     */
    override fun dismiss() {
        super.dismiss()
        composite.clear()
        EventBus.getDefault().unregister(this)
    }
}
