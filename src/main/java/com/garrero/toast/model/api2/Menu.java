/*
 * Holds a menu as parsed arrays of categories, modifiers and modifier categories, and converts it
 * into the older CNMenus model. getAPI1Model first indexes modifiers and modifier categories by id
 * into maps. It then builds one CNMenu per category, passing it both maps and an insertion-ordered
 * id map of that category's items. The maps are rebuilt on every conversion, so they match the
 * arrays as they are at call time.
 */
package com.garrero.toast.model.api2;

import com.garrero.toast.model.CNMenu;
import com.garrero.toast.model.CNMenus;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class Menu {

    private String id;
    private MenuCategory[] menu_categories;
    private Modifier[] modifiers;
    private ModifierCategory[] modifier_categories;

    /**
     * Lookup tables by id, filled by mapModifiers and mapModifierCategories; they stay null until
     * getAPI1Model first runs.
     */
    private HashMap<String, Modifier> modifierMap;
    private HashMap<String, ModifierCategory> modifierCategoryMap;

    public MenuCategory[] getMenu_categories() {
        return this.menu_categories;
    }

    public Modifier[] getModifiers() {
        return this.modifiers;
    }

    public String getId() {
        return this.id;
    }

    public ModifierCategory[] getModifier_categories() {
        return this.modifier_categories;
    }

    public CNMenus getAPI1Model() {
        HashMap<String, MenuItem> items;

        // A missing modifier_categories or modifiers key leaves its map empty.
        this.mapModifierCategories();
        this.mapModifiers();

        CNMenus menus = new CNMenus();

        // A null or empty category array yields an empty CNMenus.
        if (this.menu_categories != null && this.menu_categories.length > 0) {
            for (MenuCategory category: this.menu_categories) {
                CNMenu menu = new CNMenu(category.getId(), category.getName());
                items = this.mapItems(category.getItems());
                menu.addApi2Items(this.modifierMap, this.modifierCategoryMap, items);

                menus.add(menu);
            }
        }

        return menus;
    }

    /**
     * LinkedHashMap keeps items in array order; a repeated id keeps its first position but takes
     * the later item as its value.
     */
    private HashMap<String, MenuItem> mapItems(MenuItem[] items) {
        HashMap<String, MenuItem> map = new LinkedHashMap<>();

        for (MenuItem item: items) {
            map.put(item.getId(), item);
        }

        return map;
    }

    private void mapModifierCategories() {
        this.modifierCategoryMap = new HashMap<>();

        if (this.modifier_categories != null) {
            for (ModifierCategory category: this.modifier_categories) {
                this.modifierCategoryMap.put(category.getId(), category);
            }
        }
    }

    private void mapModifiers() {
        this.modifierMap = new HashMap<>();

        if (this.modifiers != null) {
            for (Modifier modifier: this.modifiers) {
                this.modifierMap.put(modifier.getId(), modifier);
            }
        }
    }
}
