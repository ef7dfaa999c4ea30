/*
 * Shows a full-screen reward popup whose body appears 300 ms after construction, followed by a
 * light effect and then a button animation. Three callbacks come in from the caller. clickNext
 * runs from the body button. clickDismiss runs from the close icon or the Back key. dialogDismiss
 * runs from every dismiss(). The reveal timer is held in the dialog's own CompositeDisposable, and
 * dismiss() clears it, so a reveal still pending when the dialog closes never fires.
 */
package a.lucky4u.earn.wifimoney.ui.functionback;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney._extrasKt;
import a.lucky4u.earn.wifimoney.ui.dialog.BaseDialog;
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.eltetix.statistics.protocol.UMEvent;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public final class OldNewUserRewardDialog extends BaseDialog {
    /**
     * Weak reference to the host activity, read only to get a LayoutInflater during construction.
     */
    private final WeakReference<Activity> act;
    private final CompositeDisposable composite;
    private final Function0<Unit> dialogDismiss;

    public final Function0<Unit> getDialogDismiss() {
        return this.dialogDismiss;
    }

    /**
     * Each handler calls dismiss() before its own callback, so dialogDismiss always runs before
     * clickNext or clickDismiss.
     */
    public OldNewUserRewardDialog(Activity activity, final Function0<Unit> clickNext, final Function0<Unit> clickDismiss, Function0<Unit> dialogDismiss) {
        super(activity, R.style.dialog);
        this.dialogDismiss = dialogDismiss;
        this.composite = new CompositeDisposable();
        this.act = new WeakReference<>(activity);
        setContentView(LayoutInflater.from(this.act.get()).inflate(R.layout.dialog_new_user_reward_old, null));
        Window window = getWindow();
        if (window != null) {
            // The window fills the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // pop_anim_scale is used as the window's enter and exit animation.
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setWindowAnimations(R.style.pop_anim_scale);
        }
        StatusBarUtils statusBarUtils = StatusBarUtils.INSTANCE;
        Window window3 = getWindow();
        // Unlike the two null checks above, a missing window here throws a NullPointerException
        // instead of being skipped.
        if (window3 == null) {
            Intrinsics.throwNpe();
        }
        statusBarUtils.setStatusBar(window3, Color.WHITE);
        // Outside touches do nothing, so the popup closes only through Back, the close icon or the
        // body button.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes Back so the default cancel does not also run; other keys
                // return false and keep their default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    OldNewUserRewardDialog.this.dismiss();
                    clickDismiss.invoke();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OldNewUserRewardDialog.this.dismiss();
                clickNext.invoke();
            }
        });
        findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OldNewUserRewardDialog.this.dismiss();
                clickDismiss.invoke();
                // The analytics event is sent only for the close icon, not for Back.
                _extrasKt.sendUMEvent(new UMEvent("closed_centre"));
            }
        });
        // The body stays hidden until the delayed reveal below
        // INVISIBLE keeps the body's layout space while it is hidden.
        findViewById(R.id.cl_body).setVisibility(View.INVISIBLE);
        // Fires once after 300 ms; observeOn moves the view work onto the main thread, since
        // Observable.timer ticks on RxJava's computation scheduler.
        this.composite.add(Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public final void accept(Long tick) {
                // The light effect starts at the same moment the body becomes visible.
                OldNewUserRewardDialog.this.lightAnimator();
                OldNewUserRewardDialog.this.findViewById(R.id.cl_body).setVisibility(View.VISIBLE);
                Animation loadAnimation = AnimationUtils.loadAnimation(OldNewUserRewardDialog.this.getContext(), R.anim.anim_show_red);
                loadAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The button is revealed only after the body's show animation ends, giving
                        // the order body, then button.
                        OldNewUserRewardDialog.this.buttonAnimation();
                    }
                });
                OldNewUserRewardDialog.this.findViewById(R.id.cl_body).startAnimation(loadAnimation);
            }
        }));
    }

    /**
     * Shows the next-step button and plays its opening animator on it.
     */
    final void buttonAnimation() {
        findViewById(R.id.click_view).setVisibility(View.VISIBLE);
        Animator loadAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_btn_open_old);
        loadAnimator.setTarget(findViewById(R.id.click_view));
        loadAnimator.start();
    }

    /**
     * Shows the background light view and starts its animator on it.
     */
    final void lightAnimator() {
        findViewById(R.id.iv_light).setVisibility(View.VISIBLE);
        Animator loadAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_big_reward_bg_light);
        loadAnimator.setTarget(findViewById(R.id.iv_light));
        loadAnimator.start();
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public void dismiss() {
        // Order: the window closes, then the dismiss callback runs, then clear() disposes any
        // pending reveal timer.
        super.dismiss();
        this.dialogDismiss.invoke();
        this.composite.clear();
    }
}
