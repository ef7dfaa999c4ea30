package org.freeman.coffee.utils;

import android.content.Context;

public final class A4UToast {

    private A4UToast() {
    }

    public static void show(Context context, String text) {
        ToastUtils.show(context, text);
    }
}
