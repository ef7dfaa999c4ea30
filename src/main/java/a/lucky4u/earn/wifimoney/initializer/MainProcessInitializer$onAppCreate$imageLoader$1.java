/*
 * Image loader the ad library uses, backed by Glide: displayImage loads a URL with a placeholder
 * shown meanwhile, and playGif plays a GIF resource.
 */
package a.lucky4u.earn.wifimoney.initializer;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetix.commerce.Analytics;

public final class MainProcessInitializer$onAppCreate$imageLoader$1 implements Analytics.ImageLoader {

    MainProcessInitializer$onAppCreate$imageLoader$1() {
    }

    @Override
    public void displayImage(ImageView imageView, String url, int placeholderResource) {
        // A null view is ignored; Glide.with(imageView) ties the request to the view's lifecycle.
        if (imageView != null) {
            Glide.with(imageView)
                    .load(url)
                    .apply(new RequestOptions().placeholder(placeholderResource))
                    .into(imageView);
        }
    }

    @Override
    public void playGif(ImageView imageView, int placeholderResource) {
        if (imageView != null) {
            // The int id is the load model here, so it is the GIF that plays, not a placeholder.
            Glide.with(imageView).asGif().load(Integer.valueOf(placeholderResource)).into(imageView);
        }
    }
}
