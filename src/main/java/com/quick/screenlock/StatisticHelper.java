package com.quick.screenlock;

import java.util.Map;

/**
 * The host app's event logging, handed to the module by LockScreenSdk.init.
 */
public interface StatisticHelper {
    void onEvent(String eventName, Map<String, String> data);
}
