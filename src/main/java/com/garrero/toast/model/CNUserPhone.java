package com.garrero.toast.model;

import com.google.gson.annotations.SerializedName;

public class CNUserPhone extends CNIdData {

    @SerializedName("phone")
    private String phoneNumber;

    public CNUserPhone() {
    }

    /**
     * A copy to edit, so a refused edit leaves the original alone.
     */
    public CNUserPhone(CNUserPhone other) {
        super(other);
        this.phoneNumber = other.phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
