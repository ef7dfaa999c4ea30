/*
 * Renders a feed ad with image mode 5 as a video row, placing the ad's own view inside a frame
 * container. createViewHolder inflates the row and caches its child views in the holder.
 * bindViewHolder sets the texts, moves the ad view into the container, wires the remove icon to
 * the shared click listener and registers the row and container with the wrapper for click
 * tracking.
 */
package com.quick.screenlock.ad.feed.impl;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quick.screenlock.R;
import com.quick.screenlock.ad.feed.AdDelegate;
import com.eltetix.commerce.ad.wrapper.FeedAdWrapper;

public class VideoAdDelegate implements AdDelegate<FeedAdWrapper> {
    private AdClickListener clickListener;

    public VideoAdDelegate(AdClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean accept(Object data) {
        // Matches exactly the wrappers that BannerAdDelegate rejects.
        return data instanceof FeedAdWrapper && ((FeedAdWrapper) data).getImageMode() == 5;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent) {
        return new VideoViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.locker_adapter_video, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, FeedAdWrapper data) {
        VideoViewHolder vh = (VideoViewHolder) holder;
        // As in the banner row, the description fills the title view and the title fills the
        // source line.
        vh.titleView.setText(data.getDescription());
        vh.fromView.setText(data.getTitle());

        // The container is looked up by id in the holder and is null if the row layout lacks that
        // id; in that case the ad view is not attached.
        if (vh.videoContainer != null) {
            View adView = data.getAdView();
            // A view can have only one parent, and adding one still attached elsewhere throws
            // IllegalStateException. An attached ad view is therefore detached from its old
            // parent first, and the container is cleared either way.
            vh.videoContainer.removeAllViews();
            if (adView != null) {
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                vh.videoContainer.addView(adView);
            }
        }

        vh.removeView.setOnClickListener(v -> {
            // Read at tap time so the position reflects any later inserts or removals above this
            // row.
            clickListener.onItemClick(holder.getAdapterPosition(), data);
        });

        data.registerClickViews((ViewGroup) holder.itemView, vh.videoContainer);
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        FrameLayout videoContainer;
        TextView fromView;
        ImageView removeView;

        VideoViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_msg_item_title);
            videoContainer = itemView.findViewById(R.id.fl_banner_video);
            fromView = itemView.findViewById(R.id.tv_from);
            removeView = itemView.findViewById(R.id.iv_remove);
        }
    }
}
