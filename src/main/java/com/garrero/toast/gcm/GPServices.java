package com.garrero.toast.gcm;

import com.garrero.toast.controller.GarreRoApplication;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GPServices {

	/**
	 * Any result other than SUCCESS counts as unavailable, including results the user could
	 * resolve by updating.
	 */
	private static boolean hasGooglePlayServices() {
        int response = GooglePlayServicesUtil.isGooglePlayServicesAvailable(GarreRoApplication.getInstance().getApplicationContext());

        if (response == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }
	
	public static boolean checkGPServices() {
		boolean available = hasGooglePlayServices();
		if (available) {
			return true;
		}
		
		return false;
	}
	
}
