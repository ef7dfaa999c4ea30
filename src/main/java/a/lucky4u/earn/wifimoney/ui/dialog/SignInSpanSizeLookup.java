/*
 * Gives grid position 6 a span of two cells and every other position a span of one.
 */
package a.lucky4u.earn.wifimoney.ui.dialog;

import android.support.v7.widget.GridLayoutManager;

public final class SignInSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    SignInSpanSizeLookup() {
    }

    public int getSpanSize(int position) {
        return position == 6 ? 2 : 1;
    }
}
