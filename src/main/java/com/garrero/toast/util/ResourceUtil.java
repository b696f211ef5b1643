/*
 * Looks up strings and colours by resource id through the application context. ContextCompat picks
 * the colour lookup that the device's Android version supports.
 */
package com.garrero.toast.util;

import android.support.v4.content.ContextCompat;

import com.garrero.toast.controller.GarreRoApplication;

/**
 * Text and colours from the app's resources.
 */
public class ResourceUtil {

    public static String getString(int id) {
        return GarreRoApplication.getAppContext().getString(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(GarreRoApplication.getAppContext(), id);
    }
}
