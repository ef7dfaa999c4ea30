package org.freeman.coffee.utils;

import io.reactivex.schedulers.Schedulers;

/**
 * Runs work off the main thread on RxJava's io scheduler (tests can swap it through
 * RxJavaPlugins). ThreadPoolUtils and TaskUtils hand on to it.
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static void execute(Runnable task) {
        Schedulers.io().scheduleDirect(task);
    }

    public static void runOnWorkThread(Runnable task) {
        execute(task);
    }
}
