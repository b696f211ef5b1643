/*
 * Robolectric tests of app start-up through device.launch(): which screen comes up, how saved
 * email and Google logins are replayed or dropped, how location permission decides the nearest
 * restaurant, and which modal appears when the network, the server or the restaurant list fails.
 * The tests count exact request lines in the API server's log, such as POST /login, and read login
 * state from the same AppCredentialsController instance the login helpers use. A new Device(true)
 * is made before each test, and login() runs a real login first to play the part of a user saved
 * by an earlier start.
 */
package com.garrero.toast.view.mainscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.garrero.toast.R;
import com.garrero.toast.WithApiServer;
import com.garrero.toast.config.ImageKeys;
import com.garrero.toast.controller.AnalyticHooks;
import com.garrero.toast.controller.GarreRoApplication;
import com.garrero.toast.controller.app.AppCredentialsController;
import com.garrero.toast.host.Device;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.LockSupport;

public class StartTest extends WithApiServer {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controller's getInstance() object; state set through it by login() is what isLoggedIn
     * later reports.
     */
    private final AppCredentialsController creds = AppCredentialsController.getInstance();
    private Device device;

    @Before
    public void setUp() {
        device = new Device(true);
    }

    /** Logs in and so saves the user, as an earlier start would have. */
    private void login() {
        creds.getUser().getCredentials().setEmail("ada@example.com");
        creds.getUser().getCredentials().setPassword("toast123");
        // The email and password are set on the shared user before login, so the request carries
        // them.
        await(creds::login);
    }

    private long logged(String line) {
        // Only whole-line matches count: a request with another path or a query string is not
        // counted.
        return server.getLog().stream().filter(line::equals).count();
    }

    private void openSidebar() throws InterruptedException {
        // The left button of the base layout opens the sidebar; settle lets it finish before texts
        // are read.
        device.top().findViewById(R.id.base_left_button).performClick();
        device.settle();
    }

    @Test
    public void startLoggedOutOpensTheHubAtTheNearestRestaurant() throws Exception {
        // The assertions below show that this position makes Garrero Oakland the nearest seeded
        // restaurant, at 0.0 mi.
        device.setPosition(37.7990, -122.2740);
        MobileHubActivity hub = (MobileHubActivity) device.launch();
        assertTrue(device.texts().containsAll(Arrays.asList("Garrero Oakland", "400 Broadway", "Oakland, CA 94607", "(510) 555-0177", "0.0 mi")));
        // assertSame checks identity: the hub's background must be the very bitmap cached under
        // BACKGROUND, not a copy.
        assertSame(GarreRoApplication.getImageCache().get(ImageKeys.BACKGROUND), ((BitmapDrawable) hub.base.getBackground()).getBitmap());
        // All analytics messages under AnalyticHooks.TAG are joined into one string, so each
        // category can be found with contains.
        String events = ShadowLog.getLogsForTag(AnalyticHooks.TAG).stream().map(l -> l.msg).reduce("", String::concat);
        assertTrue(events.contains("category=version_number_installs") && events.contains("category=app_started"));
        // Exactly one device token reaches the server during start.
        assertEquals(1, server.getDeviceTokens().size());
        // the focus came back from the permission dialog: nothing starts again
        assertEquals(1, logged("GET /restaurants"));
    }

    @Test
    public void aSavedUserLogsInAgain() throws Exception {
        login();
        assertTrue(device.launch() instanceof MobileHubActivity);
        assertTrue(creds.isLoggedIn());
        // The count is 2 because login() already posted once and the launch replays the saved
        // login once more.
        assertEquals(2, logged("POST /login"));
    }

    @Test
    public void storedCredentialsTheServerRefusesLogTheUserOut() throws Exception {
        login();
        // The saved password is changed to one the server refuses and written to disk, so the
        // replayed login at launch fails.
        creds.getUser().getCredentials().setPassword("stale");
        creds.getUser().saveToDisk();
        assertTrue(device.launch() instanceof MobileHubActivity);
        assertFalse(creds.isLoggedIn());
    }

    @Test
    public void aSavedGoogleUserLogsInThroughTheGoogleToken() throws Exception {
        // A device account of this name lets GoogleAuthUtil.getToken make a token for the saved
        // Google user.
        shadowOf(AccountManager.get(app)).addAccount(new Account("ada@gmail.com", "com.google"));
        await(callback -> creds.loginWithGplusToken("token", "7", "Ada", callback));
        assertTrue(device.launch() instanceof MobileHubActivity);
        assertTrue(creds.isLoggedIn());
        // Again 2: one Google login from the setup line above and one replayed by the launch.
        assertEquals(2, logged("POST /login/google"));
    }

    @Test
    public void aSavedGoogleUserWhoseAccountIsGoneStartsLoggedOut() throws Exception {
        // Unlike the test above, no Google account is added here, so the later token lookup for
        // this user finds none.
        await(callback -> creds.loginWithGplusToken("token", "7", "Ada", callback));
        // A later start, whose server answers once the background is blurred: the Google step
        // fails last
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(SplashScreenActivity.FIRST_LOAD, true).commit();
        Bitmap background = GarreRoApplication.getImageCache().get(ImageKeys.BACKGROUND);
        CountDownLatch held = new CountDownLatch(1);
        // The thread holds the server's monitor, parking 1,000,000 ns (1 ms) per check, until the
        // cache's BACKGROUND entry is no longer the bitmap read above.
        new Thread(() -> {
            synchronized (server) {
                held.countDown();
                while (GarreRoApplication.getImageCache().get(ImageKeys.BACKGROUND) == background) LockSupport.parkNanos(1000000);
            }
        }).start();
        // Waiting on the latch makes sure the monitor is taken before the launch starts.
        held.await();
        assertTrue(device.launch() instanceof MobileHubActivity);
        assertFalse(creds.isLoggedIn());
    }

    @Test
    public void withoutNetworkTheNetworkModalsOkClosesTheApp() throws Exception {
        // Every network the connectivity service reports is marked disconnected, so the app sees
        // no connection at start.
        for (NetworkInfo network : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        device.launch();
        assertTrue(device.texts().contains(app.getString(R.string.views_network_fail_msg)));
        // tap returns null here, the test's sign that OK left no activity on top.
        assertNull(device.tap("OK"));
    }

    @Test
    public void aServerFailureShowsTheOopsModal() throws Exception {
        // The seeded restaurants are JSON objects; a plain string entry breaks the list and the
        // oops message must show.
        server.getRestaurants().add("not a restaurant");
        device.launch();
        assertTrue(device.texts().contains(app.getString(R.string.modal_oops_msg)));
    }

    @Test
    public void withNoRestaurantsDismissingTheModalEndsTheApp() throws Exception {
        JsonArray restaurants = server.getRestaurants();
        while (restaurants.size() > 0) restaurants.remove(0);
        device.launch();
        assertTrue(device.texts().contains(app.getString(R.string.modal_no_restaurants_message)));
        // This SecurityManager allows every permission but throws on System.exit, so the app's
        // exit becomes an exception carrying the status and the test can check for exit(0) without
        // the JVM stopping.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertEquals("exit 0", assertThrows(SecurityException.class, () -> device.tap("OK")).getMessage());
        } finally {
            // Removed in finally, so later tests run without it even when the assertion fails.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void deniedTheStartGoesOnWithoutLocationAndLaterStartsUseIt() throws Exception {
        device.setPosition(37.7990, -122.2740);
        device.grantLocation = false;
        device.launch();
        List<String> texts = device.texts();
        // With the permission denied the start still shows restaurants, here Garrero Market
        // Street, but no text ends in " mi", so no distance is shown.
        assertTrue(texts.contains("Garrero Market Street"));
        assertFalse(texts.stream().anyMatch(t -> t.endsWith(" mi")));

        // Granting fine location before the second launch lets that start pick the nearest
        // restaurant, Garrero Oakland.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        device.launch();
        assertTrue(device.texts().contains("Garrero Oakland"));
    }

    @Test
    public void aFirstStartWithLocationAlreadyGrantedUsesIt() throws Exception {
        // Both location permissions are granted before the very first launch.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        device.setPosition(37.7990, -122.2740);
        assertTrue(device.launch() instanceof MobileHubActivity);
        assertTrue(device.texts().contains("Garrero Oakland"));
    }

    @Test
    public void theSidebarOpensSettingsAndLogin() throws Exception {
        device.launch();
        openSidebar();
        List<String> texts = device.texts();
        // Logged out, the sidebar offers Settings and Login but not Logout.
        assertTrue(texts.containsAll(Arrays.asList("Settings", "Login")) && !texts.contains("Logout"));
        assertTrue(device.tap("Settings") instanceof AccountSettingsActivity);
        // The settings screen is finished by hand and settled, so the screen beneath is on top
        // again for the Login tap.
        device.top().finish();
        device.settle();
        assertTrue(device.tap("Login") instanceof LoginActivity);
    }

    @Test
    public void logoutAsksFirst() throws Exception {
        login();
        device.launch();
        openSidebar();
        device.tap("Logout");
        // Logout first shows the as_logout question: No leaves the user logged in, and Yes logs
        // out and opens LoginActivity.
        assertTrue(device.texts().contains(app.getString(R.string.as_logout)));
        device.tap("No");
        assertTrue(creds.isLoggedIn());
        device.tap("Logout");
        assertTrue(device.tap("Yes") instanceof LoginActivity);
        assertFalse(creds.isLoggedIn());
    }
}
