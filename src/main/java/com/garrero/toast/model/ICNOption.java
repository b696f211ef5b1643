package com.garrero.toast.model;

/**
 * One option picked for an ordered item, in its category.
 */
public interface ICNOption {
    String getName();
    double getPrice();
    String getCategory();
}
