/*
 * Renders one feed ad as a banner row in a RecyclerView list. It takes every FeedAdWrapper whose
 * image mode is not 5 and leaves mode 5 to the video delegate. createViewHolder inflates the row,
 * and the holder looks up its four child views once. bindViewHolder then fills the text and image,
 * wires the remove icon to the shared click listener and hands the row to the wrapper for click
 * tracking.
 */
package com.quick.screenlock.ad.feed.impl;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.imageloader.core.AdRequestOptions;
import com.imageloader.core.ImageLoader;
import com.bytedance.sdk.openadsdk.TTImage;
import com.quick.screenlock.R;
import com.quick.screenlock.ad.feed.AdDelegate;
import com.eltetix.commerce.ad.wrapper.FeedAdWrapper;

public class BannerAdDelegate implements AdDelegate<FeedAdWrapper> {
    private AdRequestOptions requestOptions;
    private AdClickListener clickListener;

    public BannerAdDelegate(AdRequestOptions options, AdClickListener listener) {
        this.requestOptions = options;
        this.clickListener = listener;
    }

    @Override
    public boolean accept(Object data) {
        // This is the complement of VideoAdDelegate.accept, so any FeedAdWrapper is claimed by
        // exactly one of the two delegates.
        return data instanceof FeedAdWrapper && ((FeedAdWrapper) data).getImageMode() != 5;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent) {
        return new BannerViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.locker_adapter_banner, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, FeedAdWrapper data) {
        BannerViewHolder vh = (BannerViewHolder) holder;
        // The ad description goes into the title view, and the ad title goes into the source line.
        vh.titleView.setText(data.getDescription());
        vh.fromView.setText(data.getTitle());
        TTImage image = (TTImage) data.getImageList().get(0);
        // The fallback drawable matters on recycled rows: without it, a row whose ad has no valid
        // image would keep showing the previous ad's banner.
        if (image != null && image.isValid()) {
            ImageLoader.getInstance().display(image.getImageUrl(),
                    ((BannerViewHolder) holder).bannerView, requestOptions);
        } else {
            ((BannerViewHolder) holder).bannerView.setImageResource(R.drawable.locker_common_ad_banner);
        }

        vh.removeView.setOnClickListener(v -> {
            // The position is read when the icon is tapped, not at bind time, so it stays correct
            // after items above the row are inserted or removed.
            clickListener.onItemClick(holder.getAdapterPosition(), data);
        });

        data.registerClickViews((ViewGroup) holder.itemView, vh.bannerView);
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView bannerView;
        TextView fromView;
        ImageView removeView;

        BannerViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_msg_item_title);
            bannerView = itemView.findViewById(R.id.iv_banner);
            fromView = itemView.findViewById(R.id.tv_from);
            removeView = itemView.findViewById(R.id.iv_remove);
        }
    }
}
