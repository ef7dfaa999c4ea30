/* Stand-in for the Facebook Audience Network ad type. */
package com.facebook.ads;

public interface Ad {
    void destroy();
}
