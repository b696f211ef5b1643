/*
 * A serving size as an ordered item shows it: a name and a price.
 */
package com.garrero.toast.model;

public interface ICNSize {
    String getName();
    double getPrice();
}
