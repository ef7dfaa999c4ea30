/*
 * Full-screen dialog that shows a reward amount and offers two choices, giving it up or taking it.
 * Each choice dismisses the dialog first and then calls the matching method on the
 * CallGiveUpReward it was given. The back key and outside taps cannot close it, so one of the two
 * buttons is the only way out. Every show also replays a coin fade animation.
 */
package a.lucky4u.earn.wifimoney.ui.dialog;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.callback.CallGiveUpReward;
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.lang.ref.WeakReference;

/**
 * 弃奖和领取奖励对话框
 */
public final class GiveUpRewardDialog extends BaseDialog {

    /**
     * Used only in the constructor to get the inflater from the activity.
     */
    private final WeakReference<Activity> act;

    /**
     * A fresh animator is loaded on each call, so each show replays the fade on iv_gold from the
     * start.
     */
    private void starAnimator() {
        Animator anim = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_coin_alpha);
        anim.setTarget(findViewById(R.id.iv_gold));
        anim.start();
    }

    public void show() {
        super.show();
        // BaseDialog.show returns without showing while the activity is finishing, yet this
        // animation still starts in that case.
        starAnimator();
    }

    public GiveUpRewardDialog(Activity activity,
                              final String reward,
                              final CallGiveUpReward callGiveUpReward) {
        super(activity, R.style.dialog);
        this.act = new WeakReference<>(activity);
        this.setContentView(LayoutInflater.from(this.act.get()).inflate(R.layout.dialog_give_up_reward, null));
        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        window = this.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.pop_anim_scale);
        }

        this.findViewById(R.id.iv_give_up_reward).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // Dismissal comes before the callback, so callGiveUpReward runs with this dialog
                // already closed.
                GiveUpRewardDialog.this.dismiss();
                callGiveUpReward.callGiveUpReward();
            }
        });
        // 拦截返回键
        this.setOnKeyListener(new OnKeyListener() {
            public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key forces a choice between the two buttons.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        StatusBarUtils statusBarUtils = StatusBarUtils.INSTANCE;
        window = this.getWindow();

        statusBarUtils.setStatusBar(window, Color.WHITE);
        this.setCanceledOnTouchOutside(false);
        AppCompatTextView goldCount = (AppCompatTextView)this.findViewById(R.id.tv_gold_count);
        // The reward string is displayed exactly as passed, with no parsing or money formatting.
        goldCount.setText(reward);
        this.findViewById(R.id.iv_get_reward).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                GiveUpRewardDialog.this.dismiss();
                // Same order as the give-up button: dismiss first, then callGetReward.
                callGiveUpReward.callGetReward();
            }
        });
    }
}
