package com.eltetix.statistics.protocol;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One statistics event: a name and the values set on it, in the order they were set. Each setter
 * returns this entity.
 */
public class ProtocolActionEntity {

    private final String name;
    private final Map<String, String> params = new LinkedHashMap<>();

    public ProtocolActionEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public ProtocolActionEntity setTab(String tab) {
        params.put("tab", tab);
        return this;
    }

    public ProtocolActionEntity setEntry(String entry) {
        params.put("entry", entry);
        return this;
    }

    public ProtocolActionEntity setEnter(String enter) {
        params.put("enter", enter);
        return this;
    }

    public ProtocolActionEntity setSource(String source) {
        params.put("source", source);
        return this;
    }

    public ProtocolActionEntity setValue(String value) {
        params.put("value", value);
        return this;
    }

    public ProtocolActionEntity setChannel(String channel) {
        params.put("channel", channel);
        return this;
    }

    public ProtocolActionEntity setActivityId(String activityId) {
        params.put("activityId", activityId);
        return this;
    }

    public ProtocolActionEntity setModuleId(String moduleId) {
        params.put("moduleId", moduleId);
        return this;
    }

    public ProtocolActionEntity setExtra(String extra) {
        params.put("extra", extra);
        return this;
    }

    public ProtocolActionEntity setResult(String result) {
        params.put("result", result);
        return this;
    }

    @Override
    public String toString() {
        return name + params;
    }
}
