/*
 * Shows a full-screen result dialog with the user's new balance and plays an entrance sequence
 * that ends in a repeating splash on its button. The constructor computes the balance from the
 * reward string and the stored user points, and routes its exits through moreCoin. A 300 ms timer
 * fades in the light and starts showCenter. When showCenter's view animation ends, the reward
 * content slides up and a one-second interval starts. The timer and the interval are held in
 * composite, which dismiss clears before closing the window.
 */
package a.lucky4u.earn.wifimoney.ui.functionback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.Unit;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.bean.UserInfoBean;
import a.lucky4u.earn.wifimoney.provider.UserDataProvider;
import a.lucky4u.earn.wifimoney.ui.dialog.BaseDialog;
import a.lucky4u.earn.wifimoney.utils.NumberUtils;
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils;
import a.lucky4u.earn.wifimoney.widget.SplashButton;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.freeman.coffee.utils.DensityUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class NewUserRewardResultDialog extends BaseDialog {
    /**
     * Weak reference to the activity, read once in the constructor to get a LayoutInflater.
     */
    private final WeakReference<Activity> act;
    private final CompositeDisposable composite = new CompositeDisposable();

    public NewUserRewardResultDialog(
            Activity activity,
            final String reward,
            final Function0<Unit> moreCoin) {
        super(activity, R.style.dialog);
        act = new WeakReference<>(activity);
        setContentView(LayoutInflater.from(act.get()).inflate(R.layout.dialog_new_user_reward_result, null));
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.pop_anim_scale);
        }

        StatusBarUtils statusBarUtils = StatusBarUtils.INSTANCE;
        Window window = getWindow();
        if (window == null) {
            throw new NullPointerException();
        }
        statusBarUtils.setStatusBar(window, Color.WHITE);

        // Outside touches are ignored. The close icon, the button and the back key are the exits,
        // and each calls moreCoin.
        setCanceledOnTouchOutside(false);
        // Calling dismiss from the click handlers does not fire onCancel, so this listener covers
        // only cancellation such as the back key, and each of these exits calls moreCoin once.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialog) {
                moreCoin.invoke();
            }
        });

        {
            AppCompatImageView iv_dismiss = (AppCompatImageView) this.findViewById(R.id.iv_dismiss);
            iv_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    dismiss();
                    moreCoin.invoke();
                }
            });
        }

        {
            SplashButton splashButton = (SplashButton) this.findViewById(R.id.splash_button);
            splashButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    dismiss();
                    moreCoin.invoke();
                }
            });
        }
        // After 300 ms on the main thread, the light fade and the centre reveal start together;
        // dismissing before then cancels both.
        composite.add(Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    public final void run() {
                        lightAnimator();
                        showCenter();
                    }
                }).subscribe());

        UserInfoBean userInfoBean = UserDataProvider.INSTANCE.getUserData();
        int reward1;
        // A reward that is not a whole number, such as null or 1.5, counts as 0, so the balance
        // then shows only the stored points.
        try {
            reward1 = Integer.parseInt(reward);
        } catch (Exception ex) {
            reward1 = 0;
        }
        // Adds the parsed reward to the stored points before conversion; for example, reward "50"
        // with 1000 points passes 1050 to pointToMoney, so the text shows the balance including
        // this reward.
        float toMoney = (float) reward1 + userInfoBean.getPoint();
        AppCompatTextView tv_current_money = (AppCompatTextView) this.findViewById(R.id.tv_current_money);
        tv_current_money.setText("账户余额：" + NumberUtils.pointToMoney(toMoney) + "元");
    }

    /**
     * Reveals cl_center with anim_show_red; when that ends, it slides the reward content up and
     * starts the splash loop.
     */
    private final void showCenter() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_show_red);
        findViewById(R.id.cl_center).setVisibility(View.VISIBLE);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Stops here if the dialog was dismissed: composite has already been cleared, and
                // an interval added now would keep running.
                if (!isShowing()) {
                    return;
                }
                // Moves cl_reward_content 155 dp upward over 350 ms, converted to pixels for the
                // current screen density.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(findViewById(R.id.cl_reward_content), "translationY", 0f, -(float) DensityUtils.dpToPx(getContext(), 155f));
                objectAnimator.setDuration(350);
                objectAnimator.start();
                final IntRef count = new IntRef();
                count.element = 0;

                // Runs the button splash on every second tick
                Disposable interVal = Flowable.interval(0, 1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            public final void accept(Long it) {
                                // With 1000 ms between ticks, splashes fall on ticks 0, 2 and 4,
                                // starting at 0, 2000 and 4000 ms, with an idle tick between each.
                                if (count.element % 2 == 0) {
                                    ((SplashButton) findViewById(R.id.splash_button)).runAnimation(1, 800, ResultRunAnimationCallback.INSTANCE);
                                }
                                count.element++;
                            }
                        }, new Consumer<Throwable>() {
                            // An exception in the tick handler ends the interval and is only
                            // printed, so the splash stops repeating.
                            public final void accept(Throwable it) {
                                it.printStackTrace();
                            }
                        });
                // Goes through getComposite, the same set that dismiss clears.
                getComposite().add(interVal);
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        findViewById(R.id.cl_center).startAnimation(anim);
    }

    public final CompositeDisposable getComposite() {
        return composite;
    }

    @Override
    public void dismiss() {
        // Clearing first disposes the timer and the splash interval before the window closes.
        composite.clear();
        super.dismiss();
    }

    /**
     * Makes the light visible before fading it in, so the alpha animation is drawn from its first
     * frame.
     */
    private final void lightAnimator() {
        AppCompatImageView lightView = (AppCompatImageView) findViewById(R.id.iv_light);
        lightView.setVisibility(View.VISIBLE);
        Animator alphaIn = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_foreground_alpha_in);
        alphaIn.setTarget(findViewById(R.id.iv_light));
        alphaIn.start();
    }
}
