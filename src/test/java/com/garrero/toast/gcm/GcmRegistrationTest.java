package com.garrero.toast.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.garrero.toast.WithApiServer;
import com.garrero.toast.host.Device;
import com.garrero.toast.view.mainscreens.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class GcmRegistrationTest extends WithApiServer {
    {
        new Device(true);
        // Location allowed: Sift then collects the app state later, off the main thread. Done at once on it, that can
        // deadlock with its device collection (sift-android 0.9.13 takes its queue and Sift locks in opposite orders).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Opens the app's first screen; answers the device ids the server then holds. */
    private List<String> start() {
        int posted = server.getDeviceTokens().size();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        waitFor(() -> server.getDeviceTokens().size() > posted);
        return server.getDeviceTokens();
    }

    @Test
    public void firstStartRegistersAndALaterStartReusesTheStoredId() {
        start();
        List<String> held = start();
        assertEquals(held.get(0), held.get(1));
    }

    @Test
    public void startOfANewAppVersionRegistersAgain() {
        start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode++;
        List<String> held = start();
        assertNotEquals(held.get(0), held.get(1));
    }
}
