package com.garrero.toast;

import static org.junit.Assert.assertTrue;

import com.garrero.toast.controller.app.AppCredentialsController;
import com.garrero.toast.controller.app.AppDataController;
import com.garrero.toast.model.CNShoppingCart;
import com.garrero.toast.server.ApiServer;
import com.garrero.toast.util.FailureReason;
import com.garrero.toast.util.OnTaskCompleted;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.function.BooleanSupplier;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;

/**
 * Starts the API server of stubs/server at the app's API address (api_base_url) for each test,
 * and waits for the app's requests, which run off the main thread and end on it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithApiServer {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
        AppCredentialsController.getInstance().reset();
        CNShoppingCart.getInstance().emptyCart();
        CNShoppingCart.getInstance().clearAmountChangeListeners();
    }

    /** Idles the main looper until the condition holds, for at most 30 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            LockSupport.parkNanos(1000000);
        }
    }

    protected static Result await(Consumer<OnTaskCompleted> request) {
        Result result = new Result();
        request.accept(result);
        waitFor(() -> result.complete);
        return result;
    }

    /** Downloads the restaurants, selects one and loads the menu it serves now. */
    protected static void loadMenus(int restaurant) {
        AppDataController data = AppDataController.getInstance();
        await(data::downloadRestaurants);
        data.setCurrentSelectedRestaurantIndex(restaurant);
        int[] loaded = {0};
        data.downloadCurrentRestaurantMenus();
        data.attachMenuLoadedCallback(() -> loaded[0]++);
        waitFor(() -> loaded[0] > 0);
    }

    protected static class Result implements OnTaskCompleted {
        public boolean success, complete;
        public FailureReason reason;

        public void onSuccess() { success = true; }
        public void onFail(FailureReason reason) { this.reason = reason; }
        public void onComplete() { complete = true; }
    }
}
