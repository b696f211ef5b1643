// Stand-in for Google Play Services' LocationServices, which can't be had here: fused location is read from the device's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices {
    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager lm = manager(client);
            Location best = null;
            for (String p : new String[] {"fused", LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    Location l = lm.getLastKnownLocation(p);
                    if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
                } catch (SecurityException | IllegalArgumentException e) {
                    // no permission or no such provider: nothing from it
                }
            }
            return best;
        }

        @Override
        public PendingResult requestLocationUpdates(final GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            final LocationManager lm = manager(client);
            android.location.LocationListener l = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (client.isConnected()) listener.onLocationChanged(location);
                    else lm.removeUpdates(this);
                }
            };
            removeLocationUpdates(client, listener);
            // Updates come from the one LocationManager provider that the request's priority
            // picks, at the request's interval, with the fastest interval ignored; Play Services
            // instead fuses its sources and may deliver updates as often as the fastest interval.
            lm.requestLocationUpdates(request.provider(), request.interval, 0f, l, Looper.getMainLooper());
            listeners.put(listener, l);
            return new PendingResult();
        }

        @Override
        public PendingResult removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener l = listeners.remove(listener);
            if (l != null) manager(client).removeUpdates(l);
            return new PendingResult();
        }
    };

    private static LocationManager manager(GoogleApiClient client) {
        if (!client.hasConnectedApi(API)) throw new IllegalStateException("GoogleApiClient is not connected with LocationServices.API");
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
