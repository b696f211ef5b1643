/*
 * Reads the name, price and option groups of a past item's size and flattens the groups'
 * selections into ICNOption form. Both readers stamp each selection with its group's category
 * before returning it, so selections carry their category whichever is called first.
 */
package com.garrero.toast.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class CNPastOrderItemSize implements ICNSize {

    @SerializedName("name")
    private String name;
    
    @SerializedName("price")
    private double price;
    
    @SerializedName("options")
    private CNPastOrderItemSizeOption[] options;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public double getPrice() {
        return price;
    }

    public CNPastOrderItemSizeOption[] getOptions() {
        return options;
    }

    /**
     * Keys are group positions as strings: groups Sauce [a, b] and Side [c] give {"0": [a, b],
     * "1": [c]}; options and every selection array must be non-null.
     */
    public HashMap<String,ArrayList<ICNOption>> getCategorizedOptions() {
        HashMap<String,ArrayList<ICNOption>> result = new HashMap<String,ArrayList<ICNOption>>();
        int index = 0;
        for (CNPastOrderItemSizeOption option : options) {
            ArrayList<ICNOption> selections = new ArrayList<ICNOption>();
            for (CNPastOrderItemSizeOptionSelection selection : option.getSelection()) {
                selection.setCategory(option.getCategory());
                selections.add(selection);
            }
            result.put(String.valueOf(index), selections);
            index++;
        }
        return result;
    }

    /**
     * The same example gives [a, b, c], keeping group then selection order.
     */
    public ICNOption[] getAllOptions() {
        ArrayList<ICNOption> result = new ArrayList<ICNOption>();
        for (CNPastOrderItemSizeOption option : options) {
            for (CNPastOrderItemSizeOptionSelection selection : option.getSelection()) {
                selection.setCategory(option.getCategory());
                result.add(selection);
            }
        }
        return result.toArray(new ICNOption[result.size()]);
    }
    
}
