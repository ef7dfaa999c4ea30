/* Stand-in for the MoPub native view binder (AdapterHelper's placeholder view binds nothing, so it holds nothing). */
package com.mopub.nativeads;

public class ViewBinder {
    private ViewBinder() {
    }

    public static class Builder {
        public Builder(int layoutId) {
        }

        public ViewBinder build() {
            return new ViewBinder();
        }
    }
}
