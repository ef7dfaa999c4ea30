/* Stand-in for the Facebook Audience Network native ad listener. */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
}
