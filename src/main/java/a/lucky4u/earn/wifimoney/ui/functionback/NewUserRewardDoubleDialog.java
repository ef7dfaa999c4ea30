/*
 * Shows a full-screen double-reward dialog, plays a timed entrance sequence, then loops an
 * attention animation on its button. The constructor wires the exits: the back key and the close
 * icon dismiss and call clickDismissOrBack, while the button and both envelope images dismiss and
 * call clickNext. A 300 ms timer starts lightAnimator. When its body animation ends, the envelope
 * images tilt and, if the dialog is still showing, buttonAnimation starts a repeating interval.
 * The timer and the interval both live in composite, which dismiss clears so nothing keeps firing
 * once the dialog is gone.
 */
package a.lucky4u.earn.wifimoney.ui.functionback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.Unit;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney._extrasKt;
import a.lucky4u.earn.wifimoney.ui.dialog.BaseDialog;
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils;
import a.lucky4u.earn.wifimoney.widget.SplashButton;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.eltetix.statistics.protocol.UMEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * 新用户红包奖励二倍
 */
public final class NewUserRewardDoubleDialog extends BaseDialog {
    /**
     * Holds the activity only weakly; it is read once, in the constructor, to get a LayoutInflater
     * while the activity argument is still in scope.
     */
    private final WeakReference<Activity> act;
    /**
     * Collects the entrance timer and the button interval so that dismiss can stop both together.
     */
    private CompositeDisposable composite = new CompositeDisposable();

    public NewUserRewardDoubleDialog(
            Activity activity,
            final Function0<Unit> clickNext,
            final Function0<Unit> clickDismissOrBack) {
        super(activity, R.style.dialog);
        act = new WeakReference<>(activity);
        setContentView(LayoutInflater.from(act.get()).inflate(R.layout.dialog_new_user_reward_double, null));
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.pop_anim_scale);
        }
        StatusBarUtils statusBarUtils = StatusBarUtils.INSTANCE;
        Window window = getWindow();
        // setStatusBar needs a window, so a dialog without one fails here with a
        // NullPointerException before any listener is attached.
        if (window == null) {
            throw new NullPointerException();
        }
        statusBarUtils.setStatusBar(window, Color.WHITE);
        setCanceledOnTouchOutside(true);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean handled;
                // Only the back key is handled: it closes the dialog and reports the exit through
                // clickDismissOrBack, and returning true keeps the default back handling from also
                // running; other keys return false and take the normal path.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    handled = true;
                    dismiss();
                    clickDismissOrBack.invoke();

                } else {
                    handled = false;
                }
                return handled;
            }
        });
        {
            this.findViewById(R.id.cl_user_reward_double).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Swallow clicks on the content so they don't count as outside touches
                }
            });
        }

        {
            AppCompatImageView iv_dismiss = (AppCompatImageView) this.findViewById(R.id.iv_dismiss);
            iv_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    NewUserRewardDoubleDialog.this.dismiss();
                    // Only the close icon records the closed_dbcentre statistics event; the back
                    // key exits through the same callback without it.
                    _extrasKt.sendUMEvent(new UMEvent("closed_dbcentre"));
                    clickDismissOrBack.invoke();

                }
            });
        }

        {
            SplashButton splashButton = (SplashButton) this.findViewById(R.id.splash_button);
            splashButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The button, the foreground image and the background image share this handler
                    // body, so a tap anywhere on the envelope counts as accepting.
                    NewUserRewardDoubleDialog.this.dismiss();
                    clickNext.invoke();
                }
            });
        }

        {
            AppCompatImageView iv_foreground = (AppCompatImageView) this.findViewById(R.id.iv_foreground);
            iv_foreground.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    NewUserRewardDoubleDialog.this.dismiss();
                    clickNext.invoke();
                }
            });
        }

        {
            AppCompatImageView iv_background = (AppCompatImageView) this.findViewById(R.id.iv_background);
            iv_background.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    NewUserRewardDoubleDialog.this.dismiss();
                    clickNext.invoke();
                }
            });
        }

        // Waits 300 ms, then runs lightAnimator on the main thread because it touches views; the
        // subscription is in composite, so dismissing within those 300 ms cancels the whole
        // entrance sequence.
        composite.add(Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
            public final void run() {
                NewUserRewardDoubleDialog.this.lightAnimator();
            }
        }).subscribe());
    }

    /**
     * Tilts the two envelope images apart in step over 400 ms: the foreground to -4 degrees and
     * the background to 12 degrees.
     */
    private final void redPackageAnimator() {
        ObjectAnimator foreground = ObjectAnimator.ofFloat(
                this.findViewById(R.id.iv_foreground),
                "rotation",
                0f,
                -4f);

        // Both images pivot on the bottom centre of iv_foreground, so they swing from one shared
        // point; for example, a 200 by 300 px foreground gives pivot (100, 300) for each.
        ObjectAnimator bg = ObjectAnimator.ofFloat(
                this.findViewById(R.id.iv_background),
                "rotation",
                0f,
                12f);
        (this.findViewById(R.id.iv_foreground)).setPivotX((float) (this.findViewById(R.id.iv_foreground)).getWidth() / 2);
        (this.findViewById(R.id.iv_foreground)).setPivotY((float) (this.findViewById(R.id.iv_foreground)).getHeight());

        (this.findViewById(R.id.iv_background)).setPivotX((float) (this.findViewById(R.id.iv_foreground)).getWidth() / 2);
        (this.findViewById(R.id.iv_background)).setPivotY((float) (this.findViewById(R.id.iv_foreground)).getHeight());

        AnimatorSet animatorAll = new AnimatorSet();
        animatorAll.playTogether(foreground, bg);
        animatorAll.setDuration(400);
        animatorAll.start();
    }


    /**
     * Fades in the light and the top text, then reveals cl_body with anim_show_red; the end of
     * that view animation drives the rest of the sequence.
     */
    private final void lightAnimator() {
        AppCompatImageView lightView = (AppCompatImageView) findViewById(R.id.iv_light);
        lightView.setVisibility(View.VISIBLE);
        Animator alphaIn = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_foreground_alpha_in);
        alphaIn.setTarget(findViewById(R.id.iv_light));
        alphaIn.start();
        // The same animator resource is inflated a second time because one Animator instance
        // drives a single target.
        Animator textAlpha = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_foreground_alpha_in);
        AppCompatImageView topText = (AppCompatImageView) findViewById(R.id.iv_top_text);
        topText.setVisibility(View.VISIBLE);
        textAlpha.setTarget(findViewById(R.id.iv_top_text));
        textAlpha.start();
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_show_red);
        findViewById(R.id.cl_body).setVisibility(View.VISIBLE);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The tilt always runs, but the button loop starts only while the dialog is
                // showing: after dismiss has cleared composite, a newly added interval would never
                // be disposed.
                redPackageAnimator();
                if (isShowing()) {
                    buttonAnimation();
                }

            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        findViewById(R.id.cl_body).startAnimation(anim);
    }

    private final void buttonAnimation() {
        // The counter is held in an IntRef because the anonymous consumer cannot reassign a
        // captured local; it counts ticks from 0.
        final IntRef count = new IntRef();
        count.element = 0;
        // Alternates between the open animation and the splash + finger animation
        Disposable interVal = Flowable.interval(0, 1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    public final void accept(Long it) {
                        // Even ticks open the button and odd ticks splash it and move the finger:
                        // tick 0 at 0 ms opens, tick 1 at 1500 ms splashes and tick 2 at 3000 ms
                        // opens again, so one full cycle takes 3000 ms.
                        if (count.element % 2 == 0) {
                            Animator animatorObject = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_btn_open);
                            animatorObject.setDuration(400);
                            animatorObject.setTarget(findViewById(R.id.splash_button));
                            animatorObject.start();
                        } else {
                            ((SplashButton) findViewById(R.id.splash_button)).runAnimation(1, 800, ButtonRunAnimationCallback.INSTANCE);
                            Animator animatorObject = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_finger);
                            animatorObject.setTarget(findViewById(R.id.iv_finger));
                            animatorObject.start();
                        }
                        count.element++;
                    }
                }, new Consumer<Throwable>() {
                    // An exception thrown in the tick handler ends the interval, and it is only
                    // printed, so the button loop stops without notice.
                    public final void accept(Throwable it) {
                        it.printStackTrace();
                    }
                });
        composite.add(interVal);
    }

    @Override
    public void dismiss() {
        // clear disposes the pending timer and the interval but leaves composite usable, which is
        // why lightAnimator's end callback checks isShowing before adding a new interval.
        super.dismiss();
        composite.clear();
    }
}
