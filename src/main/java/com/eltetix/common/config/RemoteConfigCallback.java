package com.eltetix.common.config;

/** Answer of a RemoteConfigRequest. */
public interface RemoteConfigCallback {

    /** code is the HTTP status; json is an object keyed by config id. */
    void onSuccess(int code, String json);

    /** code is the HTTP status, or -1 when no answer came. */
    int onFailed(int code, Exception exception);

    void onNetworkChange();
}
