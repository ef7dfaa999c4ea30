/*
 * Shows a full-screen, non-cancellable dialog while a reward is being loaded, with its views set
 * up by reward type. The constructor compares type with the QiPaoRewardProxy type constants to
 * choose the images and which texts appear. It also schedules a light animation for 300 ms later.
 * show() records when the dialog appeared, and dismiss() clears the composite, so a dialog closed
 * within 300 ms never starts the animation. maxTime and minTime are only stored and exposed here;
 * the caller decides how they are used.
 */
package a.lucky4u.earn.wifimoney.ui.index;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.DefaultConstructorMarker;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.bean.UserInfoBean;
import a.lucky4u.earn.wifimoney.provider.UserDataProvider;
import a.lucky4u.earn.wifimoney.ui.dialog.BaseDialog;
import a.lucky4u.earn.wifimoney.utils.NumberUtils;
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class LoadingRewardDialog extends BaseDialog {


    private long maxTime = 6000L;

    private long minTime = 1300L;

    /**
     * Stays 0 until show() runs, then holds System.currentTimeMillis() from that moment.
     */
    private long showTime = 0L;

    /**
     * The timer subscription is added to whichever composite is current at construction. A
     * composite swapped in later through setComposite does not contain it, and dismiss() clears
     * only the current one.
     */
    private CompositeDisposable composite = new CompositeDisposable();
    private final WeakReference<Activity> act;

    // Default-argument entry point: bit 4 of the mask means "reward" was not given
    public LoadingRewardDialog(Activity activity, String type, int reward, int mask,
            DefaultConstructorMarker marker) {
        // For example, mask 4 gives a reward of 0 whatever value was passed, while mask 0 keeps
        // the given reward.
        this(activity, type, (mask & 4) != 0 ? 0 : reward);
    }

    public LoadingRewardDialog(Activity activity, String type, int reward) {
        super(activity, R.style.dialog);
        this.act = new WeakReference<>(activity);

        setContentView(LayoutInflater.from(this.act.get()).inflate(R.layout.dialog_loading_index, null));

        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (window != null) {
            window.setWindowAnimations(R.style.pop_anim_scale);
        }

        StatusBarUtils.INSTANCE.setStatusBar(Objects.requireNonNull(getWindow()), Color.WHITE);

        setCanceledOnTouchOutside(false);
        // Swallow the back key while the reward is loading
        setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        // Observable.timer emits once on the computation scheduler, so observeOn moves the
        // emission to the main thread before the animator touches the view.
        Disposable subscribe = Observable.timer(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        Animator animator = AnimatorInflater.loadAnimator(getContext(),
                                R.animator.anim_loading_sign_in_light);
                        animator.setTarget(findViewById(R.id.iv_light_bg));
                        animator.start();
                    }
                });

        // Held in composite, the same object dismiss() clears.
        composite.add(subscribe);

        // These defaults are applied before the type branches. A type that matches none of the
        // branches keeps exactly these visibilities and the layout's own images and texts.
        findViewById(R.id.tv_111).setVisibility(View.VISIBLE);
        findViewById(R.id.linear_tv).setVisibility(View.GONE);

        findViewById(R.id.iv_ten).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_desc).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_ad_show).setVisibility(View.GONE);
        UserInfoBean userData = UserDataProvider.INSTANCE.getUserData();
        String s = NumberUtils.pointToMoney(userData.getPoint());

        // type must be non-null, since equals is called on it. In this branch the reward is shown
        // as "+" followed by the number, so 50 gives "+50". The balance line shows the raw points
        // next to their money value.
        if (type.equals(QiPaoRewardProxy.Companion.getTYPE_NUMBER())) {
            findViewById(R.id.iv_ten).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_111).setVisibility(View.INVISIBLE);
            findViewById(R.id.linear_tv).setVisibility(View.VISIBLE);
            ((AppCompatImageView) findViewById(R.id.iv_coin)).setImageResource(R.drawable.ic_login_loading_coin);
            ((AppCompatTextView) findViewById(R.id.tv_desc))
                    .setText("账户余额：" + userData.getPoint() + " = " + s + "元");
            ((AppCompatTextView) findViewById(R.id.tv_coin)).setText("+" + reward);
        } else if (type.equals(QiPaoRewardProxy.Companion.getTYPE_RED_PACKAGE())) {
            ((AppCompatImageView) findViewById(R.id.iv_ten)).setImageResource(R.drawable.ic_homereward_type_5);
            ((AppCompatImageView) findViewById(R.id.iv_coin)).setImageResource(R.drawable.ic_homereward_redpack);
            // The red-package branch hides the balance text and never uses reward.
            findViewById(R.id.tv_desc).setVisibility(View.INVISIBLE);
        } else if (type.equals(QiPaoRewardProxy.Companion.getTYPE_QUESTION())) {
            ((AppCompatImageView) findViewById(R.id.iv_coin)).setImageResource(R.drawable.ic_login_loading_coin);
            ((AppCompatImageView) findViewById(R.id.iv_ten)).setImageResource(R.drawable.ic_homereward_type_8888);
            ((AppCompatTextView) findViewById(R.id.tv_desc))
                    .setText("账户余额：" + userData.getPoint() + " = " + s + "元");
        }
    }

    public final long getMaxTime() {
        return maxTime;
    }

    public final void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public final long getMinTime() {
        return minTime;
    }

    public final void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    public final long getShowTime() {
        return showTime;
    }

    public final void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public final CompositeDisposable getComposite() {
        return composite;
    }

    public final void setComposite(CompositeDisposable composite) {
        this.composite = composite;
    }

    @Override
    public void show() {
        super.show();
        showTime = System.currentTimeMillis();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // clear() disposes the pending timer but leaves the composite usable, so later additions
        // are held instead of being disposed at once as they would be after dispose().
        composite.clear();
    }
}
