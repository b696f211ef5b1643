package com.garrero.toast.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A menu item as ordered: its size, the values picked for each option and the quantity. It starts
 * with the default size, the default values and a quantity of 1.
 */
public class CNShoppingCartItem {

    private final CNMenuItem item;
    private CNShoppingCartItemSize size;
    private final LinkedHashMap<CNMenuItemOption, ArrayList<CNShoppingCartItemOption>> picks =
            new LinkedHashMap<CNMenuItemOption, ArrayList<CNShoppingCartItemOption>>();
    private int quantity = 1;

    public CNShoppingCartItem(CNMenuItem item) {
        this.item = item;
        setSize(item.getServingSizes()[0]);
        for (CNMenuItemOption option : item.getOptions()) {
            picks.put(option, new ArrayList<CNShoppingCartItemOption>());
            for (CNMenuItemOptionValue value : option.getValues()) {
                if (value.isDefault()) {
                    addOption(value, option);
                }
            }
        }
    }

    public CNMenuItem getItem() {
        return item;
    }

    public CNShoppingCartItemSize getSize() {
        return size;
    }

    public void setSize(CNMenuItemServingSize servingSize) {
        size = new CNShoppingCartItemSize(servingSize);
    }

    /**
     * A single-selection option's pick replaces the one before; a multi-selection option takes
     * no more than its max.
     */
    public void addOption(CNMenuItemOptionValue value, CNMenuItemOption option) {
        ArrayList<CNShoppingCartItemOption> optionPicks = picks.get(option);
        if (option.getType() == CNMenuItemOptionType.SINGLE_SELECTION) {
            optionPicks.clear();
        } else if (optionPicks.size() >= option.getMaxQty()) {
            return;
        }
        optionPicks.add(new CNShoppingCartItemOption(value, option));
    }

    public void removeOption(CNMenuItemOptionValue value) {
        for (ArrayList<CNShoppingCartItemOption> optionPicks : picks.values()) {
            for (Iterator<CNShoppingCartItemOption> i = optionPicks.iterator(); i.hasNext(); ) {
                if (i.next().getValue() == value) {
                    i.remove();
                }
            }
        }
    }

    /**
     * The values picked for one of the item's options.
     */
    public ArrayList<CNShoppingCartItemOption> getOptions(CNMenuItemOption option) {
        return picks.get(option);
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * The size's price and every picked value's price, times the quantity.
     */
    public double getTotalPrice() {
        double price = size.getPrice();
        for (ArrayList<CNShoppingCartItemOption> optionPicks : picks.values()) {
            for (CNShoppingCartItemOption pick : optionPicks) {
                price += pick.getPrice();
            }
        }
        return price * quantity;
    }
}
