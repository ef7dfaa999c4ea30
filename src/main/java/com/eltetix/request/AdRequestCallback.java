package com.eltetix.request;

/**
 * Answer of an ad-source request.
 */
public interface AdRequestCallback {
    void onError(Exception e);

    void onResponse(String result);
}
