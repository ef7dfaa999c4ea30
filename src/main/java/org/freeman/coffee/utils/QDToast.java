package org.freeman.coffee.utils;

import android.content.Context;

public final class QDToast {

    private QDToast() {
    }

    /** Shows nothing when the context is gone. */
    public static void Toast(Context context, String text) {
        if (context != null) {
            ToastUtils.show(context, text);
        }
    }
}
