package com.garrero.toast.model;

/**
 * The serving size picked for a cart item. getId gives the serving size's own id String, so
 * pickers compare the two with ==.
 */
public class CNShoppingCartItemSize implements ICNSize {

    private final CNMenuItemServingSize size;

    public CNShoppingCartItemSize(CNMenuItemServingSize size) {
        this.size = size;
    }

    public String getId() {
        return size.getId();
    }

    @Override
    public String getName() {
        return size.getDescription();
    }

    @Override
    public double getPrice() {
        return size.getPrice();
    }
}
