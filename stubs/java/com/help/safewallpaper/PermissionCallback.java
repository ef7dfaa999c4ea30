/*
 * Stand-in for the wallpaper and permission-guide SDK (com.help.safewallpaper, not served by any
 * registry): a device-automation service that is not rebuilt.
 * The guide reports each feature to this callback.
 */
package com.help.safewallpaper;

public interface PermissionCallback {
    boolean onIntercept(int featureId);

    void onSuccess(int featureId);

    void onFailed(int featureId);
}
