package com.garrero.toast.model;

import com.google.gson.annotations.SerializedName;

/**
 * One choice made in a past order's option. The category is not in its JSON: the enclosing
 * option sets it.
 */
public class CNPastOrderItemSizeOptionSelection implements ICNOption {

    @SerializedName("name")
    private String name;

    @SerializedName("price")
    private double price;

    private transient String category;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
