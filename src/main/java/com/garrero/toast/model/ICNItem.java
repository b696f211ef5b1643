package com.garrero.toast.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An ordered item as a list of orders shows it.
 */
public interface ICNItem {
    String getId();
    String getName();
    int getQuantity();
    void setQuantity(int quantity);
    ICNSize getSize();
    ICNOption[] getOptions();
    HashMap<String, ArrayList<ICNOption>> getRequiredOptions();
    HashMap<String, ArrayList<ICNOption>> getNotRequiredOptions();
    String getInstructions();
    boolean needsToShowSize();
}
