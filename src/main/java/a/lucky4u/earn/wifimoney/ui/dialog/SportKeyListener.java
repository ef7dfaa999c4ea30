package a.lucky4u.earn.wifimoney.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the back key so it cannot close the dialog. Other keys pass through.
 */
final class SportKeyListener implements DialogInterface.OnKeyListener {

    public static final SportKeyListener INSTANCE = new SportKeyListener();

    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
