package com.quick.screenlock.net.subscriber;

import com.quick.screenlock.DebugLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the body text of one ApiClient call; onNext hands it to onSuccess.
 */
public abstract class ResponseSubscriber implements Observer<Object> {

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Object o) {
        onSuccess((String) o);
    }

    public void onSuccess(String body) {
        DebugLog.d("ResponseSubscriber", "onSuccess:" + body);
    }

    @Override
    public void onError(Throwable t) {
        DebugLog.warn("ResponseSubscriber#onError " + t);
    }

    @Override
    public void onComplete() {
    }
}
