/*
 * Builds and runs a daily sign-in dialog with a seven-day grid. The constructor inflates a
 * full-screen layout and then calls signIn, which reads the stored streak, resets it when needed
 * and passes it to showSignDay. showSignDay fills the grid and wires the main button either to
 * getMoreCoin or to heightSignIn. A 300 ms timer starts an animation chain: the reward background
 * animator, then DrawLineFgView, then the countdown and the coin animation together. Rx
 * subscriptions go into composite and are cleared in dismiss, and show only proceeds when the
 * sign-in lottery has exactly seven entries.
 */
package a.lucky4u.earn.wifimoney.ui.dialog;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import com.eltetix.statistics.protocol.UMEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.WiFiMoneyApplication;
import a.lucky4u.earn.wifimoney._extrasKt;
import a.lucky4u.earn.wifimoney.adapter.SignInAdapter;
import a.lucky4u.earn.wifimoney.bean.LotteryItem;
import a.lucky4u.earn.wifimoney.bean.LotterySignListBean;
import a.lucky4u.earn.wifimoney.bean.SignInBean;
import a.lucky4u.earn.wifimoney.provider.LotteryProvider;
import a.lucky4u.earn.wifimoney.provider.UserDataProvider;
import a.lucky4u.earn.wifimoney.utils.CheckTimeUtils;
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils;
import a.lucky4u.earn.wifimoney.widget.DrawLineFgView;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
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

import org.freeman.coffee.utils.CacheUtils;
import org.freeman.coffee.utils.ToastUtils;
import org.freeman.coffee.utils.decoration.ItemDecorationBuilder;

/**
 * 签到弹窗
 */
public final class SignInDialog extends BaseDialog {
    /**
     * Run when today is already signed and the button is tapped, just before the dialog closes.
     */
    private final Function0<Unit> getMoreCoin;
    /**
     * Receives the 1-based day of the cell marked today when the cash sign-in button is tapped,
     * e.g. todayPosition 2 gives 3.
     */
    private final Function1<Integer, Unit> heightSignIn;

    /**
     * Holds the start timer and the countdown, so a dismiss during either one stops it.
     */
    private CompositeDisposable composite;
    /**
     * Held weakly and read only once, to get the inflater for the layout.
     */
    private final WeakReference<Activity> act;

    public final Function0<Unit> getGetMoreCoin() {
        return this.getMoreCoin;
    }

    public final Function1<Integer, Unit> getHeightSignIn() {
        return this.heightSignIn;
    }

    public final CompositeDisposable getComposite() {
        return this.composite;
    }

    public final void setComposite(CompositeDisposable composite) {
        this.composite = composite;
    }

    public SignInDialog(Activity activity, Function0<Unit> getMoreCoin, Function1<? super Integer, Unit> heightSignIn) {
        super(activity, R.style.dialog);
        this.getMoreCoin = getMoreCoin;
        // The unchecked cast only narrows the wildcard; the function is only ever invoked with an
        // Integer.
        this.heightSignIn = (Function1<Integer, Unit>) heightSignIn;
        this.composite = new CompositeDisposable();
        this.act = new WeakReference<>(activity);
        // With a null parent the root's layout_ attributes are dropped, so the size comes from the
        // window layout set below.
        this.setContentView(LayoutInflater.from(this.act.get()).inflate(R.layout.dialog_sign_in, null));
        Window window = this.getWindow();
        if (window != null) {
            // The window fills the screen in both directions.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        window = this.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.pop_anim_scale);
        }

        StatusBarUtils statusBarUtils = StatusBarUtils.INSTANCE;
        Window statusBarWindow = this.getWindow();
        // Unlike the two guarded calls above, a missing window here ends construction with a
        // NullPointerException.
        if (statusBarWindow == null) {
            throw new NullPointerException();
        }

        statusBarUtils.setStatusBar(statusBarWindow, Color.WHITE);
        // Outside taps do not close the dialog; iv_dismiss does, and setCountDown makes it visible
        // when the countdown ends.
        this.setCanceledOnTouchOutside(false);
        AppCompatImageView dismissView = (AppCompatImageView)this.findViewById(R.id.iv_dismiss);
        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SignInDialog.this.dismiss();
            }
        });
        // The error consumer also calls starAnimator, so the animation chain starts whether the
        // timer emits or fails.
        Disposable timerDisposable = Observable.timer(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public final void accept(Long it) {
                SignInDialog.this.starAnimator();
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                SignInDialog.this.starAnimator();
            }
        });
        // Because it is registered here, a dismiss within the first 300 ms cancels the timer
        // before any animation starts.
        this.composite.add(timerDisposable);
        // Runs synchronously, so the grid and button are set up before show is called.
        this.signIn();
        _extrasKt.sendUMEvent(new UMEvent("SignIn_show"));
    }

    /**
     * Decides the streak from the day difference between the last stored sign-in and now. A
     * difference of 0 means already signed today, and 1 means today can be signed next. Any other
     * value, a gap of two or more days or a negative one, restarts the streak at zero.
     */
    private final void signIn() {
        List<LotteryItem> signInLottery = LotteryProvider.INSTANCE.getSignInLottery(this.getContext());
        // With a wrong entry count only the toast appears and the grid is never built.
        if (signInLottery.size() != 7) {
            ToastUtils.showToast(this.getContext(), this.getContext().getString(R.string.data_error));
        } else {
            LotterySignListBean bean = UserDataProvider.INSTANCE.getLotterySignInConfig();
            long lastTime = bean.getLastSignInTimeMillis();
            int differentDays = CheckTimeUtils.INSTANCE.differentDays(lastTime, System.currentTimeMillis());
            if (differentDays >= 0 && differentDays <= 1) {
                // Example: signed yesterday with a count of 3; showSignDay(3, false) marks days
                // one to three as signed and the fourth cell as today, unsigned.
                if (differentDays == 1) {
                    // A finished week wraps around, so yesterday's seventh sign-in makes today day
                    // one again.
                    if (bean.getSignInDayOfWeek() == 7) {
                        bean.setLastSignInTimeMillis(0L);
                        bean.setSignInDayOfWeek(0);
                    }

                    // Saved even when nothing was reset.
                    UserDataProvider.INSTANCE.putLotterySignInConfig(bean);
                    this.showSignDay(bean.getSignInDayOfWeek(), false, signInLottery);
                } else if (differentDays == 0) {
                    // Example: a count of 3 signed today; showSignDay subtracts one, so the third
                    // cell is both today and signed.
                    this.showSignDay(bean.getSignInDayOfWeek(), true, signInLottery);
                }
            } else {
                // The streak was broken or the clock is behind the stored time, so progress is
                // cleared and stored.
                bean.setLastSignInTimeMillis(0L);
                bean.setSignInDayOfWeek(0);
                UserDataProvider.INSTANCE.putLotterySignInConfig(bean);
                this.showSignDay(bean.getSignInDayOfWeek(), false, signInLottery);
            }

        }
    }

    /**
     * count is the number of days stored as signed, and signIn tells whether today is one of them.
     * mCount turns this into the zero-based index of today's cell.
     */
    private final void showSignDay(int count, boolean signIn, List<? extends LotteryItem> msg) {
        // On a mismatch it also writes an empty value to the cached sign-in lottery JSON key.
        if (msg.size() != 7) {
            ToastUtils.showToast(WiFiMoneyApplication.Companion.getApplication(), this.getContext().getString(R.string.data_error));
            CacheUtils.putString("JSON_LOTTERY_SIGN_IN", "");
        } else {
            int mCount = signIn ? count - 1 : count;
            ArrayList<SignInBean> listSign = new ArrayList<>();
            // These initial flags are overwritten by the loop, which visits all seven cells
            // because msg.size() is seven here.
            listSign.add(new SignInBean("第一天", true, false));
            listSign.add(new SignInBean("第二天", false, true));
            listSign.add(new SignInBean("第三天", false, false));
            listSign.add(new SignInBean("第四天", false, false));
            listSign.add(new SignInBean("第五天", false, false));
            listSign.add(new SignInBean("第六天", false, false));
            listSign.add(new SignInBean("第七天", false, false));
            // An IntRef lets the click listener below read an index that the loop assigns after
            // the variable is declared.
            Ref.IntRef todayPosition = new Ref.IntRef();
            todayPosition.element = 0;
            int index = 0;

            for(int size = msg.size(); index < size; ++index) {
                SignInBean dayBean = listSign.get(index);
                // Cells before today are signed, today is signed only when signIn is true, and
                // later cells are unsigned.
                if (index == mCount) {
                    todayPosition.element = index;
                    dayBean.setToday(true);
                    dayBean.setSign(signIn);
                } else if (index < mCount) {
                    dayBean.setToday(false);
                    dayBean.setSign(true);
                } else {
                    dayBean.setToday(false);
                    dayBean.setSign(false);
                }
            }

            // Already signed: the double badge is hidden and the button hands off to getMoreCoin.
            if (signIn) {
                AppCompatImageView doubleView = (AppCompatImageView)this.findViewById(R.id.iv_double);
                doubleView.setVisibility(View.GONE);
                AppCompatTextView signInTextView = (AppCompatTextView)this.findViewById(R.id.tv_gaoji_sign_in);
                signInTextView.setText("已签到，赚更多金币");
                this.findViewById(R.id.tv_gaoji_sign_in).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        SignInDialog.this.getGetMoreCoin().invoke();
                        SignInDialog.this.dismiss();
                    }
                });
            } else {
                // Not yet signed: nothing is stored by the click here; it only reports the 1-based
                // day through heightSignIn.
                AppCompatImageView doubleView = (AppCompatImageView)this.findViewById(R.id.iv_double);
                doubleView.setVisibility(View.VISIBLE);
                AppCompatTextView signInTextView = (AppCompatTextView)this.findViewById(R.id.tv_gaoji_sign_in);
                signInTextView.setText("现金签到");
                this.findViewById(R.id.tv_gaoji_sign_in).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        UMEvent event = (new UMEvent("SignIn_click")).setTab("0");
                        _extrasKt.sendUMEvent(event);
                        SignInDialog.this.getHeightSignIn().invoke(todayPosition.element + 1);
                        SignInDialog.this.dismiss();
                    }
                });
            }

            final SignInAdapter adapter = new SignInAdapter(listSign);
            SignDaySpanSizeLookup lookup = new SignDaySpanSizeLookup();
            // With four columns and the seventh cell spanning two, the grid shows days one to four
            // in the first row and days five, six and seven in the second, each row filling four
            // spans.
            GridLayoutManager manager = new  GridLayoutManager(this.getContext(), 4);
            manager.setSpanSizeLookup( lookup );

            RecyclerView rey = findViewById(R.id.recyclerView);
            // The count check keeps a second call on the same view from stacking another divider
            // decoration.
            if (rey.getItemDecorationCount() == 0) {
                rey.addItemDecoration(
                        new ItemDecorationBuilder.Builder(rey.getContext())
                                .setWidthRes(R.dimen.space_1)
                                .setHeightRes(R.dimen.space_1)
                                .setColorRes(R.color.line_color_ffeee5)
                                .build()
                );

            }


            rey.setAdapter(adapter);
            rey.setLayoutManager(manager);
        }
    }

    /**
     * Reveals the reward background and plays its animator. Because Android also calls
     * onAnimationEnd after a cancel, the circle drawing starts in either case.
     */
    private final void starAnimator() {
        ConstraintLayout rewardBg = (ConstraintLayout)this.findViewById(R.id.cl_reward_bg);
        rewardBg.setVisibility(View.VISIBLE);
        Animator rewardBgAnimation = AnimatorInflater.loadAnimator (this.getContext(), R.animator.anim_reward_bg);
        rewardBgAnimation.setInterpolator(new AnticipateOvershootInterpolator());
        rewardBgAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                SignInDialog.this.drawCenterCircle();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        rewardBgAnimation.setTarget(this.findViewById(R.id.cl_reward_bg));
        rewardBgAnimation.start();
    }

    /**
     * When the line view reports its animation end, the countdown and the coin animation start at
     * the same time.
     */
    private final void drawCenterCircle() {
        ((DrawLineFgView)this.findViewById(R.id.drawLineFgView)).star(new DrawLineFgView.CallAnimationEnd() {
            @Override
            public void onAnimationEnd() {
                setCountDown();
                showCoin();
            }

        }, 0L);
    }

    private final void setCountDown() {
        AppCompatTextView countView = (AppCompatTextView)this.findViewById(R.id.tv_count);
        countView.setVisibility(View.VISIBLE);
        // intervalRange emits 0 to 3, the first immediately and then one per second, so the label
        // reads 3s, 2s, 1s and 0s. On completion, about three seconds in, the label hides and the
        // close icon appears.
        Disposable countDownDisposable = Flowable.intervalRange(0L, 4L, 0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
            @Override
            public final void accept(Long aLong) {
                AppCompatTextView countView = (AppCompatTextView)SignInDialog.this.findViewById(R.id.tv_count);
                countView.setText(String.valueOf(3L - aLong) + "s");
            }
        }).doOnComplete(new Action() {
            @Override
            public final void run() {
                AppCompatTextView countView = (AppCompatTextView)SignInDialog.this.findViewById(R.id.tv_count);
                countView.setVisibility(View.GONE);
                AppCompatImageView dismissView = (AppCompatImageView)SignInDialog.this.findViewById(R.id.iv_dismiss);
                dismissView.setVisibility(View.VISIBLE);
            }
        }).subscribe();
        // Registered so that dismiss stops the ticks and the completion step.
        this.composite.add(countDownDisposable);
    }

    private final void showCoin() {
        AppCompatImageView coinView = (AppCompatImageView)this.findViewById(R.id.iv_coin);
        coinView.setVisibility(View.VISIBLE);
        // Loaded fresh on each call and played on the coin once it is visible.
        Animation rewardCoinAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_sign_reward_coin);
        this.findViewById(R.id.iv_coin).startAnimation(rewardCoinAnim);
    }

    @Override
    public void show() {
        // The dialog never appears unless the sign-in lottery has exactly seven entries, one per
        // day. Otherwise the constructor has shown the data-error toast.
        if (LotteryProvider.INSTANCE.getSignInLottery(this.getContext()).size() == 7) {
            super.show();
        }

    }

    @Override
    public void dismiss() {
        // clear disposes the pending timer or countdown. Because they were started in the
        // constructor, showing the same instance again does not replay the animation chain.
        super.dismiss();
        this.composite.clear();
    }

    public static final class SignDaySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        // 第七天占两格
        @Override
        public int getSpanSize(int position) {
            // Index 6 is the seventh day, which fills the second row's last two spans.
            return position == 6 ? 2 : 1;
        }

        SignDaySpanSizeLookup() {
            super();
        }
    }
}
