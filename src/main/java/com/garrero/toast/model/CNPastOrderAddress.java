/*
 * Adds a numeric id to the shared CNBaseAddress fields for addresses in past orders, with a
 * deserializer that tolerates non-object JSON.
 */
package com.garrero.toast.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class CNPastOrderAddress extends CNBaseAddress {

    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
    
    public class Deserializer implements JsonDeserializer<CNPastOrderAddress> {

        @Override
        public CNPastOrderAddress deserialize(JsonElement json, Type arg1, JsonDeserializationContext arg2) throws JsonParseException {
            // A non-object value such as a string or array yields an empty address; objects go to
            // a fresh Gson with no custom adapters, which does not call this deserializer again.
            if (!json.isJsonObject())
                return new CNPastOrderAddress();
            return new Gson().fromJson(json, CNPastOrderAddress.class);
        } 
        
    }

}
