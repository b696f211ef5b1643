/*
 * One category of options chosen for a past item's size, with its selections; CNPastOrderItemSize
 * copies the category onto each selection.
 */
package com.garrero.toast.model;

import com.google.gson.annotations.SerializedName;

public class CNPastOrderItemSizeOption {

    @SerializedName("category")
    private String category;
    
    @SerializedName("selection")
    private CNPastOrderItemSizeOptionSelection[] selection;
    
    public String getCategory() {
        return category;
    }
    
    public CNPastOrderItemSizeOptionSelection[] getSelection() {
        return selection;
    }

}
