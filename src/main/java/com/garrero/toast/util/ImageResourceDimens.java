package com.garrero.toast.util;

import android.graphics.BitmapFactory;

import com.garrero.toast.controller.GarreRoApplication;

public class ImageResourceDimens {

    /**
     * The bounds of a drawable (outWidth, outHeight) without decoding its pixels.
     */
    public static BitmapFactory.Options getDimensions(int drawableId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(GarreRoApplication.getAppContext().getResources(), drawableId, options);
        return options;
    }
}
