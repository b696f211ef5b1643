package com.garrero.toast.model;

import com.garrero.toast.model.api2.MenuItem;
import com.garrero.toast.model.api2.Modifier;
import com.garrero.toast.model.api2.ModifierCategory;
import com.garrero.toast.model.api2.ServingSizeGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A dish of the menu with its serving sizes, the default first, and its options.
 */
public class CNMenuItem {

    private final String id;
    private final String name;
    private final String description;
    private final CNMenuItemServingSize[] servingSizes;
    private final CNMenuItemOption[] options;

    /**
     * A meta item gets one size per child item, from the child's size, price and id; any other
     * item is its own single size. Each modifier category id becomes an option.
     */
    public CNMenuItem(MenuItem item, HashMap<String, MenuItem> api2Items,
                      HashMap<String, ModifierCategory> modifierCategories, HashMap<String, Modifier> modifiers) {
        this.id = item.getId();
        this.name = item.getName();
        this.description = item.getDescription();

        ArrayList<CNMenuItemServingSize> sizes = new ArrayList<CNMenuItemServingSize>();
        if (item.isMeta()) {
            ServingSizeGroup group = item.getMeta_item_details().getServing_size_group();
            for (String childId : group.getChild_ids()) {
                MenuItem child = api2Items.get(childId);
                CNMenuItemServingSize size = new CNMenuItemServingSize(child.getSize(), child.getPrice(), child.getId());
                sizes.add(childId.equals(group.getDefault_id()) ? 0 : sizes.size(), size);
            }
        } else {
            sizes.add(new CNMenuItemServingSize(item.getSize(), item.getPrice(), item.getId()));
        }
        this.servingSizes = sizes.toArray(new CNMenuItemServingSize[sizes.size()]);

        String[] categoryIds = item.getModifier_categories() != null ? item.getModifier_categories() : new String[0];
        this.options = new CNMenuItemOption[categoryIds.length];
        for (int i = 0; i < categoryIds.length; i++) {
            this.options[i] = new CNMenuItemOption(modifierCategories.get(categoryIds[i]), modifiers);
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The price of the default size.
     */
    public double getPrice() {
        return servingSizes[0].getPrice();
    }

    public CNMenuItemServingSize[] getServingSizes() {
        return servingSizes;
    }

    public CNMenuItemOption[] getOptions() {
        return options;
    }
}
