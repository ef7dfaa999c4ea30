package org.freeman.coffee.utils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/** Glide options for list pictures: cropped to the view and cached on disk. */
public final class ImageLoadConfig {

    public static final RequestOptions GLIDE_OPTION = new RequestOptions()
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    private ImageLoadConfig() {
    }
}
