/*
 * Shows a full-screen reward dialog from dialog_new_user_reward whose body, cl_body, starts
 * invisible. 300 ms after construction it fades in iv_light, reveals cl_body with anim_show_red,
 * and when that animation ends, if the dialog is still showing, starts a 1.5 s button loop.
 * Tapping click_view closes the dialog and then runs clickNext. iv_dismiss and the back key both
 * close it and then run clickDismiss, but only iv_dismiss also sends the "closed_centre" event.
 * Every dismiss runs dialogDismiss and clears composite, which stops both the pending reveal and
 * the loop.
 */
package a.lucky4u.earn.wifimoney.ui.functionback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney._extrasKt;
import a.lucky4u.earn.wifimoney.ui.dialog.BaseDialog;
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils;
import a.lucky4u.earn.wifimoney.widget.SplashButton;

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

public final class NewUserRewardDialog extends BaseDialog {
    private final WeakReference<Activity> act;
    /**
     * Holds the 300 ms reveal timer and, once started, the button loop; dismiss clears both.
     */
    private final CompositeDisposable composite = new CompositeDisposable();
    /**
     * Invoked without a null check on every dismiss, whichever path triggered it, so it must be
     * non-null.
     */
    private final Function0<Unit> dialogDismiss;

    // Every 1.5 s, alternates between the button's open animation and the splash plus finger animation.
    final void buttonAnimation() {
        // An IntRef lets the anonymous consumer change a counter captured from this method; it
        // counts loop ticks.
        final Ref.IntRef tick = new Ref.IntRef();
        tick.element = 0;
        // The initial delay of 0 makes the first tick fire at once. Trace: 0 ms plays the open
        // animation, 1500 ms plays splash plus finger, 3000 ms plays open again, and so on.
        // Without the error consumer, an error would reach RxJava's global handler as an
        // unimplemented onError.
        Disposable buttonLoop = Flowable.interval(0, 1500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            public final void accept(Long l) {
                // Even ticks play the open animation and odd ticks play the splash and finger
                // animations; the first tick is 0, so it opens.
                if (tick.element % 2 == 0) {
                    Animator openAnimator = AnimatorInflater.loadAnimator(NewUserRewardDialog.this.getContext(), R.animator.anim_btn_open);
                    // Sets 400 ms in place of the resource's duration, which is well inside the
                    // 1500 ms period.
                    openAnimator.setDuration(400);
                    openAnimator.setTarget(NewUserRewardDialog.this.findViewById(R.id.splash_button));
                    openAnimator.start();
                } else {
                    ((SplashButton) NewUserRewardDialog.this.findViewById(R.id.splash_button)).runAnimation(1, 800, NewUserRewardDialog$buttonAnimation$subscribe$1$1.INSTANCE);
                    Animator fingerAnimator = AnimatorInflater.loadAnimator(NewUserRewardDialog.this.getContext(), R.animator.anim_finger);
                    fingerAnimator.setTarget(NewUserRewardDialog.this.findViewById(R.id.iv_finger));
                    fingerAnimator.start();
                }
                // Incremented after the branch, so the parity alternates strictly from one tick to
                // the next.
                tick.element++;
            }
        }, new Consumer<Throwable>() {
            public final void accept(Throwable th) {
                th.printStackTrace();
            }
        });
        // interval never completes by itself, so this loop runs until dismiss clears composite.
        this.composite.add(buttonLoop);
    }

    final void lightAnimator() {
        // The view is made visible first so that the alpha-in animator runs on a view that is
        // shown.
        findViewById(R.id.iv_light).setVisibility(View.VISIBLE);
        Animator loadAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_foreground_alpha_in);
        loadAnimator.setTarget(findViewById(R.id.iv_light));
        loadAnimator.start();
    }

    public final Function0<Unit> getDialogDismiss() {
        return this.dialogDismiss;
    }

    public void dismiss() {
        // Order matters: the window closes, then dialogDismiss runs, then timers stop. Because the
        // click and back handlers call dismiss first, dialogDismiss always runs before clickNext
        // or clickDismiss. Each call invokes dialogDismiss again.
        super.dismiss();
        this.dialogDismiss.invoke();
        this.composite.clear();
    }

    public NewUserRewardDialog(Activity activity, final Function0<Unit> clickNext, final Function0<Unit> clickDismiss, Function0<Unit> dialogDismiss) {
        super(activity, R.style.dialog);
        this.dialogDismiss = dialogDismiss;
        this.act = new WeakReference<>(activity);
        setContentView(LayoutInflater.from(this.act.get()).inflate(R.layout.dialog_new_user_reward, null));
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setWindowAnimations(R.style.pop_anim_scale);
        }
        StatusBarUtils.INSTANCE.setStatusBar(window, Color.WHITE);
        setCanceledOnTouchOutside(false);
        // The back key acts like the close button.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                boolean consumed = false;
                // Only the back key is consumed; it behaves exactly like iv_dismiss except that it
                // sends no analytics event.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    NewUserRewardDialog.this.dismiss();
                    clickDismiss.invoke();
                    consumed = true;
                }
                if (!consumed) {
                    return false;
                }
                return true;
            }
        });
        findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // dismiss runs first, which fires dialogDismiss and stops the animations, and only
                // then does clickNext run.
                NewUserRewardDialog.this.dismiss();
                clickNext.invoke();
            }
        });
        findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                NewUserRewardDialog.this.dismiss();
                clickDismiss.invoke();
                // The "closed_centre" event is sent only from this close button, not from the back
                // key.
                _extrasKt.sendUMEvent(new UMEvent("closed_centre"));
            }
        });
        // INVISIBLE keeps the body's layout space, so the reveal at 300 ms does not shift the
        // layout while anim_show_red plays.
        findViewById(R.id.cl_body).setVisibility(View.INVISIBLE);
        // After a short delay, reveal the body with its animation and then start the button animation.
        this.composite.add(Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            public final void accept(Long l) {
                NewUserRewardDialog.this.lightAnimator();
                NewUserRewardDialog.this.findViewById(R.id.cl_body).setVisibility(View.VISIBLE);
                Animation loadAnimation = AnimationUtils.loadAnimation(NewUserRewardDialog.this.getContext(), R.anim.anim_show_red);
                loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        // clear does not dispose subscriptions added later, so without this check
                        // a loop started after dismiss would keep running until the next clear.
                        if (NewUserRewardDialog.this.isShowing()) {
                            NewUserRewardDialog.this.buttonAnimation();
                        }
                    }
                });
                NewUserRewardDialog.this.findViewById(R.id.cl_body).startAnimation(loadAnimation);
            }
        }));
    }
}
