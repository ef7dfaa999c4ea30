/*
 * Shows four options in a transparent-style, full-size dialog: three pass a fixed code to the
 * callback and then close it, and cancel only closes it.
 */
package a.lucky4u.earn.wifimoney.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import a.lucky4u.earn.wifimoney.R;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public final class WifiOptionDialog extends BaseDialog {

    public WifiOptionDialog(Activity activity, Function1<? super Integer, Unit> click) {
        super(activity, R.style.dialogTransparent);
        setContentView(View.inflate(activity, R.layout.dialog_wifi_option, null));
        findViewById(R.id.tvConnect).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The codes are 1 for tvConnect, 2 for tvCrack and 3 for tvDetail; each button
                // invokes the callback before dismissing.
                click.invoke(1);
                dismiss();
            }
        });
        findViewById(R.id.tvCrack).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                click.invoke(2);
                dismiss();
            }
        });
        findViewById(R.id.tvDetail).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                click.invoke(3);
                dismiss();
            }
        });
        // Cancel skips the callback, so the caller receives no code when the user backs out this
        // way.
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                dismiss();
            }
        });

        // Sized after setContentView so that the window fills the screen in both directions.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
