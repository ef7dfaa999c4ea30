package com.eltetix.commerce;

import java.util.Map;

/**
 * Receives the library's analytics events (Analytics.logEvent).
 */
public interface EventListener {
    void onEvent(String event, Map<String, String> data);
}
