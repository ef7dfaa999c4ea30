/*
 * Builds a View for a MoPub NativeAd through MoPub's AdapterHelper, passing no convert view or
 * parent and a ViewBinder built with layout id 0.
 */
package com.eltetix.commerce.nativead;

import android.content.Context;
import android.view.View;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.ViewBinder;

public class NativeAdFactory {

   public static final View createAdView(Context context, NativeAd ad) {
      AdapterHelper helper = new AdapterHelper(context, 0, 3);
      View adView = helper.getAdView(null, null, ad, (new ViewBinder.Builder(0)).build());
      return adView;
   }
}
