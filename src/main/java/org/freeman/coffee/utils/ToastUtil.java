package org.freeman.coffee.utils;

import android.content.Context;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, String text) {
        ToastUtils.show(context, text);
    }
}
