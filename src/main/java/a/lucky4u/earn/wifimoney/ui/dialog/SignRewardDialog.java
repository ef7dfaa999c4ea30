/*
 * Shows the daily sign-in reward as a full-screen dialog that the back key and outside touches
 * cannot close. The constructor wires the buttons, writes the reward text, fills a seven-day grid
 * from the stored sign-in progress and schedules the opening animation 300 ms later. The animation
 * chain reveals the background, then runs the center drawing, then a three-second countdown with
 * the coin animation, after which the close icon is shown. Timers share one CompositeDisposable
 * that dismiss clears, and show refuses to open unless seven lottery items exist.
 */
package a.lucky4u.earn.wifimoney.ui.dialog;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.WiFiMoneyApplication;
import a.lucky4u.earn.wifimoney.adapter.SignInAdapter;
import a.lucky4u.earn.wifimoney.bean.LotteryItem;
import a.lucky4u.earn.wifimoney.bean.LotterySignListBean;
import a.lucky4u.earn.wifimoney.bean.SignInBean;
import a.lucky4u.earn.wifimoney.callback.CallDouble;
import a.lucky4u.earn.wifimoney.provider.LotteryProvider;
import a.lucky4u.earn.wifimoney.provider.UserDataProvider;
import a.lucky4u.earn.wifimoney.sdk.UMSdkHelper;
import a.lucky4u.earn.wifimoney.utils.CheckTimeUtils;
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils;
import a.lucky4u.earn.wifimoney.widget.DrawLineFgView;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.freeman.coffee.utils.decoration.GridDividerDecoration;

public final class SignRewardDialog extends BaseDialog {

    /**
     * Held weakly; the constructor reads it once, while the activity is alive, only to get a
     * LayoutInflater.
     */
    private final WeakReference<Activity> act;
    /**
     * Collects the opening delay and the countdown so that dismiss can cancel both at once.
     */
    private CompositeDisposable composite = new CompositeDisposable();

    /** Without a "double" choice (the debug screen's). */
    public SignRewardDialog(Activity activity, String reward) {
        // Passing null leaves tv_gaoji_sign_in doing nothing but dismissing the dialog.
        this(activity, reward, null);
    }

    public SignRewardDialog(Activity activity, String reward, CallDouble callDouble) {
        super(activity, R.style.dialog);
        act = new WeakReference<>(activity);

        setContentView(LayoutInflater.from(act.get()).inflate(R.layout.dialog_sign_reward, null));
        Window window = getWindow();
        if (window != null) {
            // Stretched to match the parent in both directions, so the inflated content fills the
            // screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        Window window2 = getWindow();
        if (window2 != null) {
            window2.setWindowAnimations(R.style.pop_anim_scale);
        }

        findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Both close paths log the same Popup_click event with key1 set to "0", so the
                // event cannot tell them apart.
                new UMSdkHelper.Event("Popup_click")
                        .addValue("key1", "0")
                        .sendEvent();
                dismiss();
            }
        });
        findViewById(R.id.tv_normal_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                new UMSdkHelper.Event("Popup_click")
                        .addValue("key1", "0")
                        .sendEvent();
                dismiss();
            }
        });

        // Back presses are consumed, and outside touches are disabled below, so the user can close
        // the dialog only through its buttons.
        setOnKeyListener(SignRewardKeyListener.INSTANCE);
        StatusBarUtils.INSTANCE.setStatusBar(getWindow(), Color.WHITE);

        setCanceledOnTouchOutside(false);
        AppCompatTextView tv_gold_count = (AppCompatTextView) findViewById(R.id.tv_gold_count);
        tv_gold_count.setText(reward);

        findViewById(R.id.tv_gaoji_sign_in).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The callback is optional; without it this button acts as a plain close.
                if (callDouble != null) {
                    callDouble.clickDouble();
                }
                dismiss();
            }
        });

        //加载覆盖动画
        Disposable time = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    // The error consumer also starts the animation, so the reveal runs even if the
                    // timer fails.
                    public final void accept(Long aLong) {
                        starAnimator();
                    }
                }, new Consumer<Throwable>() {
                    public final void accept(Throwable throwable) {
                        starAnimator();
                    }
                });
        // Registered so that a dismiss within 300 ms cancels the pending animation start.
        composite.add(time);
        // Runs synchronously, so the grid is filled before the dialog shows; only the animation is
        // deferred.
        signIn();
    }

    public final CompositeDisposable getComposite() {
        return this.composite;
    }

    /**
     * dismiss clears whichever composite is held at the moment it runs.
     */
    public final void setComposite(CompositeDisposable composite) {
        this.composite = composite;
    }

    /**
     * Chooses the day to highlight from the stored last sign-in time and day counter. A gap of 0
     * days means the user already signed today. A gap of 1 means the user signed yesterday, so
     * today's slot is open, and a finished seventh day restarts the week at 0. Any other gap,
     * negative or above 1, breaks the streak and resets both fields to 0 before display.
     */
    private void signIn() {
        List lotteryList = LotteryProvider.INSTANCE.getSignInLottery(getContext());
        // A wrong count only shows a data-error toast and leaves the grid without an adapter.
        if (lotteryList.size() != 7) {
            org.freeman.coffee.utils.ToastUtils.show(getActivity(), getActivity().getString(R.string.data_error));
        } else {
            UserDataProvider dataProvider = UserDataProvider.INSTANCE;
            LotterySignListBean lotterySignListBean = dataProvider.getLotterySignInConfig();
            long signTime = lotterySignListBean.getLastSignInTimeMillis();
            CheckTimeUtils checkTimeUtils = CheckTimeUtils.INSTANCE;
            long curTime = System.currentTimeMillis();
            int deltaDay = checkTimeUtils.differentDays(signTime, curTime);
            if (deltaDay >= 0 && deltaDay <= 1) {
                if (deltaDay == 1) {
                    // Example: a sign-in yesterday with day 7 stored resets to day 0, so the grid
                    // shows the first slot as today and unsigned.
                    if (lotterySignListBean.getSignInDayOfWeek() == 7) {
                        lotterySignListBean.setLastSignInTimeMillis(0L);
                        lotterySignListBean.setSignInDayOfWeek(0);
                    }
                    // Saved even when nothing was reset, which writes the unchanged config back.
                    dataProvider.putLotterySignInConfig(lotterySignListBean);
                    showSignDay(lotterySignListBean.getSignInDayOfWeek(), false, lotteryList);
                } else if (deltaDay == 0) {
                    // Nothing is saved here, because signing in today changes no stored field.
                    showSignDay(lotterySignListBean.getSignInDayOfWeek(), true, lotteryList);
                }
            } else {
                lotterySignListBean.setLastSignInTimeMillis(0L);
                lotterySignListBean.setSignInDayOfWeek(0);
                dataProvider.putLotterySignInConfig(lotterySignListBean);
                showSignDay(lotterySignListBean.getSignInDayOfWeek(), false, lotteryList);
            }

        }
    }

    /**
     * Marks each of the seven beans as signed, today or pending, based on day, the number of days
     * already signed. When isSigned is true, today's slot is the last signed one, so day is first
     * moved back by one.
     */
    private void showSignDay(int day, boolean isSigned, List<? extends LotteryItem> lotteryList) {
        // Repeats the size check from signIn; on failure it toasts through the application context
        // and stores an empty string under JSON_LOTTERY_SIGN_IN.
        if (lotteryList.size() != 7) {
            WiFiMoneyApplication user = WiFiMoneyApplication.Companion.getApplication();
            String text = getContext().getString(R.string.net_error);
            org.freeman.coffee.utils.ToastUtils.show(user, text);
            String json = "";
            org.freeman.coffee.utils.PreferenceUtils.putString("JSON_LOTTERY_SIGN_IN", json);
        } else {
            List<SignInBean> list = new ArrayList<>();
            // One bean per day label, in order; the loop below sets the today and signed state for
            // every index.
            SignInBean bean = new SignInBean("第一天", true, false);
            list.add(bean);
            bean = new SignInBean("第二天", false, true);
            list.add(bean);
            bean = new SignInBean("第三天", false, false);
            list.add(bean);
            bean = new SignInBean("第四天", false, false);
            list.add(bean);
            bean = new SignInBean("第五天", false, false);
            list.add(bean);
            bean = new SignInBean("第六天", false, false);
            list.add(bean);
            bean = new SignInBean("第七天", false, false);
            list.add(bean);
            // Example: day 3 signed today gives index 2 as today and signed, indices 0 and 1
            // signed, and 3 to 6 pending. Day 3 not yet signed gives index 3 as today and
            // unsigned, with 0 to 2 signed. Day 0 with isSigned becomes -1, so no slot is today
            // and all are pending.
            if (isSigned) {
                day = day - 1;
            }
            int i = 0;
            // Bounded by the lottery list size, which is 7 here and equals the bean count, so
            // list.get stays in range.
            int size = lotteryList.size();
            while (i < size) {
                SignInBean signInBean = list.get(i);
                if (i == day) {
                    signInBean.setToday(true);
                    if (isSigned) {
                        signInBean.setSign(true);
                    } else {
                        signInBean.setSign(false);
                    }
                } else if (i < day) {
                    signInBean.setToday(false);
                    signInBean.setSign(true);
                } else {
                    signInBean.setToday(false);
                    signInBean.setSign(false);
                }
                i++;
            }
            // Four columns with the span lookup: days 0 to 3 fill row one, days 4 and 5 take one
            // cell each, and day 6 spans two, so row two also totals four.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
            manager.setSpanSizeLookup(new SignInSpanSizeLookup());
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            // Added only when the view has none, so another call does not stack divider
            // decorations.
            if (recyclerView.getItemDecorationCount() == 0) {
                Context context = recyclerView.getContext();
                RecyclerView.ItemDecoration itemDecoration = new GridDividerDecoration.Builder(context)
                        .setHorizontalSpacing(R.dimen.space_1)
                        .setVerticalSpacing(R.dimen.space_1)
                        .setColorRes(R.color.line_color_ffeee5)
                        .build();
                recyclerView.addItemDecoration(itemDecoration);
            }
            // A fresh adapter replaces any earlier one on each call.
            recyclerView.setAdapter(new SignInAdapter(list));
            recyclerView.setLayoutManager(manager);

        }
    }

    /**
     * Reveals cl_reward_bg, then plays the animator resource on it with an interpolator that pulls
     * back before it overshoots; the end of the animation starts the next step of the chain.
     */
    private void starAnimator() {
        ConstraintLayout clRewardBg = (ConstraintLayout) findViewById(R.id.cl_reward_bg);
        clRewardBg.setVisibility(View.VISIBLE);
        Animator animator = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_reward_bg);
        animator.setInterpolator(new AnticipateOvershootInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                // A dismissed dialog starts no countdown on its cleared composite.
                if (isShowing()) {
                    drawCenterCircle();
                }
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationStart(Animator animation) {
            }
        });
        // The target must be set before start so that the loaded animator has a view to drive.
        animator.setTarget(findViewById(R.id.cl_reward_bg));
        animator.start();
    }

    /**
     * Shows tv_count and ticks once a second with no initial delay; intervalRange(0, 4) emits 0,
     * 1, 2 and 3, then completes.
     */
    private void setCountDown() {
        AppCompatTextView tvCount = (AppCompatTextView) findViewById(R.id.tv_count);
        tvCount.setVisibility(View.VISIBLE);

        Disposable timer = Flowable.intervalRange(0L, 4L, 0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
            public final void accept(Long aLong) {
                AppCompatTextView countView = (AppCompatTextView) findViewById(R.id.tv_count);
                // Counts down from the emitted index: tick 0 shows 3s and the last tick, 3, shows
                // 0s.
                String string = (3 - aLong) + "s";
                countView.setText(string);
            }
        }).doOnComplete(new Action() {
            public final void run() {
                // Completion swaps the finished countdown for the close icon, about three seconds
                // after the first tick.
                AppCompatTextView countView = (AppCompatTextView) findViewById(R.id.tv_count);
                countView.setVisibility(View.GONE);
                AppCompatImageView imageView = (AppCompatImageView) findViewById(R.id.iv_dismiss);
                imageView.setVisibility(View.VISIBLE);
            }
        }).subscribe();

        // Kept in the composite so that dismiss stops the ticks and their completion.
        composite.add(timer);
    }

    /**
     * Passes DrawLineFgView a callback whose onAnimationEnd starts both the countdown and the
     * coin, with 0L as the second argument.
     */
    private void drawCenterCircle() {
        ((DrawLineFgView) findViewById(R.id.drawLineFgView)).star(new DrawLineFgView.CallAnimationEnd() {
            public void onAnimationEnd() {
                setCountDown();
                showCoin();
            }
        }, 0L);
    }

    private void showCoin() {
        AppCompatImageView ivCoin = (AppCompatImageView) findViewById(R.id.iv_coin);
        // Made visible before it is animated, because a hidden view draws no animation.
        ivCoin.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_sign_reward_coin);
        findViewById(R.id.iv_coin).startAnimation(animation);
    }

    /**
     * Refuses to show unless seven lottery items exist, the same rule signIn() enforces (and tells of).
     */
    public void show() {
        if (LotteryProvider.INSTANCE.getSignInLottery(getContext()).size() == 7) {
            super.show();
        }
    }

    public void dismiss() {
        // Cleared first, which disposes the pending 300 ms delay and any running countdown while
        // keeping the composite usable.
        composite.clear();
        super.dismiss();
    }
}
