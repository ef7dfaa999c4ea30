package com.quick.screenlock.crop;

/**
 * Posted when a picture was picked from the gallery; path is its content URI.
 */
public class CropEvent {
    public final String path;

    public CropEvent(String path) {
        this.path = path;
    }
}
