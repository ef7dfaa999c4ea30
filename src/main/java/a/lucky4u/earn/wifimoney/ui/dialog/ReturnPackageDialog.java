/*
 * Shows a full-screen dialog with a close icon and a claim button. The claim button runs the
 * caller's clickGet function and then dismisses the dialog. The back key is consumed and outside
 * touches do not cancel, so these two views are the only ways to close it.
 */
package a.lucky4u.earn.wifimoney.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class ReturnPackageDialog extends BaseDialog {

    private final WeakReference<Activity> act;
    private final String TAG = "SportDialog";

    public final String getTAG() {
        return TAG;
    }

    /**
     * clickGet is a Kotlin function value taking no arguments. It is called through invoke() on
     * each tap of the claim button.
     */
    public ReturnPackageDialog(Activity activity, Function0<Unit> clickGet) {
        super(activity, R.style.dialog);
        act = new WeakReference<>(activity);
        setContentView(LayoutInflater.from(act.get()).inflate(R.layout.dialog_return_package, null));
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setCanceledOnTouchOutside(false);
        StatusBarUtils.INSTANCE.setStatusBar(getWindow(), Color.WHITE);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        AppCompatImageView iv_dismiss = findViewById(R.id.iv_dismiss);
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });

        TextView tv_get = findViewById(R.id.tv_get);
        tv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The callback runs while the dialog is still showing, and the dialog is dismissed
                // only after the callback returns.
                clickGet.invoke();
                dismiss();
            }
        });
    }

}
