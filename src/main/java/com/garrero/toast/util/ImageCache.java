package com.garrero.toast.util;

import android.graphics.Bitmap;

import java.util.Hashtable;

/**
 * Bitmaps shared across screens, by the keys of config/ImageKeys.
 */
public class ImageCache {
    private final Hashtable<String, Bitmap> images = new Hashtable<String, Bitmap>();

    public void put(String key, Bitmap bitmap) {
        images.put(key, bitmap);
    }

    public Bitmap get(String key) {
        return images.get(key);
    }
}
