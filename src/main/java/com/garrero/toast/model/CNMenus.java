/*
 * Holds the menus as a list of CNMenu, loaded from API2 JSON and kept with that menu's id.
 * loadMenusAPI2 parses the JSON into a Menu with a lenient Gson, converts it with getAPI1Model and
 * replaces the list contents; addMenuDisclaimer then puts a disclaimer menu at the front.
 */
package com.garrero.toast.model;

import com.garrero.toast.model.api2.Menu;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

public class CNMenus extends ArrayList<CNMenu> {

    private static final long serialVersionUID = 6358191545292244426L;

    private String menuId;

    public CNMenu[] getArray() {
        return this.toArray(new CNMenu[this.size()]);
    }

    /**
     * Any menus already in the list, including an added disclaimer, are dropped first, so add the
     * disclaimer after loading.
     */
    public void loadMenusAPI2(String menuJSON) {
        this.clear();
        Menu menu = this.getNumberSafeGsonReader().fromJson(menuJSON, Menu.class);
        this.addAll(menu.getAPI1Model());
        setMenuId(menu.getId());
    }

    public void addMenuDisclaimer(String menuDisclaimer) {
        // Inserted at index 0 with id "0", shifting the loaded menus one place later.
        this.add(0, new CNMenu("0", menuDisclaimer));
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    /**
     * Builds a new Gson on each call whose Double and Integer adapters read numbers whether they
     * come quoted or bare, and turn text that does not parse into zero instead of failing.
     */
    public Gson getNumberSafeGsonReader() {
        return new GsonBuilder()
                .registerTypeAdapter(Double.class, new TypeAdapter<Double>() {
                    public Double read(JsonReader reader) throws IOException {
                        if (reader.peek() == JsonToken.NULL) {
                            reader.nextNull();
                            return null;
                        }
                        // nextString also accepts a bare number token, so 12.5 and "12.5" both
                        // give 12.5, while "" or "n/a" gives 0.0.
                        String stringValue = reader.nextString();
                        try {
                            return Double.parseDouble(stringValue);
                        } catch (NumberFormatException e) {
                            return 0.0d;
                        }
                    }
                    public void write(JsonWriter writer, Double value) throws IOException {
                        if (value == null) {
                            writer.nullValue();
                            return;
                        }
                        writer.value(value);
                    }
                })
                .registerTypeAdapter(Integer.class, new TypeAdapter<Integer>() {
                    public Integer read(JsonReader reader) throws IOException {
                        if (reader.peek() == JsonToken.NULL) {
                            reader.nextNull();
                            return null;
                        }
                        // A decimal such as "3.0" fails parseInt and becomes 0.
                        String stringValue = reader.nextString();
                        try {
                            return Integer.parseInt(stringValue);
                        } catch (NumberFormatException e) {
                            return 0;
                        }
                    }
                    public void write(JsonWriter writer, Integer value) throws IOException {
                        if (value == null) {
                            writer.nullValue();
                            return;
                        }
                        writer.value(value);
                    }
                })
                .create();
    }

}
