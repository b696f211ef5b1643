/*
 * Reports whether Google Play services is usable on this device. It returns true only when the
 * availability check returns ConnectionResult.SUCCESS; any other status gives false.
 */
package com.garrero.toast.gcm;

import com.garrero.toast.controller.GarreRoApplication;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GPServices {

	private static boolean hasGooglePlayServices() {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(GarreRoApplication.getInstance().getApplicationContext())
                == ConnectionResult.SUCCESS;
    }
	
	public static boolean checkGPServices() {
		return hasGooglePlayServices();
	}
	
}
