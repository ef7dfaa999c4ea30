/*
 * Shows one native ad in a card with an icon, banner, title, text, action button, ad logo and
 * close button. Child views are looked up in onFinishInflate, so bindAd works only after the view
 * has been inflated from XML with those ids; the code-only constructors leave them null. bindAd
 * fills the text and logo, loads the icon and first image by URL, then registers the tappable
 * views with the wrapper. Close taps are reported through the OnCloseListener that the owner sets.
 */
package com.quick.screenlock.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.imageloader.core.AdRequestOptions;
import com.imageloader.core.ImageLoader;
import com.bytedance.sdk.openadsdk.TTImage;
import com.quick.screenlock.R;
import com.eltetix.commerce.ad.wrapper.NativeAdWrapper;

public class CommonNativeAdView extends RelativeLayout implements View.OnClickListener {
    private ImageView iconView;
    private ImageView bannerView;
    private TextView contentView;
    private TextView titleView;
    private FlashTextView actionButton;
    private ImageView choiceView;

    private OnCloseListener closeListener;

    public CommonNativeAdView(Context context) {
        super(context);
    }

    public CommonNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.iv_ad_icon);
        bannerView = findViewById(R.id.iv_ad_banner);
        titleView = findViewById(R.id.tv_ad_title);
        contentView = findViewById(R.id.tv_ad_content);
        actionButton = findViewById(R.id.btn_ad_action);
        choiceView = findViewById(R.id.iv_ad_choice);

        // Only the close button gets this listener, so onClick always means close.
        findViewById(R.id.iv_ad_close).setOnClickListener(this);
    }

    public void bindAd(final NativeAdWrapper ad) {
        titleView.setText(ad.getTitle());
        contentView.setText(ad.getDescription());
        actionButton.setText(ad.getButtonText());
        choiceView.setImageBitmap(ad.getAdLogo());
        // Each image shows its bundled drawable while loading and again if loading fails.
        ImageLoader.getInstance().display(ad.getIcon().getImageUrl(), iconView,
                new AdRequestOptions.Builder()
                        .placeholder(R.drawable.locker_common_ad_logo)
                        .error(R.drawable.locker_common_ad_logo)
                        .build());
        ImageLoader.getInstance().display(((TTImage) ad.getImageList().get(0)).getImageUrl(), bannerView,
                new AdRequestOptions.Builder()
                        .placeholder(R.drawable.locker_common_ad_banner)
                        .error(R.drawable.locker_common_ad_banner)
                        .build());
        // The close button and logo view are left out of this list, so they are not registered
        // with the ad.
        ad.registerClickViews(this, bannerView, iconView, contentView, titleView, actionButton);
    }

    @Override
    public void onClick(View v) {
        // close ad view
        if (closeListener != null) {
            // Without a listener the tap does nothing; the view does not hide itself.
            closeListener.onClose();
        }
    }

    public interface OnCloseListener {
        void onClose();
    }

    public void setCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }
}
