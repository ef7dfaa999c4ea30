/*
 * Shows a full-screen dialog that lets the user claim extra lottery chances, but only after a
 * five-minute cooldown counted from the stored time of the last claim. The constructor builds the
 * layout, blocks the back key and wires the close icon. It then either switches straight to the
 * claim state through setShowAd, or starts a once-a-second countdown that fills the round progress
 * view and shows the time left, switching to the claim state when the countdown completes. The
 * claim button runs the caller's ClickNext and then closes the dialog, and dismiss stops any
 * countdown that is still running.
 */
package a.lucky4u.earn.wifimoney.ui.game.lotteryphone.dialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.callback.ClickNext;
import a.lucky4u.earn.wifimoney.ui.dialog.BaseDialog;
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.SPLotteryPhoneDataUtils;
import a.lucky4u.earn.wifimoney.utils.CheckTimeUtils;
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils;
import a.lucky4u.earn.wifimoney.widget.RoundProgressView;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

public final class AddLotteryTimeDialog extends BaseDialog {
    
    /**
     * Weak handle on the host activity. It is read only once, to get the inflater in the
     * constructor.
     */
    private final WeakReference<Activity> act;
    /**
     * Subscription of the cooldown countdown. It is assigned only in the cooldown branch, so it
     * stays null when the dialog opens ready to claim.
     */
    private Disposable mdDisposable;

    /**
     * Disposing here stops countdown ticks from updating views, or calling setShowAd, after the
     * dialog has gone.
     */
    @Override public void dismiss() {
        super.dismiss();
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
    }

    /**
     * Puts the dialog into its claim state: it shows the current chance count, shows the video
     * icon and installs the real click listener, which replaces the no-op one used during the
     * cooldown.
     */
    private final void setShowAd(final ClickNext clickNext) {
        int canLotteryTime = SPLotteryPhoneDataUtils.INSTANCE.getCanLotteryTime();
        AppCompatTextView tv_can_play_time =  findViewById(R.id.tv_can_play_time);
        tv_can_play_time.setText(MessageFormat.format(getContext().getString(R.string.can_lottery_time_), canLotteryTime));
        AppCompatTextView tv_title =  findViewById(R.id.tv_title);
        tv_title.setText("观看视频，增加 5 次中奖机会");
        AppCompatImageView iv_video =  findViewById(R.id.iv_video);
        iv_video.setVisibility(View.VISIBLE);
        AppCompatTextView tv_add_gold =  findViewById(R.id.tv_add_gold);
        tv_add_gold.setText("领取次数");
        findViewById(R.id.view_bt_double).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The callback runs before dismiss, so the caller acts while the dialog is still
                // showing.
                clickNext.clickNext();
                dismiss();
            }
        });
    }

    public AddLotteryTimeDialog(Activity activity, final ClickNext clickNext) {
        super(activity, R.style.dialog);
        this.act = new WeakReference<>(activity);
        // Inflated through the activity held weakly. The layout is then stretched to fill the
        // window in both width and height.
        setContentView(LayoutInflater.from(this.act.get()).inflate(R.layout.dialog_add_lottery_time, null));
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        StatusBarUtils.INSTANCE.setStatusBar(getWindow(), Color.WHITE);
        // Swallow the back key so the dialog can only be closed from its own buttons.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AddLotteryTimeDialog.this.dismiss();
            }
        });
        final long lastTimeAdd = SPLotteryPhoneDataUtils.INSTANCE.getLastTimeAdd();
        // Milliseconds since the last claim; compared against 300000 ms, which is five minutes.
        final long T = System.currentTimeMillis() - lastTimeAdd;
        ((RoundProgressView) findViewById(R.id.view_bt_double)).setMax(100.0f);
        // A new claim is only available five minutes after the last one.
        if (T > 300000.0f) {
            ((RoundProgressView) findViewById(R.id.view_bt_double)).setProgress(100.0f);
            setShowAd(clickNext);
        } else {
            ((RoundProgressView) findViewById(R.id.view_bt_double)).setProgress(((float) T) / 300000.0f * 100.0f);
            // During the cooldown, taps on the button do nothing until setShowAd replaces this
            // listener.
            findViewById(R.id.view_bt_double).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                }
            });
            AppCompatImageView iv_video =  findViewById(R.id.iv_video);
            iv_video.setVisibility(View.GONE);
            AppCompatTextView tv_title =  findViewById(R.id.tv_title);
            tv_title.setText("你已领取\n请耐心等待下一轮领取机会");
            AppCompatTextView tv_can_play_time =  findViewById(R.id.tv_can_play_time);
            tv_can_play_time.setText("");
            // Tick once a second until the cooldown is over.
            mdDisposable =  Observable.intervalRange(0L, (long) ((300000.0f - T) / 1000), 0L, 1000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public final void accept(Long l) {
                            ((RoundProgressView) findViewById(R.id.view_bt_double)).setProgress(((float) (T + (l * 1000))) / 300000.0f * 100.0f);
                            // Milliseconds left in the cooldown. With T = 60000 the range has 240
                            // ticks, so l runs from 0 to 239. The label counts down from 240 to 1
                            // seconds while the progress climbs from 20 toward 100.
                            float lastTime = 300000.0f - ((float) (T + (l * 1000)));
                            AppCompatTextView tv_add_gold =  findViewById(R.id.tv_add_gold);
                            tv_add_gold.setText(CheckTimeUtils.INSTANCE.secondToTime((long) (lastTime / ((float) 1000))));
                        }
                    }).doOnComplete(new Action() {
                        @Override
                        public final void run() {
                            ((RoundProgressView) findViewById(R.id.view_bt_double)).setProgress(100.0f);
                            // Runs on the main thread because observeOn comes before it in the
                            // chain. It fills the ring and then enables claiming.
                            setShowAd(clickNext);
                        }
                    }).subscribe();
        }
        // Entry animation for the top container, started after all content is set.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_reward_top);
        findViewById(R.id.cl_top).startAnimation(anim);
    }
}
