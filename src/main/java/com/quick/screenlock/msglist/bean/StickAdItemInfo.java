/*
 * Wraps one feed ad as a list item of type 3, the type MsgAdapter binds with its ad layout;
 * equality and hash follow only the wrapped ad, so two items holding the same ad compare equal.
 */
package com.quick.screenlock.msglist.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltetix.commerce.ad.wrapper.FeedAdWrapper;

import java.util.Objects;

public class StickAdItemInfo implements MultiItemEntity {

    private FeedAdWrapper ad;

    public void setAd(FeedAdWrapper ad) {
        this.ad = ad;
    }

    public FeedAdWrapper getAd() {
        return ad;
    }

    @Override
    public int getItemType() {
        return 3;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        StickAdItemInfo that = (StickAdItemInfo) obj;
        return Objects.equals(ad, that.ad);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ad);
    }
}
