package com.garrero.toast.model;

import com.garrero.toast.controller.GarreRoApplication;
import com.garrero.toast.util.DateUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;

/**
 * A restaurant and the menus it serves, each in its time window of the day.
 */
public class CNRestaurant {

    @SerializedName("name")
    private String name;

    @SerializedName("phone")
    private String phone;

    @SerializedName("address")
    private CNBaseAddress address;

    @SerializedName("lat")
    private double latitude;

    @SerializedName("lng")
    private double longitude;

    @SerializedName("menu_disclaimer")
    private String menuDisclaimer;

    @SerializedName("menus")
    private MenuWindow[] menus;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public CNBaseAddress getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    /**
     * Null when the restaurant has none.
     */
    public String getMenuDisclaimer() {
        return menuDisclaimer;
    }

    /**
     * The id of the menu whose window is open now, the first listed when windows overlap, or null
     * when none is. A window that ends at or before its start runs past midnight, so 00:00 to 00:00
     * is the whole day.
     */
    public String getOpenMenuId() {
        Locale locale = GarreRoApplication.getLocale();
        Calendar calendar = Calendar.getInstance();
        int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        for (MenuWindow window : menus) {
            try {
                int start = DateUtils.parseHours(window.start, locale) * 60 + DateUtils.parseMinutes(window.start, locale);
                int end = DateUtils.parseHours(window.end, locale) * 60 + DateUtils.parseMinutes(window.end, locale);
                if (start < end ? now >= start && now < end : now >= start || now < end) {
                    return window.menuId;
                }
            } catch (ParseException e) {
                // a window whose hours don't parse is never open
            }
        }
        return null;
    }

    private static class MenuWindow {
        @SerializedName("menu_id")
        private String menuId;

        @SerializedName("start")
        private String start;

        @SerializedName("end")
        private String end;
    }
}
