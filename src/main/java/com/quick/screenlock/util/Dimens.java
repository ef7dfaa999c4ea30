package com.quick.screenlock.util;

import android.content.Context;

public final class Dimens {
    private Dimens() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
