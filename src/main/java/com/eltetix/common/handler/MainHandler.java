package com.eltetix.common.handler;

import android.os.Handler;

import com.eltetix.common.utils.MainThreadHandler;

public final class MainHandler {

    private MainHandler() {
    }

    public static Handler getInstance() {
        return MainThreadHandler.get();
    }
}
