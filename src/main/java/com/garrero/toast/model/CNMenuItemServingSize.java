/*
 * Holds one serving size of a menu item: description, id, price and a taxable flag. It is built
 * either directly through the three-argument constructor, which leaves isTaxable false, or from
 * JSON by the nested deserializer, which fills all four fields from a JSON object.
 */
package com.garrero.toast.model;

import com.garrero.toast.util.CNMath;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class CNMenuItemServingSize {

    @SerializedName("description")
    private String description;
    
    @SerializedName("id")
    private String id;
    
    @SerializedName("price")
    private double price;
    
    @SerializedName("is_taxable")
    private boolean isTaxable = false;

    /**
     * Used by the deserializer, which then sets each field.
     */
    public CNMenuItemServingSize() {
        
    }
    
    public CNMenuItemServingSize(String description, double price, String id) {
        this.description = description;
        this.price = price;
        this.id = id;
    }
    
    public double getPrice() {
        return price;
    }

    public Boolean getIsTaxable() {
        return isTaxable;
    }
    
    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    /**
     * As a non-static inner class it needs an enclosing CNMenuItemServingSize instance to be
     * created, for example outer.new CNMenuItemServingSizeDeserializer().
     */
    public class CNMenuItemServingSizeDeserializer implements JsonDeserializer<CNMenuItemServingSize> {

        @Override
        public CNMenuItemServingSize deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            // The element must be a JSON object holding all four keys; a missing key makes get
            // return null and the following getAs call throws.
            JsonObject menuItemServingSizeJSON = json.getAsJsonObject();
            CNMenuItemServingSize menuItemServingSize = new CNMenuItemServingSize();
            menuItemServingSize.isTaxable = menuItemServingSizeJSON.get("is_taxable").getAsBoolean();
            menuItemServingSize.description = menuItemServingSizeJSON.get("description").getAsString();
            menuItemServingSize.id = menuItemServingSizeJSON.get("id").getAsString();
            // price is read as a string and then parsed into a number.
            menuItemServingSize.price = CNMath.toFloatTruncateString(menuItemServingSizeJSON.get("price").getAsString());
            return menuItemServingSize;
        }
        
    }
    
}
