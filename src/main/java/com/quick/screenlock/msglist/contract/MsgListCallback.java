package com.quick.screenlock.msglist.contract;

import com.quick.screenlock.msglist.bean.MsgItemInfo;

import java.util.List;

import io.reactivex.disposables.Disposable;

public interface MsgListCallback {
    void onSubscribe(Disposable disposable);

    void onMessagesLoaded(String status, List<MsgItemInfo> data);

    void onRequestFinished(boolean success);
}
