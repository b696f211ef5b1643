/*
 * Builds cart items from restaurant 1's pizza and checks the default size and picks, the toppings
 * limit, totals and change listeners; the base class empties the shared cart and clears its
 * listeners after each test.
 */
package com.garrero.toast.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.garrero.toast.WithApiServer;
import com.garrero.toast.controller.app.AppDataController;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;

public class CNShoppingCartTest extends WithApiServer {
    private final CNShoppingCart cart = CNShoppingCart.getInstance();
    private CNMenuItem pizza;
    private CNMenuItemOption crust, toppings;

    @Before
    public void loadPizza() {
        // Runs before each test, so every test starts from freshly loaded menus.
        loadMenus(1);
        pizza = AppDataController.getInstance().getMenus()[0].getItems()[0];
        crust = pizza.getOptions()[0];
        toppings = pizza.getOptions()[1];
    }

    /**
     * Joins pick names with a ';' after each one, so two picks give "A;B;" and none gives "".
     */
    private static String names(ArrayList<CNShoppingCartItemOption> picks) {
        StringBuilder names = new StringBuilder();
        for (CNShoppingCartItemOption pick : picks) {
            names.append(pick.getName()).append(';');
        }
        return names.toString();
    }

    @Test
    public void aNewItemHasTheDefaultSizeAndOptions() {
        CNShoppingCartItem item = new CNShoppingCartItem(pizza);
        // assertSame on the id strings shows the item takes the first size's id object itself.
        assertSame(pizza.getServingSizes()[0].getId(), item.getSize().getId());
        assertEquals("Thin crust;", names(item.getOptions(crust)));
        assertEquals("Pepperoni;", names(item.getOptions(toppings)));
        assertEquals(1, item.getQuantity());
        assertEquals(13.5, item.getTotalPrice(), 1e-9);
    }

    @Test
    public void aRemovedPickMakesRoomInAFullMultiSelection() {
        CNShoppingCartItem item = new CNShoppingCartItem(pizza);
        item.addOption(toppings.getValues()[1], toppings);
        item.removeOption(toppings.getValues()[0]);
        item.addOption(toppings.getValues()[2], toppings);
        assertEquals("Mushrooms;Olives;", names(item.getOptions(toppings)));
    }

    @Test
    public void theTotalQuantityCountsEveryItemAndListenersHearEachChange() {
        int[] changes = {0};
        cart.registerAmountChangeListener(() -> changes[0]++);
        CNShoppingCartItem two = new CNShoppingCartItem(pizza);
        two.setQuantity(2);
        cart.addItem(two);
        cart.addItem(new CNShoppingCartItem(pizza));
        // Total quantity is returned as text: 2 from the first item plus 1 from the second gives
        // "3".
        assertEquals("3", cart.getTotalQuantity());
        // Each pizza with default picks costs 13.5, so three of them give 40.5.
        assertEquals(40.5, cart.getSubtotal(), 1e-9);
        cart.emptyCart();
        assertEquals("0", cart.getTotalQuantity());
        // Three changes: the two adds and the emptying; setting the quantity before the item joins
        // the cart is not heard.
        assertEquals(3, changes[0]);
    }
}
