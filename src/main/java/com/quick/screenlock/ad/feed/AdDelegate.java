package com.quick.screenlock.ad.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Makes and binds the list row of the ads it accepts.
 */
public interface AdDelegate<T> {
    boolean accept(Object data);

    RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent);

    void bindViewHolder(RecyclerView.ViewHolder holder, T data);
}
