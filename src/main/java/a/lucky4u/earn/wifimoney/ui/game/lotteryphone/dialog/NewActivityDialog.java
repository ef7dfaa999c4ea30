/*
 * Shows a full-screen summary of the stored iPhone and Huawei shard counts and sends both counts
 * to two statistic calls when the dialog is built. Each count appears as a bare number, in
 * formatted labels and on a progress bar with a target of 50. The back key is swallowed, and the
 * dialog's only action is a button that closes it.
 */
package a.lucky4u.earn.wifimoney.ui.game.lotteryphone.dialog;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.ui.dialog.BaseDialog;
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.LotteryPhoneStatisticHelper;
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.SPLotteryPhoneDataUtils;
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

public final class NewActivityDialog extends BaseDialog {
    
    /**
     * Weak handle on the host activity, used only to get the inflater below.
     */
    private final WeakReference<Activity> act;

    public NewActivityDialog(Activity activity) {
        super(activity, R.style.dialog);
        this.act = new WeakReference<>(activity);
        setContentView(LayoutInflater.from(this.act.get()).inflate(R.layout.dialog_new_activity, null));
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        StatusBarUtils.INSTANCE.setStatusBar(getWindow(), Color.WHITE);
        // Swallow the back key so the dialog can only be closed from its own button.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // The counts are read once, at construction; the dialog does not refresh if the stored
        // values change while it is open.
        int iphoneShardCount = SPLotteryPhoneDataUtils.INSTANCE.getIphoneShardCount();
        int huaWeiShardCount = SPLotteryPhoneDataUtils.INSTANCE.getHuaWeiShardCount();
        // Both statistic calls take the Huawei count first and the iPhone count second, which is
        // the reverse of the order used for the labels below.
        LotteryPhoneStatisticHelper.INSTANCE.aistributionAwards(String.valueOf(huaWeiShardCount), String.valueOf(iphoneShardCount));
        LotteryPhoneStatisticHelper.INSTANCE.receiveAwards(String.valueOf(huaWeiShardCount), String.valueOf(iphoneShardCount));
        AppCompatTextView tv_iphone_count_s =  findViewById(R.id.tv_iphone_count_s);
        tv_iphone_count_s.setText(String.valueOf(iphoneShardCount));
        AppCompatTextView tv_hua_wei_count_s =  findViewById(R.id.tv_hua_wei_count_s);
        tv_hua_wei_count_s.setText(String.valueOf(huaWeiShardCount));
        AppCompatTextView tv_iphone_count =  findViewById(R.id.tv_iphone_count);
        tv_iphone_count.setText(MessageFormat.format(getContext().getString(R.string.iphone_shard_count_), iphoneShardCount));
        AppCompatTextView tv_hw_count =  findViewById(R.id.tv_hw_count);
        tv_hw_count.setText(MessageFormat.format(getContext().getString(R.string.huaWei_shard_count_), huaWeiShardCount));
        findViewById(R.id.view_bt_double).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NewActivityDialog.this.dismiss();
            }
        });
        AppCompatTextView tv13 =  findViewById(R.id.tv13);
        // The format takes the current count and then the fixed target of 50, which matches the
        // progress bar maximum set below.
        tv13.setText(MessageFormat.format(getContext().getString(R.string.collect_shard_count_), iphoneShardCount, 50));
        AppCompatTextView tv23 =  findViewById(R.id.tv23);
        tv23.setText(MessageFormat.format(getContext().getString(R.string.collect_shard_count_), huaWeiShardCount, 50));
        ProgressBar progressbar_1 =  findViewById(R.id.progressbar_1);
        // With a maximum of 50, a count of 25 shows a half-full bar. ProgressBar clamps any count
        // above 50 to a full bar.
        progressbar_1.setMax(50);
        ((ProgressBar) findViewById(R.id.progressbar_1)).setProgress(iphoneShardCount);
        ProgressBar progressbar_2 =  findViewById(R.id.progressbar_2);
        progressbar_2.setMax(50);
        ((ProgressBar) findViewById(R.id.progressbar_2)).setProgress(huaWeiShardCount);
        // The entry animation runs on the content container here, not on the top container used by
        // the other dialogs.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_reward_top);
        findViewById(R.id.cl_content).startAnimation(anim);
    }
}
