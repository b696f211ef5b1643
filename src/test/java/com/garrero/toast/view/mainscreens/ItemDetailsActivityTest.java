/*
 * Tests the item details screen reached from the "express" menu. One test picks a size, a
 * single-choice crust and a capped set of toppings, changes the quantity and adds the item to the
 * cart. The other checks that an item is refused when a required option has no default. Each
 * option is changed in a picker closed with OK, and the results are checked both on screen and in
 * the cart item.
 */
package com.garrero.toast.view.mainscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garrero.toast.R;
import com.garrero.toast.model.CNShoppingCart;
import com.garrero.toast.model.CNShoppingCartItem;
import com.garrero.toast.model.CNShoppingCartItemOption;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ItemDetailsActivityTest extends MenuTestBase {
    private final CNShoppingCart cart = CNShoppingCart.getInstance();

    @Test
    public void anItemIsPickedAndAdded() throws Exception {
        openMenu("express");
        assertTrue(device.tap("Stone-baked pizza") instanceof ItemDetailsActivity);
        // The defaults show first: 14 inch, thin crust, pepperoni, quantity 1, $13.50.
        assertTrue(device.texts().containsAll(Arrays.asList("Pizza", "$13.50", "14 inch", "Thin crust", "Pepperoni", "1")));

        device.tap("14 inch");
        device.tap("10 inch");
        device.tap(text(R.string.modal_ok));
        // a single selection replaces the pick before
        device.tap("Thin crust");
        device.tap("Thick crust");
        device.tap(text(R.string.modal_ok));
        // a multi-selection stops at its max (2)
        device.tap("Pepperoni");
        device.tap("Mushrooms");
        device.tap("Olives");
        device.tap(text(R.string.modal_ok));
        // Two pluses and a minus leave the quantity at 2.
        tapView(R.id.item_details_plus);
        tapView(R.id.item_details_plus);
        tapView(R.id.item_details_minus);
        List<String> texts = device.texts();
        // $25.00 is the total for two of this configuration, $12.50 each.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("10 inch", "Thick crust", "2 Selected", "2", "$25.00")));

        MenuActivity menu = (MenuActivity) device.tap(text(R.string.menu_add));
        CNShoppingCartItem item = cart.getItems().get(0);
        assertEquals("10 inch", item.getSize().getName());
        // The item's second option group holds the toppings. Olives, picked third, is absent
        // because the cap is 2.
        assertEquals("[Pepperoni, Mushrooms]", item.getOptions(item.getItem().getOptions()[1]).stream().map(CNShoppingCartItemOption::getName).collect(Collectors.toList()).toString());
        // the added animation sets the new amount at its peak
        TextView amount = menu.findViewById(R.id.base_cart_amount);
        assertEquals("2", amount.getText().toString());
    }

    @Test
    public void anItemMissingARequiredOptionIsRefused() throws Exception {
        ((JsonObject) menu("express").getAsJsonArray("modifiers").get(0)).addProperty("is_default", false);
        // With the crust's default removed, nothing is preselected, so adding at once must fail.
        openMenu("express");
        device.tap("Stone-baked pizza");
        device.tap(text(R.string.menu_add));
        assertTrue(device.texts().contains("Please choose at least 1 for Crust."));
        device.tap(text(R.string.modal_ok));
        // After the message is dismissed the details screen stays and the cart remains empty.
        assertTrue(device.top() instanceof ItemDetailsActivity);
        assertFalse(cart.hasData());
    }
}
