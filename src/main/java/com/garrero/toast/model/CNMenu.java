package com.garrero.toast.model;

import com.garrero.toast.model.api2.MenuItem;
import com.garrero.toast.model.api2.Modifier;
import com.garrero.toast.model.api2.ModifierCategory;
import com.garrero.toast.model.api2.ServingSizeGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * One group of a menu, such as a menu category, and its items.
 */
public class CNMenu {

    private final String id;
    private final String name;
    private final ArrayList<CNMenuItem> items = new ArrayList<CNMenuItem>();

    public CNMenu(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Adds one item per API2 item, in the map's order, leaving out the items that are serving
     * sizes of a meta item: they become that item's sizes.
     */
    public void addApi2Items(HashMap<String, Modifier> modifiers, HashMap<String, ModifierCategory> modifierCategories,
                             HashMap<String, MenuItem> api2Items) {
        HashSet<String> sizeIds = new HashSet<String>();
        for (MenuItem item : api2Items.values()) {
            if (item.isMeta()) {
                ServingSizeGroup group = item.getMeta_item_details().getServing_size_group();
                for (String childId : group.getChild_ids()) {
                    sizeIds.add(childId);
                }
            }
        }
        for (MenuItem item : api2Items.values()) {
            if (!sizeIds.contains(item.getId())) {
                items.add(new CNMenuItem(item, api2Items, modifierCategories, modifiers));
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public CNMenuItem[] getItems() {
        return items.toArray(new CNMenuItem[items.size()]);
    }
}
