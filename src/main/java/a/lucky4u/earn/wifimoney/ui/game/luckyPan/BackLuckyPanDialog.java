/*
 * Builds a full-screen dialog that sums up the lucky wheel's extra-reward tiers and offers either
 * to claim one or to keep spinning. The constructor reads today's spin count and the tier list
 * from its own LuckyPanConfigProvider. It then makes up to two passes over the tiers: state-1
 * items fill the views with a claim offer, and only if none exists do state-0 items fill them with
 * the spins still needed. The claim button reports through clickNext, passing the claimable item
 * or null, and the close icon reports through clickDismiss. An RxJava timer held in composite
 * shakes the red packet until dismiss clears it.
 */
package a.lucky4u.earn.wifimoney.ui.game.luckyPan;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

import com.eltetix.statistics.protocol.ProtocolActionEntity;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney._extrasKt;
import a.lucky4u.earn.wifimoney.ui.dialog.BaseDialog;
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 转盘返回弹窗
 */
public final class BackLuckyPanDialog extends BaseDialog {
    private final String TAG = "AnswerErrorDialog";

    /**
     * Held weakly and read only once, to get the inflater in the constructor.
     */
    private final WeakReference<Activity> act;

    /**
     * Holds the shake timer's subscription so dismiss can stop it.
     */
    private CompositeDisposable composite = new CompositeDisposable();

    /**
     * One provider per dialog; the day count and the tier list are each read from it once, in the
     * constructor.
     */
    private final LuckyPanConfigProvider luckyPanConfigProvider = new LuckyPanConfigProvider();

    public BackLuckyPanDialog(Activity activity, final Function1<? super ExtraRewardItem, Unit> clickNext, final Function0<Unit> clickDismiss) {
        super(activity, R.style.dialog);
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(clickNext, "clickNext");
        Intrinsics.checkParameterIsNotNull(clickDismiss, "clickDismiss");
        act = new WeakReference<>(activity);
        setContentView(LayoutInflater.from(act.get()).inflate(R.layout.dialog_back_lucky_pan, null));
        Window window = getWindow();
        if (window != null) {
            // Stretches the dialog to fill the screen; sizing is skipped if there is no window.
            window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        setCanceledOnTouchOutside(false);
        StatusBarUtils statusBarUtils = StatusBarUtils.INSTANCE;
        Window window2 = getWindow();
        // Unlike the sizing above, the status-bar colour requires a window, so a missing one
        // throws a null-pointer exception here.
        if (window2 == null) {
            Intrinsics.throwNpe();
        }
        statusBarUtils.setStatusBar(window2, Color.WHITE);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back sends the LuckDraw_rretain statistics event with tab 2 and dismisses
                // without calling clickDismiss. Returning false leaves the key unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    ProtocolActionEntity entity = new ProtocolActionEntity("LuckDraw_rretain").setTab("2");
                    _extrasKt.sendUMEvent(entity);
                    dismiss();
                }
                return false;
            }
        });
        AppCompatImageView iv_dismiss = (AppCompatImageView) findViewById(R.id.iv_dismiss);
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The close icon notifies the caller before dismissing, which also stops the shake
                // timer.
                clickDismiss.invoke();
                dismiss();
            }
        });

        // Spins done today; only the state-0 pass uses it, to compute how many remain.
        int current = luckyPanConfigProvider.currentDayTimes();
        List<ExtraRewardItem> items = luckyPanConfigProvider.getExtraRewardItems();
        Intrinsics.checkExpressionValueIsNotNull(items, "extraRewardItems");
        // Sorts ascending by reward count, so in the claim pass a later, larger tier overwrites an
        // earlier one in the shared views.
        if (items.size() > 1) {
            CollectionsKt.sortWith((List) items, (Comparator) (new Comparator() {
                @Override
                public final int compare(Object a, Object b) {
                    ExtraRewardItem rewardItem = (ExtraRewardItem) a;
                    Intrinsics.checkExpressionValueIsNotNull(rewardItem, "it");
                    Integer firstCount = rewardItem.getRewardCount();
                    rewardItem = (ExtraRewardItem) b;
                    Intrinsics.checkExpressionValueIsNotNull(rewardItem, "it");
                    return ComparisonsKt.compareValues((Comparable) firstCount, (Comparable) rewardItem.getRewardCount());
                }
            }));
        }

        // Set when any state-1 item is found. This skips the whole state-0 pass, so a claim offer
        // always takes priority over a spin-more offer.
        final BooleanRef isSetData = new BooleanRef();
        isSetData.element = false;
        // The loop does not stop at the first match. Each state-1 item rewrites the same views and
        // replaces the button listener, so the largest claimable tier is the one shown and
        // claimed.
        for (final ExtraRewardItem item : items) {
            if (item.getState() == 1) {
                isSetData.element = true;
                TextView textView = (TextView) findViewById(R.id.tv_1);
                Intrinsics.checkExpressionValueIsNotNull(textView, "tv_1");
                textView.setText("已完成");
                textView = (TextView) findViewById(R.id.tv_2);
                Intrinsics.checkExpressionValueIsNotNull(textView, "tv_2");
                textView.setText("次大转盘");
                textView = (TextView) findViewById(R.id.tv_desc);
                Intrinsics.checkExpressionValueIsNotNull(textView, "tv_desc");
                textView.setText("抽奖获得现金红包");

                Intrinsics.checkExpressionValueIsNotNull(item, "item");
                int rewardCount = item.getRewardCount();
                // Tier index sets fixed money text: circles[2] shows 50, circles[1] shows 10,
                // circles[0] shows 5. A count matching none leaves the money and count views at
                // their layout text.
                if (rewardCount == LuckyPanConfigProvider.circles[2]) {
                    textView = (TextView) findViewById(R.id.tv_red_package_money);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "tv_red_package_money");
                    textView.setText("50");

                    textView = (TextView) findViewById(R.id.tv_count);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "tv_count");
                    textView.setText(String.valueOf(LuckyPanConfigProvider.circles[2]));
                } else if (rewardCount == LuckyPanConfigProvider.circles[1]) {
                    textView = (TextView) findViewById(R.id.tv_red_package_money);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "tv_red_package_money");
                    textView.setText("10");

                    textView = (TextView) findViewById(R.id.tv_count);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "tv_count");
                    textView.setText(String.valueOf(LuckyPanConfigProvider.circles[1]));
                } else if (rewardCount == LuckyPanConfigProvider.circles[0]) {
                    textView = (TextView) findViewById(R.id.tv_red_package_money);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "tv_red_package_money");
                    textView.setText("5");

                    textView = (TextView) findViewById(R.id.tv_count);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "tv_count");
                    textView.setText(String.valueOf(LuckyPanConfigProvider.circles[0]));
                }

                AppCompatTextView iv_get_reward = (AppCompatTextView) findViewById(R.id.iv_get_reward);
                iv_get_reward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Hands the claimable item itself to clickNext, then dismisses.
                        clickNext.invoke(item);
                        dismiss();
                    }
                });

                AppCompatTextView rewardButton = (AppCompatTextView) findViewById(R.id.iv_get_reward);
                Intrinsics.checkExpressionValueIsNotNull(rewardButton, "iv_get_reward");
                rewardButton.setText("立即领取");
            }
        }

        // If no item has state 0 or 1, including an empty list, the views keep their layout text
        // and the claim button gets no listener.
        if (!isSetData.element) {
            if (items.size() > 1) {
                // Sorts descending this time, so the last state-0 item written is the smallest
                // tier. With counts 30 and 10, 30 is shown first and 10 replaces it.
                CollectionsKt.sortWith((List) items, (Comparator) (new Comparator() {
                    @Override
                    public final int compare(Object a, Object b) {
                        ExtraRewardItem rewardItem = (ExtraRewardItem) b;
                        Intrinsics.checkExpressionValueIsNotNull(rewardItem, "it");
                        Integer firstCount = rewardItem.getRewardCount();
                        rewardItem = (ExtraRewardItem) a;
                        Intrinsics.checkExpressionValueIsNotNull(rewardItem, "it");
                        return ComparisonsKt.compareValues((Comparable) firstCount, (Comparable) rewardItem.getRewardCount());
                    }
                }));
            }

            for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                final ExtraRewardItem item = (ExtraRewardItem) iterator.next();
                if (item.getState() == 0) {
                    TextView textView = (TextView) findViewById(R.id.tv_1);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "tv_1");
                    textView.setText("再抽");
                    textView = (TextView) findViewById(R.id.tv_2);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "tv_2");
                    textView.setText("次大转盘");
                    textView = (TextView) findViewById(R.id.tv_desc);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "tv_desc");
                    textView.setText("获得现金红包");

                    Intrinsics.checkExpressionValueIsNotNull(item, "it");
                    int rewardCount = item.getRewardCount();
                    if (rewardCount == LuckyPanConfigProvider.circles[2]) {
                        textView = (TextView) findViewById(R.id.tv_red_package_money);
                        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_red_package_money");
                        textView.setText("50");

                        textView = (TextView) findViewById(R.id.tv_count);
                        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_count");
                        // Shows the spins still needed for this tier: a tier of 10 with 3 spins
                        // done displays 7. With 12 done it would display -2.
                        textView.setText(String.valueOf(LuckyPanConfigProvider.circles[2] - current));
                    } else if (rewardCount == LuckyPanConfigProvider.circles[1]) {
                        textView = (TextView) findViewById(R.id.tv_red_package_money);
                        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_red_package_money");
                        textView.setText("10");

                        textView = (TextView) findViewById(R.id.tv_count);
                        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_count");
                        textView.setText(String.valueOf(LuckyPanConfigProvider.circles[1] - current));
                    } else if (rewardCount == LuckyPanConfigProvider.circles[0]) {
                        textView = (TextView) findViewById(R.id.tv_red_package_money);
                        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_red_package_money");
                        textView.setText("5");

                        textView = (TextView) findViewById(R.id.tv_count);
                        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_count");
                        textView.setText(String.valueOf(LuckyPanConfigProvider.circles[0] - current));
                    }

                    AppCompatTextView iv_get_reward = (AppCompatTextView) findViewById(R.id.iv_get_reward);
                    iv_get_reward.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            // Passes null instead of an item, which is how the caller tells this
                            // continue path from a claim.
                            clickNext.invoke(null);
                            dismiss();
                        }
                    });

                    AppCompatTextView rewardButton = (AppCompatTextView) findViewById(R.id.iv_get_reward);
                    Intrinsics.checkExpressionValueIsNotNull(rewardButton, "iv_get_reward");
                    rewardButton.setText("继续抽奖");
                }
            }
        }
        // 每隔1200毫秒播放一次红包抖动动画
        composite.add(Observable.interval(1200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public final void accept(Long t) {
                        Animator animator = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_red_package_shake);
                        animator.setTarget(findViewById(R.id.cl_red_package));
                        animator.start();
                    }
                }, ThrowablePrinter.INSTANCE));
    }

    /** Stops the shake timer with the dialog. */
    @Override
    public void dismiss() {
        // Clearing before super.dismiss disposes the interval, so no tick animates a closed
        // dialog. The timer starts only in the constructor, so showing the dialog again does not
        // restart it.
        composite.clear();
        super.dismiss();
    }

    public final String getTAG() {
        return TAG;
    }
}
