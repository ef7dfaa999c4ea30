/*
 * Builds a full-screen dialog from dialog_go_sign_in that the user can close only by tapping one
 * of its two targets. Tapping view_click closes it and then calls ClickNext. Tapping iv_dismiss
 * closes it and then calls CallDialogDismiss. Either callback may be null, and then the tap only
 * closes the dialog. The mask constructor turns selected callbacks into null and then hands off to
 * the three-argument constructor.
 */
package a.lucky4u.earn.wifimoney.ui.functionback;

import kotlin.jvm.internal.DefaultConstructorMarker;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.callback.CallDialogDismiss;
import a.lucky4u.earn.wifimoney.callback.ClickNext;
import a.lucky4u.earn.wifimoney.ui.dialog.BaseDialog;
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.lang.ref.WeakReference;

public final class GoSignInDialog extends BaseDialog {
    /**
     * Read only in the constructor, to get the LayoutInflater for the content view.
     */
    private final WeakReference<Activity> act;

    // Default-arguments bridge: bit 2 of the mask drops clickNext, bit 4 drops callDialogDismiss.
    public GoSignInDialog(Activity activity, ClickNext clickNext, CallDialogDismiss callDialogDismiss, int mask, DefaultConstructorMarker marker) {
        // Example: a mask of 6 passes null for both callbacks, while a mask of 2 keeps
        // callDialogDismiss and drops only clickNext.
        this(activity, (mask & 2) != 0 ? null : clickNext, (mask & 4) != 0 ? null : callDialogDismiss);
    }

    public GoSignInDialog(Activity activity, ClickNext clickNext, final CallDialogDismiss callDialogDismiss) {
        super(activity, R.style.dialog);
        this.act = new WeakReference(activity);
        // Inflating with a null root drops the layout root's own layout params, so the window size
        // set below decides the dialog's extent.
        setContentView(LayoutInflater.from(this.act.get()).inflate(R.layout.dialog_go_sign_in, null));
        Window window = getWindow();
        if (window != null) {
            // The dialog window covers the whole screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setWindowAnimations(R.style.pop_anim_scale);
        }
        StatusBarUtils.INSTANCE.setStatusBar(window, Color.WHITE);
        // Outside taps are ignored here, and the key listener below blocks the back key, so only
        // the two click targets can close the dialog.
        setCanceledOnTouchOutside(false);
        // Swallow the back key so the dialog can only be closed through its buttons.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Any key other than back returns false and goes on to default dialog handling.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                return true;
            }
        });
        findViewById(R.id.view_click).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The dialog is closed before the callback runs, so ClickNext sees it already
                // dismissed.
                GoSignInDialog.this.dismiss();
                ClickNext next = clickNext;
                if (next != null) {
                    next.clickNext();
                }
            }
        });
        findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The same order applies here: dismiss first, then the optional CallDialogDismiss.
                GoSignInDialog.this.dismiss();
                CallDialogDismiss dismiss = callDialogDismiss;
                if (dismiss != null) {
                    dismiss.clickDismiss();
                }
            }
        });
    }
}
