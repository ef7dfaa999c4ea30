package org.freeman.coffee.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts; the other toast helpers of the library hand on to show. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void toast(Context context, String text) {
        show(context, text);
    }
}
