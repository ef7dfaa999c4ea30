/*
 * Stand-in for the multi-item adapter of BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad,
 * not served by Maven Central) that the lock screen's message list extends.
 */
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class DecorationMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseMultiItemQuickAdapter<T, K> {

    public DecorationMultiItemQuickAdapter(List<T> data) {
        super(data);
    }
}
