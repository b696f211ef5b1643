/*
 * Maps the money amounts of a past order from JSON as floats, with one getter each.
 */
package com.garrero.toast.model;

import com.google.gson.annotations.SerializedName;

public class CNPastOrderPayment {
    
    /**
     * Stored as float, so amounts such as 0.1 are held only approximately; absent keys stay 0.
     */
    @SerializedName("refund")
    private float refund;
    
    @SerializedName("delivery")
    private float delivery;
    
    @SerializedName("pay")
    private float pay;
    
    @SerializedName("tax")
    private float tax;
    
    @SerializedName("total")
    private float total;
    
    @SerializedName("tip")
    private float tip;
    
    /**
     * Bound to the key subtotal, while CNPastOrder reads its own sub_total.
     */
    @SerializedName("subtotal")
    private float subTotal;
    
    public float getRefund() {
        return refund;
    }
    
    public float getDelivery() {
        return delivery;
    }
    
    public float getPay() {
        return pay;
    }
    
    public float getTax() {
        return tax;
    }
    
    public float getTotal() {
        return total;
    }
    
    public float getTip() {
        return tip;
    }
    
    public float getSubTotal() {
        return subTotal;
    }
}
