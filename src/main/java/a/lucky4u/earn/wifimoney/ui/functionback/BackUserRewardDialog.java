/*
 * Builds a full-screen reward dialog whose four outcomes are reported through the four constructor
 * callbacks. The main button runs clickNext, the close icon runs dismissClick, the background area
 * runs backgroundClick and the back key runs backPassClick. Each path dismisses the dialog first,
 * and the three click paths also send a retain_window_click statistics event. Timers held in
 * composite stage an intro: after 300 ms a light fades in and the red package animates, then the
 * button appears and pulses. dismiss() disposes composite, which stops every pending timer and the
 * pulse.
 */
package a.lucky4u.earn.wifimoney.ui.functionback;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.IntRef;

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

import com.eltetix.statistics.protocol.ProtocolActionEntity;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public final class BackUserRewardDialog extends BaseDialog {
    /**
     * Used only to get a LayoutInflater while the constructor runs.
     */
    private final WeakReference<Activity> act;
    /**
     * Collects every timer and interval this dialog starts so that dismiss() can stop them
     * together; the inner callbacks also add to it.
     */
    final CompositeDisposable composite = new CompositeDisposable();

    public BackUserRewardDialog(Activity activity, Function0<Unit> clickNext, Function0<Unit> dismissClick, Function0<Unit> backPassClick, Function0<Unit> backgroundClick) {
        super(activity, R.style.dialog);
        this.act = new WeakReference<>(activity);
        setContentView(LayoutInflater.from(this.act.get()).inflate(R.layout.dialog_back_user_reward, null));
        Window window = getWindow();
        if (window != null) {
            // The window fills the screen in both directions.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setWindowAnimations(R.style.pop_anim_scale);
        }
        StatusBarUtils.INSTANCE.setStatusBar(getWindow(), Color.WHITE);
        // Taps outside the content do not cancel the dialog.
        setCanceledOnTouchOutside(false);
        // The back key is handled only after a short delay
        this.composite.add(Observable.timer(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {

            public final void accept(Long l) {
                BackUserRewardDialog.this.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        // Other keys than back return false and keep their default handling.
                        if (keyCode != KeyEvent.KEYCODE_BACK) {
                            return false;
                        }
                        // Because dismiss runs first, the dialog and its timers are already gone
                        // when backPassClick runs; returning true stops the default back handling.
                        BackUserRewardDialog.this.dismiss();
                        backPassClick.invoke();
                        return true;
                    }
                });
            }
        }));
        // A tap on this area dismisses the dialog and runs backgroundClick, logged as tab "2". The
        // close icon logs "1" and the main button logs "0", so the tab tells which way the dialog
        // was left.
        findViewById(R.id.cl_new_user_reward).setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                BackUserRewardDialog.this.dismiss();
                backgroundClick.invoke();
                ProtocolActionEntity event = new ProtocolActionEntity("retain_window_click").setTab("2");
                _extrasKt.sendUMEvent(event);
            }
        });
        findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                BackUserRewardDialog.this.dismiss();
                dismissClick.invoke();
                ProtocolActionEntity event = new ProtocolActionEntity("retain_window_click").setTab("1");
                _extrasKt.sendUMEvent(event);
            }
        });
        // The button and the red package start hidden; the staged animation below reveals them.
        SplashButton splashButton = (SplashButton) findViewById(R.id.splash_button);
        splashButton.setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_red_package).setVisibility(View.INVISIBLE);
        this.composite.add(Observable.timer(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {

            public final void accept(Long l) {
                BackUserRewardDialog.this.lightAnimator();
                BackUserRewardDialog.this.findViewById(R.id.iv_red_package).setVisibility(View.VISIBLE);
                Animation loadAnimation = AnimationUtils.loadAnimation(BackUserRewardDialog.this.getContext(), R.anim.anim_show_red);
                loadAnimation.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationRepeat(Animation animation) {
                    }

                    // The button appears only when the red package animation ends. If the dialog
                    // was dismissed by then, composite is already disposed and the interval added
                    // below is disposed at once.
                    public void onAnimationEnd(Animation animation) {
                        SplashButton splashButton = (SplashButton) BackUserRewardDialog.this.findViewById(R.id.splash_button);
                        splashButton.setVisibility(View.VISIBLE);
                        // The IntRef gives the anonymous consumer a mutable counter. Ticks fire at
                        // 0, 1, 2 s and so on, and only even counts animate, so the pulse runs at
                        // 0, 2 and 4 s.
                        IntRef tick = new IntRef();
                        tick.element = 0;
                        // Animate the button every other second
                        BackUserRewardDialog.this.composite.add(Flowable.interval(0L, 1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {

                            public final void accept(Long l) {
                                if (tick.element % 2 == 0) {
                                    ((SplashButton) BackUserRewardDialog.this.findViewById(R.id.splash_button)).runAnimation(1, 800L, new Function0<Unit>() {

                                        // The completion callback of the button animation has
                                        // nothing to do.
                                        @Override
                                        public Unit invoke() {
                                            return Unit.INSTANCE;
                                        }
                                    });
                                }
                                tick.element++;
                            }
                        }, new Consumer<Throwable>() {

                            // Errors from the interval are only printed; the subscription ends
                            // after an error.
                            public final void accept(Throwable th) {
                                th.printStackTrace();
                            }
                        }));
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });
                BackUserRewardDialog.this.findViewById(R.id.iv_red_package).startAnimation(loadAnimation);
            }
        }));
        // Setting a listener makes the view clickable, so a tap on the red package is consumed by
        // this empty handler and does nothing.
        findViewById(R.id.iv_red_package).setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
            }
        });
        findViewById(R.id.splash_button).setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                BackUserRewardDialog.this.dismiss();
                clickNext.invoke();
                ProtocolActionEntity event = new ProtocolActionEntity("retain_window_click").setTab("0");
                _extrasKt.sendUMEvent(event);
            }
        });
    }

    /**
     * Shows the light view and runs the alpha-in animator on it; called from the 300 ms timer just
     * before the red package animates.
     */
    final void lightAnimator() {
        findViewById(R.id.iv_light).setVisibility(View.VISIBLE);
        Animator loadAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_foreground_alpha_in);
        loadAnimator.setTarget(findViewById(R.id.iv_light));
        loadAnimator.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.composite.dispose();
    }
}
