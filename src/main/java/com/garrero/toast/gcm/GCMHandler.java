/*
 * Obtains a Google Cloud Messaging registration ID and caches it in private shared preferences
 * along with the app's version code. getGCMRegistrationKey first checks Play Services, then reads
 * the cache through getRegistrationId, which discards an ID saved under a different version. A
 * usable cached ID is stored again and handed to the callback at once. A missing one starts
 * registration on a background AsyncTask, which stores the new ID and then calls back. Callers
 * implement ApplyRegId to receive either the ID or the cancelRegistration signal.
 */
package com.garrero.toast.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.garrero.toast.controller.GarreRoApplication;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.io.IOException;

public class GCMHandler {
	protected static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	private static final String PROPERTY_REG_ID = "GARRERO_GCM_REG_ID";
	private static final String PROPERTY_APP_VERSION = "GARRERO_APP_VERSION";
	
	/**
	 * If Play Services is unavailable, this returns without calling callback. A cached ID is
	 * delivered on the calling thread; otherwise registration runs in the background.
	 */
	public static void getGCMRegistrationKey(final ApplyRegId callback) {
		boolean has = GPServices.checkGPServices();
		if (!has) return;
		
		final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(GarreRoApplication.getInstance().getApplicationContext());
        String regid = getRegistrationId();

        if (regid.isEmpty()) {
        	registerInBackground(gcm, callback);
        } else {
        	storeRegistrantionId(regid, GarreRoApplication.getInstance().getApplicationContext());
        	callback.onRegIdObtained(regid);
        }
	}
	
	/**
	 * Saves the ID with the current version code so that getRegistrationId can detect an upgrade
	 * later; commit writes synchronously.
	 */
	static void storeRegistrantionId(String regid, Context context) {
	    final SharedPreferences prefs = getGCMPreferences(context);
	    int appVersion = getAppVersion(context);
	    
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putString(PROPERTY_REG_ID, regid);
	    editor.putInt(PROPERTY_APP_VERSION, appVersion);
	    editor.commit();
	}
	
	private static void registerInBackground(final GoogleCloudMessaging gcm, final ApplyRegId callback) {
	    AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
	        @Override
	        protected String doInBackground(Void... params) {
                // Callback methods invoked here run on the background thread, not on the main
                // thread.
                String msg = "";
                if(isCancelled()) {
                	cancel(true);
                	callback.cancelRegistration();
                }
                // On success the ID is stored before the callback sees it. An IOException cancels
                // the task, so onPostExecute does not run and cancelRegistration is the only
                // callback the caller receives.
                try {
	                String regid = gcm.register(SENDER_ID);
	                msg = "Device registered, registration ID=" + regid;
	                storeRegistrantionId(regid, GarreRoApplication.getInstance().getApplicationContext());
	                callback.onRegIdObtained(regid);
                } catch (IOException ex) {
                	cancel(true);
                    msg = "Error :" + ex.getMessage();
                    callback.cancelRegistration();
                }
	            return msg;
	        }
	
	        @Override
	        protected void onPostExecute(String msg) {
	        	Log.i("GCM setup", msg);
	        	// Runs on the main thread only if the task was not cancelled. After a successful
	        	// register, callback gets onRegIdObtained and then cancelRegistration. The
	        	// IOException path cancels the task, so this is skipped there.
	        	callback.cancelRegistration();
	        }

	    };

        AsyncTaskInstrumentation.execute(task, new Void[0]);
	}
	
	private static String getRegistrationId() {
	    SharedPreferences prefs = getGCMPreferences(GarreRoApplication.getInstance().getApplicationContext());
	    String registrationId = prefs.getString(PROPERTY_REG_ID, "");
	    if (registrationId.isEmpty()) {
	        return "";
	    }
	    // An ID stored by another app version is treated as missing.
	    int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
	    int currentVersion = getAppVersion(GarreRoApplication.getInstance().getApplicationContext());
	    if (registeredVersion != currentVersion) {
	    	Log.i("GCM setup", "App version changed.");
	        return "";
	    }
	    return registrationId;
	}
	
	/**
	 * Reads the running package's versionCode and rethrows NameNotFoundException as a
	 * RuntimeException.
	 */
	private static int getAppVersion(Context context) {
	    try {
	        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	        throw new RuntimeException("Could not get package name: " + e);
	    }
	}
	
	/**
	 * Every read and write goes to one private preferences file named after this class.
	 */
	private static SharedPreferences getGCMPreferences(Context context) {
	    return context.getSharedPreferences(GCMHandler.class.getSimpleName(), Context.MODE_PRIVATE);
	}
	
	/**
	 * onRegIdObtained receives a cached or new ID. cancelRegistration follows a failure and,
	 * through onPostExecute, a successful background registration as well.
	 */
	public interface ApplyRegId {
		void onRegIdObtained(String regId);
		void cancelRegistration();
	}
}
