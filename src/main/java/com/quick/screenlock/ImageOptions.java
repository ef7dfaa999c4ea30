package com.quick.screenlock;

public final class ImageOptions {
    private ImageOptions() {
    }

    /**
     * The file format a cropped picture is saved in; DEFAULT is JPEG.
     */
    public enum Format {
        DEFAULT
    }
}
