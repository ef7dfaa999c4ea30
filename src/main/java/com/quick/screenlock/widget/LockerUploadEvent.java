package com.quick.screenlock.widget;

/**
 * An event the module posts on EventBus for the host app to upload (WiFiMoneyApplication.upload).
 */
public class LockerUploadEvent {
    private final String eventName;
    private final String value;

    public LockerUploadEvent(String eventName, String value) {
        this.eventName = eventName;
        this.value = value;
    }

    public String getEventName() {
        return eventName;
    }

    public String getValue() {
        return value;
    }
}
