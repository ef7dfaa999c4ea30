/*
 * Shows each app in a list as one page of a ViewPager, holding just that app's icon.
 * instantiateItem builds an ImageView, adds it to the container and returns that same view as the
 * page key, so isViewFromObject compares by identity and destroyItem removes exactly that view.
 * The list is kept by reference, so the page count follows its current size.
 */
package com.eltetix.commerce.ad.autoclean;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltetix.commerce.Analytics;
import com.eltetix.commerce.ad.AdResources;
import com.eltetix.commerce.ad.autoclean.app.BaseAppInfo;

import java.util.List;

public class AppIconPagerAdapter extends PagerAdapter {
    private List<BaseAppInfo> apps;

    AppIconPagerAdapter(List<BaseAppInfo> apps) {
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseAppInfo appInfo = apps.get(position);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An icon Drawable the app already holds is set directly, and if setting it throws, the
        // default launcher icon is shown instead. Otherwise the icon is loaded from its path by
        // the shared image loader, with the same default icon resource passed along.
        if (appInfo.getIcon() != null) {
            try {
                imageView.setImageDrawable(appInfo.getIcon());
            } catch (Exception ignored) {
                imageView.setImageResource(AdResources.DrawableRes.ic_launcher_round_default);
            }
        } else {
            String url = appInfo.getIconPath();
            Analytics.getImageLoader().displayImage(imageView, url, AdResources.DrawableRes.ic_launcher_round_default);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }
}
