/*
 * Full-screen out-of-stock notice built the same way as the low-balance one. A tap on cl_bg, a tap
 * outside or the back key closes it, and nothing is reported back to the caller.
 */
package a.lucky4u.earn.wifimoney.ui.dialog;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.lang.ref.WeakReference;

/**
 * 库存不足对话框
 */
public final class NotStockDialog extends BaseDialog {

    /**
     * Used only while constructing, to obtain a LayoutInflater from the activity.
     */
    private final WeakReference<Activity> act;

    public NotStockDialog(Activity activity) {
        super(activity, R.style.dialog);
        this.act = new WeakReference<>(activity);
        this.setContentView(LayoutInflater.from(this.act.get()).inflate(R.layout.dialog_not_stock, null));
        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Touches outside cancel the dialog, in the same way as the low-balance notice.
        this.setCanceledOnTouchOutside(true);
        StatusBarUtils statusBarUtils = StatusBarUtils.INSTANCE;
        window = this.getWindow();

        statusBarUtils.setStatusBar(window, Color.WHITE);
        // A tap on cl_bg dismisses it directly; no state or callback is involved.
        this.findViewById(R.id.cl_bg).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                NotStockDialog.this.dismiss();
            }
        });
    }
}
