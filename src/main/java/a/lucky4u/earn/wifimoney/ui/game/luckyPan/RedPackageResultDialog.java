/*
 * Shows a full-screen dialog with a won amount and the user's current balance, and the dialog can
 * be left only through its two image buttons. The caller passes the reward as a string plus two
 * callbacks: the dismiss button runs clickDismiss and the reward button runs clickNext, each
 * before closing the dialog. Both amounts go through NumberUtils.pointToMoney. The balance is read
 * from UserDataProvider once, at construction, so it does not update while the dialog is open.
 */
package a.lucky4u.earn.wifimoney.ui.game.luckyPan;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.bean.UserInfoBean;
import a.lucky4u.earn.wifimoney.provider.UserDataProvider;
import a.lucky4u.earn.wifimoney.ui.dialog.BaseDialog;
import a.lucky4u.earn.wifimoney.utils.NumberUtils;
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class RedPackageResultDialog extends BaseDialog {

    private final String TAG = "AnswerErrorDialog";

    private final WeakReference<Activity> act;

    public RedPackageResultDialog(Activity activity, String reward, Function0<Unit> clickNext,
            Function0<Unit> clickDismiss) {
        super(activity, R.style.dialog);
        this.act = new WeakReference<>(activity);

        // Inflating with a null parent drops the root's XML layout params, which is why the window
        // size is set to fill the screen just after.
        setContentView(LayoutInflater.from(this.act.get()).inflate(R.layout.dialog_red_package_result, null));
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        setCanceledOnTouchOutside(false);
        StatusBarUtils.INSTANCE.setStatusBar(Objects.requireNonNull(getWindow()), Color.WHITE);
        // Swallow the back key so the dialog can only be closed through its buttons
        setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        findViewById(R.id.iv_dismiss).setOnClickListener(v -> {
            clickDismiss.invoke();
            dismiss();
        });

        findViewById(R.id.iv_get_reward).setOnClickListener(v -> {
            clickNext.invoke();
            dismiss();
        });

        UserInfoBean userData = UserDataProvider.INSTANCE.getUserData();
        int realReward;
        // Any parse failure, including a null reward or text like "12.5", falls back to 0, so the
        // dialog then shows pointToMoney(0) instead of crashing.
        try {
            realReward = Integer.parseInt(reward);
        } catch (Exception e) {
            realReward = 0;
        }
        ((AppCompatTextView) findViewById(R.id.tv_money)).setText(NumberUtils.pointToMoney(realReward));
        ((AppCompatTextView) findViewById(R.id.tv_current_money))
                .setText("账户余额：" + NumberUtils.pointToMoney(userData.getPoint()) + "元");
    }

    public final String getTAG() {
        return TAG;
    }
}
