/*
 * Plain holder for one menu category: its id, display name and the items listed under it.
 */
package com.garrero.toast.model.api2;

public class MenuCategory {

    private String id;
    private String name;
    private MenuItem[] items;

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public MenuItem[] getItems() {
        return this.items;
    }

}
