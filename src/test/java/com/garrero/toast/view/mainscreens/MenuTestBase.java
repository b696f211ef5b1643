/*
 * Shared setup for the menu-screen tests: it edits the API server's seeded data, downloads
 * restaurants through AppDataController, selects restaurant 1 and starts the hub, from which
 * openMenu taps Order. openHub calls serve before the download so that the download sees the
 * chosen menu id.
 */
package com.garrero.toast.view.mainscreens;

import android.app.Activity;
import android.content.Intent;

import com.garrero.toast.R;
import com.garrero.toast.WithApiServer;
import com.garrero.toast.controller.app.AppDataController;
import com.garrero.toast.host.Device;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

/**
 * The menu screens' tests: restaurant 1 of the seed serves one menu all day, which a test chooses.
 */
abstract class MenuTestBase extends WithApiServer {
    protected final Device device = new Device(false);

    protected static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    protected void serve(String menuId) {
        // Index 1 is the second seeded restaurant; only the menu_id of the first entry in its
        // menus array is changed.
        server.getRestaurants().get(1).getAsJsonObject().getAsJsonArray("menus").get(0).getAsJsonObject().addProperty("menu_id", menuId);
    }

    protected JsonObject menu(String menuId) {
        return server.getMenus().getAsJsonObject(menuId);
    }

    /** Opens the hub on restaurant 1 serving the menu. */
    protected MobileHubActivity openHub(String menuId) throws InterruptedException {
        serve(menuId);
        // The download goes through await before the index is set, so restaurant 1 has been loaded
        // when it is selected.
        await(AppDataController.getInstance()::downloadRestaurants);
        AppDataController.getInstance().setCurrentSelectedRestaurantIndex(1);
        return (MobileHubActivity) device.start(new Intent(RuntimeEnvironment.getApplication(), MobileHubActivity.class));
    }

    protected Activity openMenu(String menuId) throws InterruptedException {
        openHub(menuId);
        return device.tap(text(R.string.hub_order));
    }

    /**
     * Clicks a view by id, for controls with no text to tap, and returns the Activity that settle
     * yields after the click.
     */
    protected Activity tapView(int id) throws InterruptedException {
        device.top().findViewById(id).performClick();
        return device.settle();
    }
}
