/*
 * Shows a full-screen dialog with the stored iPhone and Huawei shard counts, each written against
 * the target of 50. The back key is swallowed, and the single button hands control back to the
 * caller through ClickNext and then closes the dialog.
 */
package a.lucky4u.earn.wifimoney.ui.game.lotteryphone.dialog;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.callback.ClickNext;
import a.lucky4u.earn.wifimoney.ui.dialog.BaseDialog;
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

import java.lang.ref.WeakReference;

public final class OldShardDialog extends BaseDialog {
    
    /**
     * Weak handle on the host activity, used only to get the inflater.
     */
    private final WeakReference<Activity> act;

    public OldShardDialog(Activity activity, final ClickNext clickNext) {
        super(activity, R.style.dialog);
        this.act = new WeakReference<>(activity);
        setContentView(LayoutInflater.from(this.act.get()).inflate(R.layout.dialog_old_shard, null));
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
        int iphoneShardCount = SPLotteryPhoneDataUtils.INSTANCE.getIphoneShardCount();
        AppCompatTextView tv_iphone_count =  findViewById(R.id.tv_iphone_count);
        // Builds the text by hand rather than from a string resource; a count of 12 shows as
        // "(12/50)".
        tv_iphone_count.setText("(" + iphoneShardCount + "/50)");
        int huaWeiShardCount = SPLotteryPhoneDataUtils.INSTANCE.getHuaWeiShardCount();
        AppCompatTextView tv_hw_count =  findViewById(R.id.tv_hw_count);
        tv_hw_count.setText("(" + huaWeiShardCount + "/50)");
        findViewById(R.id.view_bt_double).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The caller's callback runs first, and the dialog is dismissed afterwards.
                clickNext.clickNext();
                dismiss();
            }
        });
        // Entry animation for the top container, started once the counts are set.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_reward_top);
        findViewById(R.id.cl_top).startAnimation(anim);
    }
}
