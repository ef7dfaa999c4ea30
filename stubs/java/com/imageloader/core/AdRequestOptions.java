/*
 * Stand-in for the ad image loader's options (com.imageloader.core, not served by any registry):
 * the drawables shown while loading and on failure.
 */
package com.imageloader.core;

public class AdRequestOptions {

    final int placeholder;
    final int error;

    private AdRequestOptions(Builder builder) {
        placeholder = builder.placeholder;
        error = builder.error;
    }

    public static class Builder {
        private int placeholder;
        private int error;

        public Builder placeholder(int drawableRes) {
            placeholder = drawableRes;
            return this;
        }

        public Builder error(int drawableRes) {
            error = drawableRes;
            return this;
        }

        public AdRequestOptions build() {
            return new AdRequestOptions(this);
        }
    }
}
