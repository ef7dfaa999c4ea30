package com.eltetix.statistics.protocol;

/** A statistics event built by the callers as UMEvent; the setters they chain into a UMEvent return it. */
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
