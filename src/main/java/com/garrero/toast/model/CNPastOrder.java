/*
 * Maps one past order from JSON through Gson field bindings: the customer, payment and item list,
 * the delivery and location addresses, timing values, status text and several flags. Nested
 * objects are themselves Gson-mapped model classes, so a single fromJson call on this type can
 * fill the whole order.
 */
package com.garrero.toast.model;

import com.google.gson.annotations.SerializedName;

public class CNPastOrder {
    
    @SerializedName("customer")                 private CNPastOrderCustomer customer;
    @SerializedName("payment")                  private CNPastOrderPayment payment;
    @SerializedName("items")                    private CNPastOrderItem[] items;
        
    /**
     * The JSON id is bound to an int, so a non-numeric id makes Gson parsing fail.
     */
    @SerializedName("id")                       private int orderId;
    @SerializedName("sub_total")                private float subTotal;
    /**
     * Times are kept as raw longs from the JSON; nothing here converts them.
     */
    @SerializedName("ordered_time")             private long orderedTime;
    /**
     * Both addresses use CNPastOrderAddress, whose nested Deserializer, where registered with
     * Gson, turns a non-object value into an empty address.
     */
    @SerializedName("delivery_address")         private CNPastOrderAddress deliveryAddress;
    @SerializedName("location_address")         private CNPastOrderAddress locationAddress;
    /**
     * A key absent from the JSON leaves this array null, as with items.
     */
    @SerializedName("grabbed_by")               private String[] grabbedBy;
    @SerializedName("requested_delivery_time")  private long requestedDeliveryTime;
    @SerializedName("status")                   private String status;  
    @SerializedName("adjusted_notes")           private String adjustedNotes;
    @SerializedName("cancelled_reason")         private String cancelledReason;
    @SerializedName("adjusted_time")            private String adjustedTime;
    @SerializedName("source")                   private String source;
    @SerializedName("phone")                    private String phone;
    /**
     * Status is kept both as text and as a numeric id, read independently.
     */
    @SerializedName("status_id")                private int statusId;
    @SerializedName("faxes_sent")               private int faxesSent;
    @SerializedName("ordered_at_date_time")     private String orderedAtDateTime;
    @SerializedName("ordered_at_time")          private String orderedAtTime;
    @SerializedName("ordered_at_date_time_day") private String orderedAtDateTimeDay;
    
    /**
     * Flags stay false when their keys are absent.
     */
    @SerializedName("is_grabbed")               private boolean isGrabbed;
    @SerializedName("is_advanced")              private boolean isAdvanced;
    @SerializedName("is_adjusted")              private boolean isAdjusted;
    @SerializedName("is_delivery")              private boolean isDelivery;
        
    public String getAdjustedNotes() {
        return adjustedNotes;
    }

    public String getCancelledReason() {
        return cancelledReason;
    }   
    
    public String getAdjustedTime() {
        return adjustedTime;
    }
    
    public String getSource() {
        return source;
    }
    
    public CNPastOrderAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public boolean isAdjusted() {
        return isAdjusted;
    }
    
    public int getOrderId() {
        return orderId;
    }
    
    public boolean isDelivery() {
        return isDelivery;
    }
    
    public long getOrderedTime() {
        return orderedTime;
    }
    
    public boolean isGrabbed() {
        return isGrabbed;
    }
    
    public String getStatus() {
        return status;
    }
    
    public long getRequestedDeliveryTime() {
        return requestedDeliveryTime;
    }
    
    /**
     * Returns the stored array itself, so changes to its elements are seen by this order.
     */
    public String[] getGrabbedBy() {
        return grabbedBy;
    }
    
    public CNPastOrderCustomer getCustomer() {
        return customer;
    }
    
    public CNPastOrderPayment getPayment() {
        return payment;
    }
    
    public CNPastOrderItem[] getItems() {
        return items;
    }
    
}
