/*
 * Maps the customer part of a past order from JSON, with read-only getters for each field.
 */
package com.garrero.toast.model;

import com.google.gson.annotations.SerializedName;

public class CNPastOrderCustomer {

    /**
     * Bound to an int, so a non-numeric id fails Gson parsing.
     */
    @SerializedName("id")
    private int id;
    
    @SerializedName("photo")
    private String photo;
    
    @SerializedName("email")
    private String email;
    
    /**
     * primary_delivery_address and primary_phone are bound as booleans, not as an address or phone
     * text.
     */
    @SerializedName("primary_delivery_address")
    private boolean primaryDeliveryAddress;
    
    /**
     * Kept as a raw long from the JSON with no conversion here.
     */
    @SerializedName("member_since")
    private long memberSince;
    
    @SerializedName("primary_phone")
    private boolean primaryPhone;
    
    @SerializedName("name")
    private String name;
    
    @SerializedName("username")
    private String username;
    
    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public boolean isPrimaryPhone() {
        return primaryPhone;
    }   
    
    public long getMemberSince() {
        return memberSince;
    }
    
    public boolean isPrimaryDeliveryAddress() {
        return primaryDeliveryAddress;
    }
    
    public String getEmail() {
        return email;
    }
    
    public String getPhoto() {
        return photo;
    }
    
    public int getId() {
        return id;
    }
    
}
