package com.eltetix.common.schedule;

import android.content.Context;
import android.util.Log;

import com.eltetix.common.storage.PreferencesHelper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task every 8 hours on the service's timer thread. The last run is stored per task class,
 * so the 8 hours count across restarts of the app; with immediately, the first run is at once.
 */
public final class ScheduleService {

    static final long PERIOD = TimeUnit.HOURS.toMillis(8);

    private static final Timer TIMER = new Timer("ScheduleService", true);

    private ScheduleService() {
    }

    public static void schedule(Context context, boolean immediately, final Runnable task) {
        final PreferencesHelper prefs = PreferencesHelper.getInstance("schedule");
        final String key = task.getClass().getName();
        long now = System.currentTimeMillis();
        long last = prefs.getLong(key, 0L);
        if (last == 0L) {
            last = now;
            prefs.putLong(key, now);
        }
        long delay = immediately ? 0L : Math.max(0L, last + PERIOD - now);
        TIMER.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                prefs.putLong(key, System.currentTimeMillis());
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Log.w("ScheduleService", "Scheduled task failed: " + key, e);
                }
            }
        }, delay, PERIOD);
    }
}
