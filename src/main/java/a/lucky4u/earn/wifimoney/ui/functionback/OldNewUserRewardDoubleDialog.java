/*
 * Shows a full-screen double-reward popup with a close icon and three tap targets that all dismiss
 * and then call clickNext. Tapping the content container does nothing, and tapping outside cancels
 * the dialog. Starting 300 ms after construction, it plays the light animator and the x2 jump
 * animator. It also schedules the money-area animation for another 1000 ms later, about 1.3 s
 * after construction. The timer subscriptions go into the host BaseActivity's CompositeDisposable
 * when that activity is still reachable, so the activity disposes them, not the dialog.
 */
package a.lucky4u.earn.wifimoney.ui.functionback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney._extrasKt;
import a.lucky4u.earn.wifimoney.base.BaseActivity;
import a.lucky4u.earn.wifimoney.ui.dialog.BaseDialog;
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.eltetix.statistics.protocol.UMEvent;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public final class OldNewUserRewardDoubleDialog extends BaseDialog {
    /**
     * Weak reference to the host activity, used both for the LayoutInflater and to reach the
     * activity's CompositeDisposable.
     */
    private final WeakReference<BaseActivity> act;

    public OldNewUserRewardDoubleDialog(BaseActivity baseActivity, final Function0<Unit> clickNext) {
        super(baseActivity, R.style.dialog);
        this.act = new WeakReference<>(baseActivity);
        setContentView(LayoutInflater.from(this.act.get()).inflate(R.layout.dialog_new_user_reward_double_old, null));
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setWindowAnimations(R.style.pop_anim_scale);
        }
        StatusBarUtils statusBarUtils = StatusBarUtils.INSTANCE;
        Window window3 = getWindow();
        if (window3 == null) {
            Intrinsics.throwNpe();
        }
        statusBarUtils.setStatusBar(window3, Color.WHITE);
        // An outside tap cancels the dialog without calling clickNext and without sending an
        // analytics event.
        setCanceledOnTouchOutside(true);
        // Consumes clicks on the content so they do nothing
        findViewById(R.id.cl_user_reward_double).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
            }
        });
        findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The close icon dismisses and records an event but calls no callback.
                OldNewUserRewardDoubleDialog.this.dismiss();
                _extrasKt.sendUMEvent(new UMEvent("closed_dbcentre"));
            }
        });
        // The double button, the money area and the background image behave the same way: dismiss
        // first, then clickNext.
        findViewById(R.id.view_bt_double).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OldNewUserRewardDoubleDialog.this.dismiss();
                clickNext.invoke();
            }
        });
        findViewById(R.id.cl_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OldNewUserRewardDoubleDialog.this.dismiss();
                clickNext.invoke();
            }
        });
        findViewById(R.id.iv_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OldNewUserRewardDoubleDialog.this.dismiss();
                clickNext.invoke();
            }
        });
        // The work hangs on doOnComplete, not on the tick value; timer completes right after its
        // single emission, and observeOn places that completion on the main thread.
        Disposable disposable = Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
            @Override
            public final void run() {
                OldNewUserRewardDoubleDialog.this.lightAnimator();
                OldNewUserRewardDoubleDialog.this.redPackageAnimator();
                OldNewUserRewardDoubleDialog.this.buttonAnimation();
            }
        }).subscribe();
        BaseActivity activity = this.act.get();
        // If the activity has been collected or has no composite, the subscription is left
        // untracked and the timer still runs to completion.
        if (activity != null) {
            CompositeDisposable composite = activity.getComposite();
            if (composite != null) {
                composite.add(disposable);
            }
        }
    }

    /**
     * Waits 1000 ms and then animates the money area. Because it is called from the 300 ms
     * callback, the animation starts about 1300 ms after construction. Its subscription is tracked
     * the same way as the first timer.
     */
    private final void redPackageAnimator() {
        Disposable disposable = Observable.timer((long) 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
            @Override
            public final void run() {
                Animation animation = AnimationUtils.loadAnimation(OldNewUserRewardDoubleDialog.this.getContext(), R.anim.anim_double_red_package);
                OldNewUserRewardDoubleDialog.this.findViewById(R.id.cl_money).startAnimation(animation);
            }
        }).subscribe();
        BaseActivity baseActivity = this.act.get();
        if (baseActivity != null) {
            CompositeDisposable composite = baseActivity.getComposite();
            if (composite != null) {
                composite.add(disposable);
            }
        }
    }

    /**
     * Shows the background light view and starts its animator on it.
     */
    private final void lightAnimator() {
        findViewById(R.id.iv_light).setVisibility(View.VISIBLE);
        Animator loadAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_big_reward_bg_light);
        loadAnimator.setTarget(findViewById(R.id.iv_light));
        loadAnimator.start();
    }

    /**
     * Plays the jump animator on the x2 label without changing its visibility.
     */
    private final void buttonAnimation() {
        Animator loadAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_jump_x2);
        loadAnimator.setTarget(findViewById(R.id.tv_x2));
        loadAnimator.start();
    }
}
