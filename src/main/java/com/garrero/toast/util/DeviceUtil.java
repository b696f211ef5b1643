/*
 * Describes the device and the installed app, reading the build constants and, through the
 * application context, the package manager.
 */
package com.garrero.toast.util;

import android.content.pm.PackageManager;
import android.os.Build;

import com.garrero.toast.controller.GarreRoApplication;

public class DeviceUtil {

    public static String getDeviceName() {
        String model = Build.MODEL;
        // Skips the manufacturer when the model already begins with it, comparing
        // case-sensitively: model "X1" from maker "M" gives "M X1", while model "M X1" stays "M
        // X1".
        return model.startsWith(Build.MANUFACTURER) ? model : Build.MANUFACTURER + " " + model;
    }

    /**
     * The app's version name, or null when the package can't be read.
     */
    public static String getVersionNumber() {
        try {
            return GarreRoApplication.getAppContext().getPackageManager()
                    .getPackageInfo(GarreRoApplication.getAppContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
