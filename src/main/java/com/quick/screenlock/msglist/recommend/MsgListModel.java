/*
 * Requests recommended messages for a given status and reports the outcome to a weakly held
 * listener. fetchMessages builds a request map, serializes it with Gson, encrypts it and posts it.
 * The response subscriber decrypts and parses the reply and hands the data to the listener on
 * success. It reports completion through onRequestFinished. A failure found while parsing marks
 * the subscriber, so onComplete then logs a failure event instead of reporting success;
 * lastRequestTime is shared between the request start and that event.
 */
package com.quick.screenlock.msglist.recommend;

import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quick.screenlock.utils.CryptoUtils;
import com.quick.screenlock.utils.DeviceIdUtils;
import com.quick.screenlock.utils.NetworkUtils2;
import com.quick.screenlock.DebugLog;
import com.quick.screenlock.MailIntents;
import com.quick.screenlock.msglist.contract.MsgListCallback;
import com.quick.screenlock.msglist.bean.MsgListBean;
import com.quick.screenlock.net.ApiClient;
import com.quick.screenlock.net.subscriber.ResponseSubscriber;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class MsgListModel {

    /**
     * Held weakly so a pending request does not keep the listener alive; the subscriber callbacks
     * check for null before each use.
     */
    WeakReference<MsgListCallback> callback;
    /**
     * Start time of the latest request in milliseconds; -1 until the first fetch.
     */
    private long lastRequestTime = -1;

    public MsgListModel(MsgListCallback callback) {
        this.callback = new WeakReference<>(callback);
    }

    public void fetchMessages(Context context, String status) {
        // Stamped before any check, so the failure event in onComplete measures from here.
        lastRequestTime = System.currentTimeMillis();
        MailIntents.logEvent("screen_lock_news_request", null);
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            callback.get().onRequestFinished(false);
        } else {
            String pkgName = context.getApplicationContext().getPackageName();
            Map<String, Object> phead = new HashMap<>();
            phead.put("pkgname", pkgName);
            // Becomes 0 if the package info cannot be read.
            phead.put("cversion", getVersionCode(context));
            phead.put("plugname", "plugname");
            phead.put("pversion", 1);
            phead.put("local", "CN");
            phead.put("lang", "zh");
            phead.put("did", DeviceIdUtils.getDeviceId(context));
            phead.put("requesttime", System.currentTimeMillis());
            phead.put("platform", "ANDROID");

            Map<String, Object> params = new HashMap<>();
            params.put("phead", phead);
            params.put("moduleId", "YOUR_MODULE_ID");
            params.put("status", status);
            // Gson writes a Set as a JSON array, so this goes out as [2].
            Set<Integer> acceptTypes = new HashSet<>();
            acceptTypes.add(2);
            params.put("acceptType", acceptTypes);

            String strJson = new Gson().toJson(params);
            DebugLog.d("MsgListModel", "json Post:" + strJson);

            // Stays empty if encryption throws, and the catch then stops the post; the empty check
            // below stops it for an empty result.
            String body = "";
            try {
                body = CryptoUtils.encrypt(strJson);
            } catch (NoSuchAlgorithmException | InvalidKeyException |
                    InvalidKeySpecException | NoSuchPaddingException |
                    IllegalBlockSizeException | BadPaddingException |
                    UnsupportedEncodingException e) {
                e.printStackTrace();
                callback.get().onRequestFinished(false);
                return;
            }

            if (TextUtils.isEmpty(body)) {
                callback.get().onRequestFinished(false);
                return;
            }

            DebugLog.d("MsgListModel", "body Post:" + body);

            ApiClient.post("/api/v1/info/recommend", body, new ResponseSubscriber() {
                // Set when onSuccess has already reported the failure.
                boolean failed;

                // Tells the listener, unless it has been collected meanwhile.
                private void finished(boolean success) {
                    MsgListCallback cb = callback.get();
                    if (cb != null) {
                        cb.onRequestFinished(success);
                    }
                }

                @Override
                public void onNext(Object o) {
                    // Expects the reply as a String; any other type throws a ClassCastException
                    // here.
                    onSuccess((String) o);
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    super.onSubscribe(disposable);
                    // Passes the disposable on so the listener can cancel the request.
                    MsgListCallback cb = callback.get();
                    if (cb != null) {
                        cb.onSubscribe(disposable);
                    }
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    try {
                        // The reply is decrypted before parsing; a decryption or JSON error lands
                        // in the catch below.
                        String json = CryptoUtils.decrypt(s);
                        DebugLog.d("MsgListModel", "json Result:" + json);
                        MsgListBean bean = new Gson().fromJson(json, MsgListBean.class);
                        MsgListCallback cb = callback.get();
                        // Only a bean whose status is exactly "success" counts; a null bean, as
                        // Gson returns for an empty reply, or any other status is a failure. On
                        // success the listener gets the data now, and onRequestFinished(true)
                        // follows from onComplete.
                        if (bean != null && "success".equals(bean.getStatus())) {
                            if (cb != null) {
                                cb.onMessagesLoaded(status, bean.getData());
                            }
                        } else {
                            failed = true;
                            finished(false);
                        }
                    } catch (InvalidKeyException | NoSuchAlgorithmException |
                            InvalidKeySpecException | NoSuchPaddingException |
                            UnsupportedEncodingException | IllegalBlockSizeException |
                            BadPaddingException | JsonParseException e1) {
                        e1.printStackTrace();
                        failed = true;
                        finished(false);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    t.printStackTrace();
                    // failed is not set here, because the failure is reported directly.
                    finished(false);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // With no failure recorded by onSuccess, the request counts as finished
                    // successfully.
                    if (!failed) {
                        finished(true);
                        return;
                    }
                    Map<String, String> params = new HashMap<>();
                    // Elapsed whole seconds since the request started; for example, 2500 ms gives
                    // "2" by integer division.
                    params.put("requestTime", "" + (System.currentTimeMillis() - lastRequestTime) / 1000L);
                    // Restarted so a later failure event measures from this point.
                    lastRequestTime = System.currentTimeMillis();
                    MailIntents.logEvent("screen_lock_news_request_fail", params);
                }
            });
        }
    }

    /**
     * Returns the app's version code, or 0 when the package cannot be found.
     */
    static public int getVersionCode(Context context) {
        int verCode = 0;
        try {
            verCode = context.getPackageManager().getPackageInfo(
                    context.getApplicationContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }
}
