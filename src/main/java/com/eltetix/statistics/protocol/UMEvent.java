package com.eltetix.statistics.protocol;

/** A statistics event built by the callers as UMEvent; its setters return the UMEvent. */
public class UMEvent extends ProtocolActionEntity {

    public UMEvent(String name) {
        super(name);
    }

    @Override
    public UMEvent setTab(String tab) {
        super.setTab(tab);
        return this;
    }

    @Override
    public UMEvent setEntry(String entry) {
        super.setEntry(entry);
        return this;
    }

    @Override
    public UMEvent setSource(String source) {
        super.setSource(source);
        return this;
    }

    @Override
    public UMEvent setValue(String value) {
        super.setValue(value);
        return this;
    }

    @Override
    public UMEvent setModuleId(String moduleId) {
        super.setModuleId(moduleId);
        return this;
    }

    @Override
    public UMEvent setExtra(String extra) {
        super.setExtra(extra);
        return this;
    }

    @Override
    public UMEvent setResult(String result) {
        super.setResult(result);
        return this;
    }
}
