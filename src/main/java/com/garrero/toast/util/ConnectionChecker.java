package com.garrero.toast.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garrero.toast.controller.GarreRoApplication;

public class ConnectionChecker {

    /**
     * Determines whether or not the device has internet. If it has network connectivity but no "real" internet...well, shame on you.
     * @return true if and only if the device is connected to a network with which an Internet connection has been established.
     */
    public static boolean hasInternet() {
        // Returns false until the application instance exists.
        if (GarreRoApplication.getInstance() != null) {
            ConnectivityManager conMgr = (ConnectivityManager) GarreRoApplication.getInstance().getApplicationContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (conMgr != null) {
                NetworkInfo[] netInfoArray = conMgr.getAllNetworkInfo();
                // Any connected network of any type counts. No reachability check is made.
                for (NetworkInfo aNetInfoArray : netInfoArray) {
                    if (aNetInfoArray.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
