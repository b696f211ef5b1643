package com.garrero.toast.model;

import com.google.gson.annotations.SerializedName;

/**
 * Account data the server keeps under an id. An id of 0 means the server has not stored it yet;
 * isDelete marks it for removal and is never saved or sent.
 */
public class CNIdData {

    @SerializedName("id")
    private int cnID;

    private transient boolean isDelete;

    public CNIdData() {
    }

    public CNIdData(CNIdData other) {
        this.cnID = other.cnID;
        this.isDelete = other.isDelete;
    }

    public int getCnID() {
        return cnID;
    }

    public boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }
}
