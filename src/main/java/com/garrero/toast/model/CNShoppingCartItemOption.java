/*
 * Pairs a picked option value with the option it was picked for. As an ICNOption, it takes its
 * name and price from the value and its category from the option.
 */
package com.garrero.toast.model;

/**
 * A value picked for one option of a cart item.
 */
public class CNShoppingCartItemOption implements ICNOption {

    private final CNMenuItemOptionValue value;
    private final CNMenuItemOption option;

    public CNShoppingCartItemOption(CNMenuItemOptionValue value, CNMenuItemOption option) {
        this.value = value;
        this.option = option;
    }

    public CNMenuItemOptionValue getValue() {
        return value;
    }

    @Override
    public String getName() {
        return value.getName();
    }

    @Override
    public double getPrice() {
        return value.getPrice();
    }

    @Override
    public String getCategory() {
        return option.getCategory();
    }
}
