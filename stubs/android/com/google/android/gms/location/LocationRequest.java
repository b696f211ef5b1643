// Stand-in for Google Play Services' LocationRequest, which can't be had here: the priority picks a LocationManager provider.
package com.google.android.gms.location;

import android.location.LocationManager;

public final class LocationRequest {
    long interval = 3600000;
    private int priority = 102;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    String provider() {
        return priority == 100 ? LocationManager.GPS_PROVIDER : priority == 105 ? LocationManager.PASSIVE_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }
}
