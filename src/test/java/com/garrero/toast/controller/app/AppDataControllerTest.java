/*
 * Drives the data controller against the stub server and checks restaurants, the menu of the
 * window open now, the parsing of sizes and options, empty windows and a failed load, all through
 * loadMenus or the same download, then callback, then wait sequence.
 */
package com.garrero.toast.controller.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrero.toast.WithApiServer;
import com.garrero.toast.controller.app.AppDataController.MenuState;
import com.garrero.toast.model.CNMenu;
import com.garrero.toast.model.CNMenuItem;
import com.garrero.toast.model.CNMenuItemOption;
import com.garrero.toast.model.CNMenuItemOptionType;
import com.garrero.toast.model.CNMenuItemServingSize;
import com.garrero.toast.util.FailureReason;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.Calendar;

public class AppDataControllerTest extends WithApiServer {
    private final AppDataController data = AppDataController.getInstance();

    @Test
    public void restaurantsAndTheMenuOfTheWindowOpenNowLoad() {
        AppDataController.setJustOpened(true);
        loadMenus(0);
        // The stub data holds three restaurants, and index 0 is the one named below.
        assertEquals(3, data.getRestaurantCount());
        assertEquals("Garrero Market Street", data.getSelectedRestaurant().getName());
        assertEquals(MenuState.LOADED, data.getMenuState());
        CNMenu[] menus = data.getMenus();
        // The first menu entry is the tax note.
        assertEquals("Prices do not include tax.", menus[0].getName());
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The expected second menu depends on the local hour: at 10:59 the hour is 10, so
        // "Breakfast"; at 11:00 it is 11, so "Sandwiches".
        assertEquals(hour >= 6 && hour < 11 ? "Breakfast" : "Sandwiches", menus[1].getName());
    }

    @Test
    public void aMetaItemGetsItsSizesAndOptionsTheirLimitsAndDefaults() {
        // Restaurant 1 serves a single pizza with two sizes, a crust option and a toppings option.
        loadMenus(1);
        CNMenuItem[] items = data.getMenus()[0].getItems();
        assertEquals(1, items.length);
        CNMenuItemServingSize[] sizes = items[0].getServingSizes();
        assertEquals(2, sizes.length);
        assertEquals("14 inch", sizes[0].getDescription());
        assertEquals(12.0, sizes[0].getPrice(), 0);
        assertEquals("pizza-10", sizes[1].getId());
        CNMenuItemOption crust = items[0].getOptions()[0], toppings = items[0].getOptions()[1];
        assertEquals(CNMenuItemOptionType.SINGLE_SELECTION, crust.getType());
        // Crust must be picked once; toppings allow zero to two picks, and only the first is
        // preselected.
        assertEquals(1, crust.getMinQty());
        assertEquals(CNMenuItemOptionType.MULTI_SELECTION, toppings.getType());
        assertEquals(0, toppings.getMinQty());
        assertEquals(2, toppings.getMaxQty());
        assertTrue(toppings.getValues()[0].isDefault());
        assertFalse(toppings.getValues()[1].isDefault());
    }

    @Test
    public void aMenuWithoutModifiersLoads() {
        // Adds a menu whose one item has a price but no sizes or modifiers.
        server.getMenus().add("drinks", JsonParser.parseString("{\"id\": \"drinks\", \"menu_categories\": [{\"id\": \"c-drinks\", "
                + "\"name\": \"Drinks\", \"items\": [{\"id\": \"soda\", \"name\": \"Soda\", \"price\": 1.75}]}]}"));
        // Points restaurant 1's first window at the new menu, so the next load fetches it.
        server.getRestaurants().get(1).getAsJsonObject().getAsJsonArray("menus").get(0).getAsJsonObject().addProperty("menu_id", "drinks");
        loadMenus(1);
        assertEquals(MenuState.LOADED, data.getMenuState());
        assertEquals("Soda", data.getMenus()[0].getItems()[0].getName());
    }

    @Test
    public void withNoWindowOpenTheMenuIsEmpty() {
        loadMenus(1);
        // Empties the restaurant's windows on the server; the second loadMenus downloads the
        // restaurants again, so it sees the change.
        server.getRestaurants().get(1).getAsJsonObject().add("menus", new JsonArray());
        loadMenus(1);
        // No window open still ends as LOADED, just with zero menus.
        assertEquals(MenuState.LOADED, data.getMenuState());
        assertEquals(0, data.getMenus().length);
    }

    @Test
    public void aFailedLoadReportsItsReason() {
        // A first load selects a restaurant, so the failing download below has a restaurant to ask
        // for.
        loadMenus(0);
        server.stop();
        int[] calls = {0};
        data.downloadCurrentRestaurantMenus();
        // The callback is attached after the download starts, as loadMenus does, and waitFor
        // returns once it fires.
        data.attachMenuLoadedCallback(() -> calls[0]++);
        waitFor(() -> calls[0] > 0);
        assertEquals(MenuState.FAILED, data.getMenuState());
        assertEquals(FailureReason.NETWORK_CONNECTION_FAILED, data.getMenuFailureReason());
    }
}
