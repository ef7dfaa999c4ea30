package org.freeman.coffee.utils;

public final class ThreadPoolUtils {

    private ThreadPoolUtils() {
    }

    public static void execute(Runnable task) {
        ThreadUtils.execute(task);
    }
}
