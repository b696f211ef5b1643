// Stand-in for Google Play Services' FusedLocationProviderApi, which can't be had here.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface FusedLocationProviderApi {
    Location getLastLocation(GoogleApiClient client);
    PendingResult requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);
    PendingResult removeLocationUpdates(GoogleApiClient client, LocationListener listener);
}
