/*
 * Plain holder for one menu item's fields, read through getters; nothing here computes or checks
 * values.
 */
package com.garrero.toast.model.api2;

public class MenuItem {

    private double price;
    private String name;

    private String id;
    private String description;
    private String size;
    private MetaItemDetails meta_item_details;

    private boolean is_meta;

    /**
     * Modifier category ids as strings, the same kind of key Menu uses for its modifier category
     * map.
     */
    private String[] modifier_categories;

    private String tax_rate;

    public String[] getModifier_categories() {
        return this.modifier_categories;
    }

    public String getName() {
        return this.name;
    }

    public String getTax_rate() {
        return this.tax_rate;
    }

    public double getPrice() {
        return this.price;
    }

    public String getSize() {
        return this.size;
    }

    public boolean isMeta() {
        return this.is_meta;
    }

    public String getId() {
        return this.id;
    }

    public String getDescription() {
        return this.description;
    }

    public MetaItemDetails getMeta_item_details() {
        return this.meta_item_details;
    }
}
