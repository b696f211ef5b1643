/*
 * Measures haversine distances in miles from a position to the restaurants held by
 * AppDataController, and picks the nearest one.
 */
package com.garrero.toast.util;

import com.garrero.toast.controller.app.AppDataController;
import com.garrero.toast.model.CNRestaurant;
import com.google.android.gms.maps.model.LatLng;

/**
 * Great-circle distances between a position and the restaurants.
 */
public class DistanceMeasurer {

    private static final double EARTH_RADIUS_MILES = 3958.8;

    /**
     * The index of the restaurant nearest the position, or -1 when there are none.
     */
    public static int indexOfClosestRestaurant(LatLng position) {
        CNRestaurant[] restaurants = AppDataController.getInstance().getRestaurants();
        int closest = -1;
        for (int i = 0; i < restaurants.length; i++) {
            // The strict < keeps the earlier index on a tie. Each comparison computes both
            // distances again.
            if (closest == -1 || milesTo(restaurants[i], position) < milesTo(restaurants[closest], position)) {
                closest = i;
            }
        }
        return closest;
    }

    public static double milesTo(CNRestaurant restaurant, LatLng position) {
        LatLng to = restaurant.getLatLng();
        double lat1 = Math.toRadians(position.latitude);
        double lat2 = Math.toRadians(to.latitude);
        // These are the half-angle sines of the latitude and longitude gaps; squared below, they
        // make up the haversine term a.
        double dLat = Math.sin((lat2 - lat1) / 2);
        double dLng = Math.sin(Math.toRadians(to.longitude - position.longitude) / 2);
        double a = dLat * dLat + Math.cos(lat1) * Math.cos(lat2) * dLng * dLng;
        // The central angle times the earth's radius: two points one degree of latitude apart give
        // an angle of 0.01745 rad, about 69.1 miles.
        return 2 * EARTH_RADIUS_MILES * Math.asin(Math.sqrt(a));
    }
}
