package com.eltetix.statistics;

import com.eltetix.statistics.protocol.ProtocolActionEntity;

/** Counts the events of this run and tells, for the log, what it has. */
public final class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    private int eventCount;
    private ProtocolActionEntity lastEvent;

    private StatisticsManager() {
    }

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onEvent(ProtocolActionEntity event) {
        eventCount++;
        lastEvent = event;
    }

    public synchronized String getStatisticsInfo() {
        return "clientId=" + StatisticsSdk.getInstance().getClientId()
                + " events=" + eventCount + " last=" + lastEvent;
    }
}
