package com.eltetix.common.config;

import com.eltetix.common.storage.CommonPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the last answer under cacheKey. When a request fails, the kept answer is handed on as a
 * success if it holds every one of the ids; otherwise the failure is.
 */
public class CachingConfigCallback implements RemoteConfigCallback {

    private final String cacheKey;
    private final int[] ids;
    private final RemoteConfigCallback callback;

    public CachingConfigCallback(String cacheKey, int[] ids, RemoteConfigCallback callback) {
        this.cacheKey = cacheKey;
        this.ids = ids;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int code, String json) {
        CommonPrefs.getInstance().putString(cacheKey, json);
        callback.onSuccess(code, json);
    }

    @Override
    public int onFailed(int code, Exception exception) {
        String cached = CommonPrefs.getInstance().getString(cacheKey, null);
        if (cached != null && holdsAllIds(cached)) {
            callback.onSuccess(code, cached);
            return 0;
        }
        return callback.onFailed(code, exception);
    }

    @Override
    public void onNetworkChange() {
        callback.onNetworkChange();
    }

    private boolean holdsAllIds(String json) {
        try {
            JSONObject object = new JSONObject(json);
            for (int id : ids) {
                if (!object.has(String.valueOf(id))) {
                    return false;
                }
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
