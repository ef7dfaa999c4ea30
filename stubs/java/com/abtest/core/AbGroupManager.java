/*
 * Stand-in for the A/B test SDK (com.abtest.core, not served by any registry): a user who first
 * starts the app while the test runs joins one of its groups at random and stays there; any other
 * user, or an app that never called init, is in group -1.
 */
package com.abtest.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class AbGroupManager {

    private static int group = -1;

    public static void init(Context context, AbConfigProvider provider) {
        SharedPreferences prefs = context.getSharedPreferences("abtest", Context.MODE_PRIVATE);
        if (!prefs.contains("group")) {
            long now = System.currentTimeMillis();
            long end = provider.getBeginDate() + TimeUnit.DAYS.toMillis(provider.getAbDuration());
            int chosen = now >= provider.getBeginDate() && now < end
                    ? new Random().nextInt(provider.getAbCount()) : -1;
            prefs.edit().putInt("group", chosen).apply();
        }
        group = prefs.getInt("group", -1);
    }

    public static int getGroup() {
        return group;
    }
}
