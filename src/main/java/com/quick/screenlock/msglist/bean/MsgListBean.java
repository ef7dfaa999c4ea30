package com.quick.screenlock.msglist.bean;

import java.util.List;

/**
 * The decrypted recommend reply: {"status":"success","data":[MsgItemInfo...]}.
 */
public class MsgListBean {
    private String status;
    private List<MsgItemInfo> data;

    public String getStatus() {
        return status;
    }

    public List<MsgItemInfo> getData() {
        return data;
    }
}
