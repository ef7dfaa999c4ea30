/*
 * Google Mobile Ads AdListener subclass holding a BaseAdLoader reference and a loaded flag that
 * starts false.
 */
package com.eltetix.commerce.ad.listener;

import com.google.android.gms.ads.AdListener;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

public class AdListenerAdapter extends AdListener {

    private boolean loaded = false;

    private BaseAdLoader<?> loader;

    public AdListenerAdapter(BaseAdLoader<?> loader) {
        this.loader = loader;
    }

}
