/*
 * Holds a restaurant's address as Gson reads it from JSON under the street, city, state and zip
 * keys; the class offers only getters.
 */
package com.garrero.toast.model;

import com.google.gson.annotations.SerializedName;

public class CNBaseAddress {

    @SerializedName("street")
    private String street;

    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("zip")
    private String zip;

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }
}
