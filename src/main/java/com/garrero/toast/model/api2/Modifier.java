/*
 * Plain holder for one modifier: id, name, description, price and the default and taxable flags.
 * Menu indexes these by getId, where a later modifier with a repeated id replaces the earlier one.
 */
package com.garrero.toast.model.api2;

public class Modifier {

    private String id;
    private String name;
    private String description;
    private boolean is_default;
    private boolean is_taxable;
    private double price;

    public boolean isIs_default() {
        return this.is_default;
    }

    public String getDescription() {
        return this.description;
    }

    public double getPrice() {
        return this.price;
    }

    public boolean isIs_taxable() {
        return this.is_taxable;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
