/*
 * Sets up static state in onCreate and keeps it for the process: the instance, an image cache made
 * at class load, and the time of the last refresh. getAppContext and every setting read need
 * onCreate to have run first.
 */
package com.garrero.toast.controller;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.garrero.toast.config.ConfigKeys;
import com.garrero.toast.util.ImageCache;

import java.util.Locale;

/**
 * The application: its context, the shared image cache and the settings read by ConfigKeys name.
 */
public class GarreRoApplication extends Application {
    private static GarreRoApplication instance;
    private static final ImageCache imageCache = new ImageCache();
    /**
     * Time since boot, so wall-clock changes don't shift needsRefresh; onCreate restarts it.
     */
    private static long refreshTime = SystemClock.elapsedRealtime();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        resetRefreshTime();
    }

    public static GarreRoApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static ImageCache getImageCache() {
        return imageCache;
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static boolean blurBackground() {
        return getAppContext().getResources().getBoolean(setting(ConfigKeys.BLUR_BG, "bool"));
    }

    /**
     * True once keep_alive_minutes have passed since the last resetRefreshTime().
     */
    public static boolean needsRefresh() {
        // Minutes to milliseconds as a long: 5 gives 300000.
        long keepAlive = getAppContext().getResources().getInteger(setting(ConfigKeys.KEEP_ALIVE_MINUTES, "integer")) * 60000L;
        return SystemClock.elapsedRealtime() - refreshTime >= keepAlive;
    }

    public static void resetRefreshTime() {
        refreshTime = SystemClock.elapsedRealtime();
    }

    private static int setting(String key, String type) {
        // Looks the key up by name as a resource of that type in this package; getIdentifier gives
        // 0 when none exists.
        return getAppContext().getResources().getIdentifier(key, type, getAppContext().getPackageName());
    }
}
