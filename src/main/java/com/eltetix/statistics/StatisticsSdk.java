package com.eltetix.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The statistics client. It names this install with a client id made once and then kept. */
public final class StatisticsSdk {

    private static final StatisticsSdk INSTANCE = new StatisticsSdk();

    private Context context;

    private StatisticsSdk() {
    }

    public static StatisticsSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getClientId() {
        SharedPreferences prefs = context.getSharedPreferences("statistics", Context.MODE_PRIVATE);
        String clientId = prefs.getString("client_id", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            prefs.edit().putString("client_id", clientId).apply();
        }
        return clientId;
    }
}
