/*
 * Adapts a past-order line item to ICNItem so it can be handled like other items. Its size is the
 * first entry of serving_sizes, and its options are read from that size: a flat list for
 * getOptions and an index-keyed map for getRequiredOptions, while not-required options are always
 * empty.
 */
package com.garrero.toast.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class CNPastOrderItem implements ICNItem {

    @SerializedName("id")
    private String id;
    
    @SerializedName("name")
    private String name;
    
    @SerializedName("quantity")
    private int quantity;
    
    @SerializedName("notes")
    private String notes;
    
    @SerializedName("description")
    private String description;
    
    @SerializedName("serving_sizes")
    private CNPastOrderItemSize[] servingSizes;
    
    @Override
    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String getId() {
        return id;
    }
    
    @Override
    public int getQuantity() {
        return quantity;
    }
    
    public CNPastOrderItemSize[] getServingSizes() {
        return servingSizes;
    }

    @Override
    public CNPastOrderItemSize getSize() {
        // A missing key or an empty array returns null.
        if (servingSizes != null && servingSizes.length > 0)
            return getServingSizes()[0];
        return null;
    }

    /**
     * When a size exists its options array must be non-null, since CNPastOrderItemSize loops over
     * it.
     */
    @Override
    public ICNOption[] getOptions() {
        // An item with no serving sizes has no options.
        return getSize() == null ? new ICNOption[0] : getSize().getAllOptions();
    }

    /**
     * A new empty map on each call, so additions to it are not kept.
     */
    @Override
    public HashMap<String,ArrayList<ICNOption>> getNotRequiredOptions() {
        return new HashMap<String,ArrayList<ICNOption>>();
    }

    @Override
    public HashMap<String,ArrayList<ICNOption>> getRequiredOptions() {
        return getSize() == null ? new HashMap<String,ArrayList<ICNOption>>() : getSize().getCategorizedOptions();
    }

    @Override
    public String getInstructions() {
        return notes;
    }

    /**
     * Changes only this object; the size and its price are untouched.
     */
    @Override
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Past items always show their size.
     */
    @Override
    public boolean needsToShowSize() {
        return true;
    }
    
}
