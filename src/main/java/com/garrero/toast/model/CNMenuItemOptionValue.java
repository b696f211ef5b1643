/*
 * Holds one choice inside a menu option group, copying id, name, price, description and taxable
 * and default flags from a Modifier. Quantity limits come from the enclosing group rather than the
 * modifier, and display order is set afterwards through setOrder.
 */
package com.garrero.toast.model;

import com.garrero.toast.model.api2.Modifier;
import com.garrero.toast.util.CNMath;
import com.google.gson.annotations.SerializedName;

public class CNMenuItemOptionValue {

    @SerializedName("id")
    private String id;
    
    @SerializedName("name")
    private String name;
    
    @SerializedName("price")
    private double price;
    
    @SerializedName("max_qty")
    private int maxQty;
    
    @SerializedName("min_qty")
    private int minQty;
    
    @SerializedName("display_order")
    private String displayOrder;
    
    @SerializedName("is_taxable")
    private boolean isTaxable;
    
    @SerializedName("description")
    private String description;
    
    /**
     * Without a SerializedName it is written by Gson under its field name, isDefault.
     */
    private boolean isDefault = false;
    
    /**
     * modifier must be non-null; every value in one group gets the same minQty and maxQty.
     */
    public CNMenuItemOptionValue(Modifier modifier, int minQty, int maxQty) {
        this.id = modifier.getId();
        this.isTaxable = modifier.isIs_taxable();
        this.isDefault = modifier.isIs_default();
        this.price = modifier.getPrice();
        this.maxQty = maxQty;
        this.minQty = minQty;
        this.description = modifier.getDescription();
        this.name = modifier.getName();
    }
    
    public boolean isDefault() {
        return isDefault;
    }

    public String getDescription() {
        return description;
    }

    public boolean getIsTaxable() {
        return isTaxable;
    }

    public double getPrice() {
        return price;
    }

    public int getMaxQty() {
        return maxQty;
    }

    public int getMinQty() {
        return minQty;
    }

    public String getId() {
        return id;
    }
    
    public String getName() {
        return name;
    }

    /**
     * The order is stored as the string given to setOrder and converted with CNMath.toInt on each
     * read.
     */
    public int getDisplayOrder() {
        return CNMath.toInt(displayOrder);
    }

    public void setOrder(String value) {
        this.displayOrder = value;
    }
    
}
