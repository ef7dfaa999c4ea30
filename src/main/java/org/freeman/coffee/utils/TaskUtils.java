package org.freeman.coffee.utils;

public final class TaskUtils {

    private TaskUtils() {
    }

    public static void execute(Runnable task) {
        ThreadUtils.execute(task);
    }
}
