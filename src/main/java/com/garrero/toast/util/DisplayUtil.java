/*
 * Reads the screen's width and height in pixels from the application context's display metrics, so
 * callers need no Context.
 */
package com.garrero.toast.util;

import android.graphics.Point;
import android.util.DisplayMetrics;

import com.garrero.toast.controller.GarreRoApplication;

public class DisplayUtil {

    /**
     * The screen's size in pixels.
     */
    public static Point getScreenSize() {
        DisplayMetrics metrics = GarreRoApplication.getAppContext().getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
