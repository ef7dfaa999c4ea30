/*
 * Stand-in for the ad image loader (com.imageloader.core, not served by any registry): hands each
 * picture on to Glide.
 */
package com.imageloader.core;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void display(String url, ImageView view, AdRequestOptions options) {
        Glide.with(view).load(url)
                .apply(new RequestOptions().placeholder(options.placeholder).error(options.error))
                .into(view);
    }
}
