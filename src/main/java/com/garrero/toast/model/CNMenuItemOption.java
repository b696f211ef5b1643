/*
 * Builds a menu option group from a ModifierCategory and a lookup of Modifier objects by id,
 * turning each listed modifier id into a CNMenuItemOptionValue in category order. The group's min
 * and max quantities are parsed once here and handed to every value, and the max also decides
 * whether the group is single or multi selection.
 */
package com.garrero.toast.model;

import com.garrero.toast.model.api2.Modifier;
import com.garrero.toast.model.api2.ModifierCategory;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class CNMenuItemOption {
    
    @SerializedName("values")
    private CNMenuItemOptionValue[] values;
    
    @SerializedName("max_option_qty")
    private int maxQty;
    
    @SerializedName("min_option_qty")
    private int minQty;
    
    @SerializedName("category")
    private String category;
    
    @SerializedName("type")
    private CNMenuItemOptionType type = CNMenuItemOptionType.SINGLE_SELECTION;
    
    @SerializedName("id")
    private String id;
    
    /**
     * Every id in category.getModifiers() must be a key in modifiers, since the value constructor
     * reads fields from the looked-up Modifier.
     */
    public CNMenuItemOption(ModifierCategory category, HashMap<String, Modifier> modifiers) {
        this.values = new CNMenuItemOptionValue[category.getModifiers().length];
        try {
            // A max that does not parse, including null or blank, falls back to the number of
            // modifiers, so a blank max on a category of 3 modifiers gives maxQty 3 and
            // MULTI_SELECTION.
            this.maxQty = Integer.parseInt(category.getMax_qty());
        } catch (NumberFormatException ex) {
            this.maxQty = this.values.length;
        }
        try {
            this.minQty = Integer.parseInt(category.getMin_qty());
        } catch (NumberFormatException ex) {
            this.minQty = 0;
        }
        if (this.maxQty == 1) {
            this.type = CNMenuItemOptionType.SINGLE_SELECTION;
        } else {
            this.type = CNMenuItemOptionType.MULTI_SELECTION;
        }
        this.category = category.getName();
        int index = 0;
        for (String id : category.getModifiers()) {
            this.values[index] = new CNMenuItemOptionValue(modifiers.get(id), this.minQty, this.maxQty);
            // Display order is the position in the category's list as a string: "0", "1", and so
            // on.
            this.values[index].setOrder(String.valueOf(index));
            index++;
        }
        this.id = category.getId();
    }
    
    public CNMenuItemOptionValue[] getValues() {
        return values;
    }

    public String getCategory() {
        return category;
    }

    public CNMenuItemOptionType getType() {
        return type;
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
    
}
