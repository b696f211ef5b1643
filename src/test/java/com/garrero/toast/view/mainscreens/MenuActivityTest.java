/*
 * Robolectric tests of the menu screen, each reached from the hub through openMenu after choosing
 * which seeded menu restaurant 1 serves. They read the screen through device.texts(), tap by
 * visible text, and judge a category group open by the measured height of its item container. The
 * cases cover one open group at a time, the empty-menu message not doubling after a resume, the
 * oops and network modals whose OK returns to the hub, and a reload once the keep-alive period has
 * passed.
 */
package com.garrero.toast.view.mainscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garrero.toast.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MenuActivityTest extends MenuTestBase {

    /**
     * A group counts as open when its menu_group_items view has a height above zero; getChildAt
     * indexes the rows on screen, so 0 and 1 are the first two groups only while the list is not
     * scrolled.
     */
    private boolean isOpen(int group) {
        ListView list = device.top().findViewById(R.id.menu_expandable_list);
        return ((ViewGroup) list.getChildAt(group)).findViewById(R.id.menu_group_items).getHeight() > 0;
    }

    @Test
    public void showsTheCategoriesOfTheCurrentMenu() throws Exception {
        Activity menu = openMenu("allday");
        assertTrue(menu instanceof MenuActivity);
        List<String> texts = device.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Menu", "Sandwiches", "BLT", "Drinks", "Soda", "$1.75")));
        // With more than one category, both groups start collapsed.
        assertFalse(isOpen(0) || isOpen(1));
        device.tap("Sandwiches");
        assertTrue(isOpen(0));
        // one group open at a time
        device.tap("Drinks");
        assertTrue(isOpen(1));
        assertFalse(isOpen(0));
        // Tapping the open group again closes it and leaves none open.
        device.tap("Drinks");
        assertFalse(isOpen(1));

        // a single category opens by itself
        menu.finish();
        openMenu("express");
        assertTrue(isOpen(0));
    }

    @Test
    public void anEmptyMenuShowsMenuEmpty() throws Exception {
        // Gson's add replaces the served express menu's menu_categories with an empty array, so it
        // loads with no categories.
        menu("express").add("menu_categories", new JsonArray());
        openMenu("express");
        assertTrue(device.texts().contains(text(R.string.menu_empty)));
        // Leaving and returning must not add a second copy of the empty message, so its count
        // stays at 1.
        device.leaveAndReturn(Duration.ofSeconds(1));
        assertEquals(1, Collections.frequency(device.texts(), text(R.string.menu_empty)));
    }

    @Test
    public void aFailedLoadShowsTheOopsOrNetworkModalWhoseOkClosesTheScreen() throws Exception {
        // The assertions expect a menu id of "missing" to fail the load and show the oops modal;
        // its OK returns the hub.
        openMenu("missing");
        assertTrue(device.texts().contains(text(R.string.modal_oops)));
        assertTrue(device.tap(text(R.string.modal_ok)) instanceof MobileHubActivity);

        // With the server stopped, tapping Order again must give the network-failure modal instead
        // of the oops one.
        server.stop();
        device.tap(text(R.string.hub_order));
        assertTrue(device.texts().contains(text(R.string.views_network_fail_title)));
        assertTrue(device.tap(text(R.string.modal_ok)) instanceof MobileHubActivity);
    }

    @Test
    public void theMenuRefreshesOnResumeOnceKeepAliveHasPassed() throws Exception {
        openMenu("express");
        // Restaurant 1 switches to allday only after the express menu is on screen, so the screen
        // shows it only on a reload.
        serve("allday");
        Duration keepAlive = Duration.ofMinutes(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.keep_alive_minutes));
        // After half the keep-alive period the express menu, with Pizza, is still shown; the
        // second half brings the elapsed time to the full period (5 then 10 minutes if it were
        // 10), and allday replaces it.
        device.leaveAndReturn(keepAlive.dividedBy(2));
        assertTrue(device.texts().contains("Pizza"));
        device.leaveAndReturn(keepAlive.dividedBy(2));
        List<String> texts = device.texts();
        assertTrue(texts.toString(), texts.contains("Sandwiches") && !texts.contains("Pizza"));
    }
}
