/*
 * Carries only a Unity ad id string, visible solely through toString.
 */
package com.eltetix.commerce.ad.wrapper;

public class UnityAdObject {
    private String unityId;
    public UnityAdObject(String unityId) {
        this.unityId = unityId;
    }
    @Override
    public String toString() {
        return "UnityAdsObject-id: " + unityId;
    }
}
