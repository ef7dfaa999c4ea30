package com.quick.screenlock.msglist.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Collections;
import java.util.List;

/**
 * One news item of the recommend reply. With exactly one picture it is shown as a one-image row
 * (type 2), else as text with up to three pictures (type 1).
 */
public class MsgItemInfo implements MultiItemEntity {
    private String title;
    private String source;
    private List<String> imageUrls;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public List<String> getImageUrls() {
        return imageUrls == null ? Collections.<String>emptyList() : imageUrls;
    }

    @Override
    public int getItemType() {
        return getImageUrls().size() == 1 ? 2 : 1;
    }
}
