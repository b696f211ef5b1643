/*
 * Selection modes; CNMenuItemOption picks SINGLE_SELECTION only when its maximum quantity is 1.
 */
package com.garrero.toast.model;

public enum CNMenuItemOptionType {
    
    SINGLE_SELECTION,
    MULTI_SELECTION;
    
}
