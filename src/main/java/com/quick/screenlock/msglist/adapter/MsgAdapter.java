/*
 * Binds a mixed list of message rows and ad rows to recycler item views. The constructor registers
 * one layout per item type: 1 for multi-image messages, 2 for single-image messages and 3 for ads.
 * The base adapter calls convert for each row, and convert hands off to bindEntity, which switches
 * on the type. Images load through the shared image loader with the display options passed in. Ad
 * rows remember which ad they last showed, so binding the same ad again is skipped.
 */
package com.quick.screenlock.msglist.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bytedance.sdk.openadsdk.TTImage;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.DecorationMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quick.screenlock.ResourceIds;
import com.quick.screenlock.msglist.bean.MsgItemInfo;
import com.quick.screenlock.msglist.bean.StickAdItemInfo;

import java.util.List;

public class MsgAdapter extends DecorationMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Display options applied to every image load in this adapter.
     */
    private DisplayImageOptions imageListener;

    public MsgAdapter(List<MultiItemEntity> data, DisplayImageOptions imageListener) {
        super(data);
        this.imageListener = imageListener;
        // These type numbers must match getItemType of the items; StickAdItemInfo returns 3, so it
        // gets the mixed ad layout.
        addItemType(1, ResourceIds.Layout.locker_adapter_msg);
        addItemType(2, ResourceIds.Layout.locker_adapter_msg_one_image);
        addItemType(3, ResourceIds.Layout.locker_adapter_mixed);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        bindEntity(holder, item);
    }

    /**
     * Casts by type number, so an item reporting 1 or 2 must be a MsgItemInfo and one reporting 3
     * a StickAdItemInfo, or the cast throws.
     */
    protected void bindEntity(BaseViewHolder holder, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 1:
                MsgItemInfo msgItemInfo = (MsgItemInfo) item;
                // The source label is hidden when the source is null or empty.
                holder.setText(ResourceIds.Id.tv_msg_item_title, msgItemInfo.getTitle())
                        .setText(ResourceIds.Id.tv_from, msgItemInfo.getSource())
                        .setVisible(ResourceIds.Id.tv_from, TextUtils.isEmpty(msgItemInfo.getSource()) ? false : true);
                ImageView[] imageViews = new ImageView[]{
                        holder.getView(ResourceIds.Id.iv_image_1),
                        holder.getView(ResourceIds.Id.iv_image_2),
                        holder.getView(ResourceIds.Id.iv_image_3),
                };
                // Rows are recycled, so all three slots are reset first; INVISIBLE keeps their
                // space so the row layout does not shift.
                for (ImageView imageView : imageViews) {
                    imageView.setVisibility(View.INVISIBLE);
                }

                // Shows at most three images: with five URLs, slots 1 to 3 load the first three;
                // with one URL, only slot 1 is shown and slots 2 and 3 stay invisible.
                for (int i = 0; i < Math.min(imageViews.length, msgItemInfo.getImageUrls().size()); i++) {
                    imageViews[i].setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(msgItemInfo.getImageUrls().get(i),
                            imageViews[i],
                            imageListener);
                }
                break;
            case 2:
                MsgItemInfo oneImageInfo = (MsgItemInfo) item;
                holder.setText(ResourceIds.Id.tv_msg_item_title, oneImageInfo.getTitle())
                        .setText(ResourceIds.Id.tv_from, oneImageInfo.getSource());
                // This layout has a single image slot, filled from the first URL.
                ImageLoader.getInstance().displayImage(oneImageInfo.getImageUrls().get(0),
                        (ImageView) holder.getView(ResourceIds.Id.iv_image_1),
                        imageListener);
                break;
            case 3:
                StickAdItemInfo stickAdItemInfo = (StickAdItemInfo) item;
                // The tag holds the hash of the item last bound to this row, and that hash depends
                // only on the ad, so the same ad seen again returns early without rebuilding its
                // view; an item with no ad always hashes to 31.
                if (holder.itemView.getTag() instanceof Integer && stickAdItemInfo.hashCode() == (Integer) holder.itemView.getTag()) {
                    return;
                }
                holder.itemView.setTag(stickAdItemInfo.hashCode());
                if (stickAdItemInfo.getAd() == null) {
                    holder.itemView.setVisibility(View.GONE);
                    // With no ad, the row is hidden and its height set to 0 so it takes no space
                    // in the list.
                    holder.itemView.getLayoutParams().height = 0;
                } else {
                    // A recycled row may carry the zero height left by an empty ad, so
                    // WRAP_CONTENT is restored before showing it.
                    holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.setText(ResourceIds.Id.tv_msg_item_title, stickAdItemInfo.getAd().getTitle());
                    holder.setText(ResourceIds.Id.tv_from, stickAdItemInfo.getAd().getSource());
                    holder.addOnClickListener(ResourceIds.Id.iv_remove);
                    // ad type 5 is shown in the video container
                    if (stickAdItemInfo.getAd().getImageMode() == 5) {
                        holder.setVisible(ResourceIds.Id.fl_banner_video, true);
                        holder.setVisible(ResourceIds.Id.iv_banner, false);
                        ((ViewGroup) holder.getView(ResourceIds.Id.fl_banner_video)).removeAllViews();
                        View view = stickAdItemInfo.getAd().getAdView();
                        // The ad view is added only when it has no parent, since adding a view
                        // that already has a parent throws.
                        if (view != null && view.getParent() == null) {
                            ((ViewGroup) holder.getView(ResourceIds.Id.fl_banner_video)).removeAllViews();
                            ((ViewGroup) holder.getView(ResourceIds.Id.fl_banner_video)).addView(view);
                        }
                        // Registers the whole row and the media container as click areas for the
                        // ad.
                        stickAdItemInfo.getAd().registerClickViews((ViewGroup) holder.itemView, holder.getView(ResourceIds.Id.fl_media));
                        break;
                    } else {
                        holder.setVisible(ResourceIds.Id.fl_banner_video, false);
                        holder.setVisible(ResourceIds.Id.iv_banner, true);
                        // Takes the first image of the ad; a null or invalid one falls back to a
                        // bundled banner drawable.
                        TTImage image = stickAdItemInfo.getAd().getImageList().get(0);
                        if (image == null || !image.isValid()) {
                            holder.setImageResource(ResourceIds.Id.iv_banner, ResourceIds.Drawable2.locker_common_ad_banner);
                        } else {
                            ImageLoader.getInstance().displayImage(image.getImageUrl(), (ImageView) holder.getView(ResourceIds.Id.iv_banner),
                                    imageListener);
                        }
                        ((ViewGroup) holder.getView(ResourceIds.Id.fl_banner_video)).removeAllViews();
                        stickAdItemInfo.getAd().registerClickViews((ViewGroup) holder.itemView, holder.getView(ResourceIds.Id.fl_media));
                    }
                }
                break;
            default:
                break;
        }
    }
}
