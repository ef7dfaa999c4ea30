/*
 * Full-screen, non-cancelable dialog for an advanced sign-in reward. The constructor inflates the
 * layout, blocks the back key and outside taps, and starts a light animation plus an entrance
 * animation on the red view before show is even called. When the entrance animation ends,
 * getRewardSuc slides the reward content up and writes the amount and balance parsed from the
 * rewards string. A bad string therefore fails only then, not at construction. Two views close the
 * dialog, and every dismiss clears the CompositeDisposable, which callers may read or replace
 * through the accessors.
 */
package a.lucky4u.earn.wifimoney.ui.dialog;

import io.reactivex.disposables.CompositeDisposable;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.bean.UserInfoBean;
import a.lucky4u.earn.wifimoney.provider.UserDataProvider;
import a.lucky4u.earn.wifimoney.utils.NumberUtils;
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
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

import org.freeman.coffee.utils.DensityUtils;

/**
 * 高级签到
 */
public final class GaoJiSignInDialog extends BaseDialog {

    /**
     * Used only during construction to get a LayoutInflater from the activity.
     */
    private final WeakReference<Activity> act;
    /**
     * Created in the constructor and replaceable through setComposite; dismiss calls clear on
     * whatever is set, so it must not be null then. clear disposes the held work but leaves the
     * container usable afterwards.
     */
    private CompositeDisposable composite;

    public final CompositeDisposable getComposite() {
        return this.composite;
    }

    public final void setComposite(CompositeDisposable composite) {
        this.composite = composite;
    }

    /**
     * Slides the reward content up by 130dp and fills in the amounts. Throws if reward is not a
     * float string.
     */
    private void getRewardSuc(String reward) {
        // The animation always runs from 0 to a negative offset, so the view rises from its
        // laid-out position no matter where it was before.
        ObjectAnimator translationY = ObjectAnimator
                .ofFloat(findViewById(R.id.cl_reward_content), "translationY",
                        new float[]{0, 0 - DensityUtils.dp2px(this.getContext(), 130.0F)});
        translationY.setDuration(400L);
        translationY.start();
        UserInfoBean userData = UserDataProvider.INSTANCE.getUserData();
        AppCompatTextView tvTotalMoney = (AppCompatTextView) findViewById(R.id.tv_total_money);
        // Adds the reward to the balance only when the user data is flagged for refresh. Example:
        // point 100 and reward "50" pass 150 to pointToMoney; otherwise only 100 is passed.
        tvTotalMoney.setText("账户余额：" + NumberUtils.pointToMoney(userData.isRefreshData() ? userData.getPoint() + Float.parseFloat(reward) : userData.getPoint()) + '元');
        AppCompatTextView tvMoney = (AppCompatTextView) findViewById(R.id.tv_money);
        // The reward view shows the reward alone, converted by the same pointToMoney as the
        // balance.
        tvMoney.setText(NumberUtils.pointToMoney(Float.parseFloat(reward)));
    }

    private void lightAnimator() {
        // The animator is loaded anew and bound to iv_light on each call; the constructor calls
        // this once.
        Animator lightAnim = AnimatorInflater.loadAnimator(this.getContext(), R.animator.anim_big_reward_bg_light);
        lightAnim.setTarget(this.findViewById(R.id.iv_light));
        lightAnim.start();
    }

    /**
     * composite.clear() runs after every dismiss, from either close button or any other caller.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        this.composite.clear();
    }

    @Override
    public void show() {
        super.show();
    }

    public GaoJiSignInDialog(final Activity activity, final String rewards) {
        super(activity, R.style.dialog);
        this.composite = new CompositeDisposable();
        this.act = new WeakReference<>(activity);
        this.setContentView(LayoutInflater.from(this.act.get())
                .inflate(R.layout.dialog_gaoji_sign_in, null));
        Window window = this.getWindow();
        if (window != null) {
            // The window fills the screen in both directions.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        window = this.getWindow();
        if (window != null) {
            window.setWindowAnimations(-1);
        }

        // Outside taps never close it; together with the key listener, only the two close views
        // end the dialog.
        this.setCanceledOnTouchOutside(false);
        StatusBarUtils statusBarUtils = StatusBarUtils.INSTANCE;
        window = this.getWindow();

        statusBarUtils.setStatusBar(window, Color.WHITE);
        // 拦截返回键
        this.setOnKeyListener(new OnKeyListener() {
            public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, and every other key is passed on.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        this.lightAnimator();
        // A cancelled Animator still reports onAnimationEnd, so the reward is written whether the
        // entrance animation finishes or is cancelled.
        Animator signInAnim = AnimatorInflater.loadAnimator(this.getContext(), R.animator.anim_gao_ji_sign_in_show);
        signInAnim.setTarget(this.findViewById(R.id.cl_red));
        signInAnim.addListener(new Animator.AnimatorListener() {
            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
                GaoJiSignInDialog.this.getRewardSuc(rewards);
            }

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
            }
        });
        signInAnim.start();
        // Both iv_dismiss and iv_text_bg route through dismiss, so the composite is cleared either
        // way.
        this.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                GaoJiSignInDialog.this.dismiss();
            }
        });
        this.findViewById(R.id.iv_text_bg).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                GaoJiSignInDialog.this.dismiss();
            }
        });
    }
}
