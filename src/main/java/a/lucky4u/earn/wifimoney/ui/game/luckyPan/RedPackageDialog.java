/*
 * Shows a full-screen red packet dialog with two exits: the dismiss icon and the next view each
 * run their own callback first and then close the dialog. A hand animation starts during
 * construction and the status bar is set to white. Outside touches and the back key do not close
 * it, so the user can close it only with one of those two views.
 */
package a.lucky4u.earn.wifimoney.ui.game.luckyPan;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.ui.dialog.BaseDialog;
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.lang.ref.WeakReference;

public final class RedPackageDialog extends BaseDialog {
    private final Function0<Unit> openRedPackage;
    private final Function0<Unit> clickDismiss;
    /**
     * Held weakly; used only to get an inflater while the dialog is built.
     */
    private final WeakReference<Activity> act;

    public final Function0<Unit> getOpenRedPackage() {
        return this.openRedPackage;
    }

    public final Function0<Unit> getClickDismiss() {
        return this.clickDismiss;
    }

    public RedPackageDialog(Activity activity, Function0<Unit> openRedPackage, Function0<Unit> clickDismiss) {
        super(activity, R.style.dialog);
        this.openRedPackage = openRedPackage;
        this.clickDismiss = clickDismiss;
        this.act = new WeakReference<>(activity);
        // Inflated with a null parent, so the layout root's own params are dropped; the window is
        // then stretched to fill the screen in both directions.
        this.setContentView(LayoutInflater.from(this.act.get()).inflate(R.layout.dialog_red_package, null));
        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        this.setCanceledOnTouchOutside(false);
        StatusBarUtils statusBarUtils = StatusBarUtils.INSTANCE;
        window = this.getWindow();
        int statusBarColor = Color.WHITE;
        statusBarUtils.setStatusBar(window, statusBarColor);
        // swallow the back key so the dialog can only be closed by its buttons
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true for both the down and up events of the back key, which consumes
                // them; other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        this.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The callback runs before dismiss, so it fires while the dialog is still showing.
                RedPackageDialog.this.getClickDismiss().invoke();
                RedPackageDialog.this.dismiss();
            }
        });
        // Loaded against this dialog's context and aimed at the hand image; it starts during
        // construction, before show is called.
        Animator handAnimator = AnimatorInflater.loadAnimator(this.getContext(),  R.animator.anim_red_package_hand);
        handAnimator.setTarget(this.findViewById(R.id.iv_hand));
        handAnimator.start();
        this.findViewById(R.id.view_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Same order as the dismiss icon: callback first, then dismiss.
                RedPackageDialog.this.getOpenRedPackage().invoke();
                RedPackageDialog.this.dismiss();
            }
        });
    }
}
