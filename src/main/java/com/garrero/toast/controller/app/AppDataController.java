package com.garrero.toast.controller.app;

import android.os.Handler;
import android.os.Looper;

import com.garrero.toast.controller.network.ApiClient;
import com.garrero.toast.model.CNMenu;
import com.garrero.toast.model.CNMenuItem;
import com.garrero.toast.model.CNMenus;
import com.garrero.toast.model.CNRestaurant;
import com.garrero.toast.util.FailureReason;
import com.garrero.toast.util.OnTaskCompleted;
import com.garrero.toast.util.SimpleCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The restaurants, the selected one and the menus it serves now, the selected menu item and where
 * the device was found at start.
 */
public class AppDataController {

    public enum MenuState { NOT_LOADED, LOADED, IN_PROGRESS, FAILED }

    private static final AppDataController instance = new AppDataController();
    private static boolean justOpened;

    private CNRestaurant[] restaurants = new CNRestaurant[0];
    private int selectedRestaurantIndex;
    private final CNMenus menus = new CNMenus();
    private MenuState menuState = MenuState.NOT_LOADED;
    private FailureReason menuFailureReason;
    private final ArrayList<SimpleCallback> menuLoadedCallbacks = new ArrayList<SimpleCallback>();
    private CNMenuItem selectedItem;
    private LatLng currentLocation;

    public static AppDataController getInstance() {
        return instance;
    }

    /**
     * Set when the app opens: the next restaurant download selects the first restaurant again.
     */
    public static void setJustOpened(boolean isJustOpened) {
        justOpened = isJustOpened;
    }

    /**
     * Keeps the selected restaurant, unless the app was just opened or it is no longer listed.
     */
    public void downloadRestaurants(OnTaskCompleted callback) {
        ApiClient.get("restaurants", new ApiClient.Reader(callback) {
            @Override
            protected void read(String body) {
                restaurants = new Gson().fromJson(body, CNRestaurant[].class);
                if (justOpened || selectedRestaurantIndex >= restaurants.length) {
                    selectedRestaurantIndex = 0;
                }
                justOpened = false;
            }
        });
    }

    public int getRestaurantCount() {
        return restaurants.length;
    }

    public CNRestaurant[] getRestaurants() {
        return restaurants;
    }

    /**
     * Null when there are no restaurants.
     */
    public CNRestaurant getSelectedRestaurant() {
        return selectedRestaurantIndex < restaurants.length ? restaurants[selectedRestaurantIndex] : null;
    }

    public void setCurrentSelectedRestaurantIndex(int index) {
        selectedRestaurantIndex = index;
    }

    /**
     * Loads the menu of the selected restaurant's window open now, its disclaimer in front. The
     * callbacks attached meanwhile are called once when loading ends.
     */
    public void downloadCurrentRestaurantMenus() {
        final CNRestaurant restaurant = getSelectedRestaurant();
        String menuId = restaurant.getOpenMenuId();
        if (menuId == null) {
            // No window is open now: the menu is empty.
            menus.clear();
            menus.setMenuId(null);
            menuState = MenuState.LOADED;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callMenuLoadedCallbacks();
                }
            });
            return;
        }
        menuState = MenuState.IN_PROGRESS;
        ApiClient.get("menus/" + menuId, new ApiClient.Reader(new OnTaskCompleted() {
            @Override
            public void onSuccess() {
                menuState = MenuState.LOADED;
            }

            @Override
            public void onFail(FailureReason reason) {
                menuFailureReason = reason;
                menuState = MenuState.FAILED;
            }

            @Override
            public void onComplete() {
                callMenuLoadedCallbacks();
            }
        }) {
            @Override
            protected void read(String body) {
                menus.loadMenusAPI2(body);
                if (restaurant.getMenuDisclaimer() != null) {
                    menus.addMenuDisclaimer(restaurant.getMenuDisclaimer());
                }
            }
        });
    }

    private void callMenuLoadedCallbacks() {
        ArrayList<SimpleCallback> callbacks = new ArrayList<SimpleCallback>(menuLoadedCallbacks);
        menuLoadedCallbacks.clear();
        for (SimpleCallback callback : callbacks) {
            callback.call();
        }
    }

    public MenuState getMenuState() {
        return menuState;
    }

    public FailureReason getMenuFailureReason() {
        return menuFailureReason;
    }

    public CNMenu[] getMenus() {
        return menus.getArray();
    }

    /**
     * The id of the menu last loaded.
     */
    public String getMenuId() {
        return menus.getMenuId();
    }

    public void attachMenuLoadedCallback(SimpleCallback callback) {
        menuLoadedCallbacks.add(callback);
    }

    public CNMenuItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(CNMenuItem item) {
        selectedItem = item;
    }

    /**
     * Null when the device's position is not known.
     */
    public LatLng getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(LatLng location) {
        currentLocation = location;
    }
}
