/*
 * A single shared cart lists the items added, sums their quantities and prices, and empties itself
 * when the selected restaurant's open menu no longer matches the menu id noted at the last add.
 * Listeners run in registration order on the caller's thread.
 */
package com.garrero.toast.model;

import com.garrero.toast.controller.app.AppDataController;
import com.garrero.toast.util.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The order being built: its items, all from the menu that was loaded when they were added.
 * Amount-change listeners are called on every change.
 */
public class CNShoppingCart {

    private static final CNShoppingCart instance = new CNShoppingCart();

    private final ArrayList<CNShoppingCartItem> items = new ArrayList<CNShoppingCartItem>();
    private final ArrayList<SimpleCallback> amountChangeListeners = new ArrayList<SimpleCallback>();
    private String menuId;

    public static CNShoppingCart getInstance() {
        return instance;
    }

    public void addItem(CNShoppingCartItem item) {
        // Noted at each add, so after items from two menus the last one counts for
        // validateTimeWindow.
        menuId = AppDataController.getInstance().getMenuId();
        items.add(item);
        amountChanged();
    }

    public List<CNShoppingCartItem> getItems() {
        return items;
    }

    public boolean hasData() {
        return !items.isEmpty();
    }

    public String getTotalQuantity() {
        int quantity = 0;
        for (CNShoppingCartItem item : items) {
            quantity += item.getQuantity();
        }
        // A string: items of quantity 2 and 3 give "5"; an empty cart gives "0".
        return String.valueOf(quantity);
    }

    public double getSubtotal() {
        double subtotal = 0;
        for (CNShoppingCartItem item : items) {
            subtotal += item.getTotalPrice();
        }
        return subtotal;
    }

    public void emptyCart() {
        items.clear();
        amountChanged();
    }

    /**
     * Empties the cart when its items come from another menu than the one the selected restaurant
     * serves now.
     */
    public void validateTimeWindow() {
        CNRestaurant restaurant = AppDataController.getInstance().getSelectedRestaurant();
        // hasData is checked first, so an empty cart is never emptied again and its listeners
        // aren't called.
        if (hasData() && (restaurant == null || !menuId.equals(restaurant.getOpenMenuId()))) {
            emptyCart();
        }
    }

    public void registerAmountChangeListener(SimpleCallback listener) {
        amountChangeListeners.add(listener);
    }

    public void clearAmountChangeListeners() {
        amountChangeListeners.clear();
    }

    private void amountChanged() {
        // Listeners stay registered until clearAmountChangeListeners.
        for (SimpleCallback listener : amountChangeListeners) {
            listener.call();
        }
    }
}
