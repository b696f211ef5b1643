/*
 * Plain holder for a modifier category. Its quantity limits are kept as strings for callers to
 * convert, and its modifiers array holds modifier ids, not Modifier objects.
 */
package com.garrero.toast.model.api2;

public class ModifierCategory {

    private String id;
    private String name;
    private String min_qty;
    private String max_qty;
    private String[] modifiers;

    public String getMax_qty() {
        return this.max_qty;
    }

    public String getMin_qty() {
        return this.min_qty;
    }

    public String[] getModifiers() {
        return this.modifiers;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
