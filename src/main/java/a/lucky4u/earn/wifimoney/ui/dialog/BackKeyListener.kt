package a.lucky4u.earn.wifimoney.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Consumes the back key so the dialog is not dismissed by it.
 */
internal object BackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back key is consumed; every other key keeps its normal handling.
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
