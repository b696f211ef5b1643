/*
 * Tests the cart panel of the menu screens, using MenuTestBase's simulated device, served menus
 * and screen openers. Before each test the "express" menu is served and loaded, and two of its
 * first item, a pizza, go into the cart singleton. Every test therefore starts with a cart worth
 * $27.00. Tests cover opening and closing the panel from its button and from the sidebar,
 * cancelling the order through a yes/no dialog, and a background refresh while the panel is open.
 */
package com.garrero.toast.view.mainscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrero.toast.R;
import com.garrero.toast.config.Icon;
import com.garrero.toast.controller.app.AppDataController;
import com.garrero.toast.model.CNShoppingCart;
import com.garrero.toast.model.CNShoppingCartItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CartTest extends MenuTestBase {
    private final CNShoppingCart cart = CNShoppingCart.getInstance();
    /**
     * The subtotal label is only on screen while the panel is open, so tests use it to tell
     * whether the panel shows.
     */
    private final String subtotal = text(R.string.menu_cart_subtotal);

    /** Two pizzas in the cart. */
    @Before
    public void fillCart() {
        serve("express");
        loadMenus(1);
        // The first item of the first loaded menu, the pizza; a quantity of 2 gives the $27.00
        // seen in the tests.
        CNShoppingCartItem pizza = new CNShoppingCartItem(AppDataController.getInstance().getMenus()[0].getItems()[0]);
        pizza.setQuantity(2);
        cart.addItem(pizza);
    }

    @Test
    public void theCartButtonOpensAndClosesThePanel() throws Exception {
        BaseMenuActivity menu = (BaseMenuActivity) openMenu("express");
        assertFalse(device.texts().contains(subtotal));
        device.tap(Icon.CART.getUnicode());
        assertTrue(menu.isCartOpen());
        List<String> texts = device.texts();
        // The texts are passed as the failure message, so a missing entry shows what was on
        // screen.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2x", "Pizza", "$27.00", "14 inch\nCrust: Thin crust\nToppings: Pepperoni", subtotal)));
        // The row's price and the subtotal
        assertEquals(2, Collections.frequency(texts, "$27.00"));
        device.tap(Icon.CART.getUnicode());
        assertFalse(menu.isCartOpen() || device.texts().contains(subtotal));
    }

    @Test
    public void currentOrderOpensTheCart() throws Exception {
        openHub("express");
        tapView(R.id.base_left_button);
        // From the hub, going back to the order opens the menu with the cart already open.
        BaseMenuActivity menu = (BaseMenuActivity) device.tap(text(R.string.sidebar_backToOrder));
        assertTrue(menu.isCartOpen() && device.texts().contains("$27.00"));

        // Closes the panel first, so Current Order must open it again.
        device.tap(Icon.CART.getUnicode());
        tapView(R.id.base_left_button);
        device.tap(text(R.string.sidebar_currentOrder));
        assertTrue(menu.isCartOpen() && device.texts().contains("$27.00"));
    }

    @Test
    public void cancelOrderAsksAndEmptiesTheCartOnYes() throws Exception {
        openMenu("express");
        tapView(R.id.base_left_button);
        device.tap(text(R.string.sidebar_cancel));
        assertTrue(device.texts().contains(text(R.string.modal_cancel_order_message)));
        device.tap(text(R.string.views_modal_no));
        // No keeps the cart and stays on the menu.
        assertTrue(cart.hasData() && device.top() instanceof MenuActivity);

        tapView(R.id.base_left_button);
        device.tap(text(R.string.sidebar_cancel));
        // Yes leads to the hub and empties the cart, and the sidebar then no longer offers a way
        // back to the order.
        assertTrue(device.tap(text(R.string.views_modal_yes)) instanceof MobileHubActivity);
        assertFalse(cart.hasData());
        tapView(R.id.base_left_button);
        assertFalse(device.texts().contains(text(R.string.sidebar_backToOrder)));
    }

    @Test
    public void withTheCartOpenTheRefreshRunsWithoutADialog() throws Exception {
        BaseMenuActivity menu = (BaseMenuActivity) openMenu("express");
        device.tap(Icon.CART.getUnicode());
        // Dialogs shown so far, so the refresh can be checked for showing none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        serve("allday");
        // Stays away for the keep-alive period from resources, with "allday" served instead.
        // Returning then triggers the refresh.
        device.leaveAndReturn(Duration.ofMinutes(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.keep_alive_minutes)));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // the cart's menu is no longer served: the time window check empties it
        assertTrue(menu.isCartOpen() && !cart.hasData());
        List<String> texts = device.texts();
        // The new menu's Sandwiches are listed and the pizza's 2x row is gone.
        assertTrue(texts.toString(), texts.contains("Sandwiches") && texts.contains("0") && !texts.contains("2x"));
    }
}
