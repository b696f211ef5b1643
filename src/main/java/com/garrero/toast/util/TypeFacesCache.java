package com.garrero.toast.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

/**
 * Keeps type fonts cached to reduce memory
 *
 */
public class TypeFacesCache {
	private static final String TAG = "com.garrero.toast.util.TypeFaceCache";

	/**
	 * Keys are asset paths. Each typeface is loaded once and shared until release.
	 */
	public static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

	/**
	 * Gets the specified typeface from the Typeface Cache 
	 */
	public static Typeface get(Context c, String assetPath) {
		// Holding the lock across the check and the put makes sure each asset is loaded only once,
		// even when threads race.
		synchronized (cache) {
			if (!cache.containsKey(assetPath)) {
				try {
					Typeface t = Typeface.createFromAsset(c.getAssets(),	
							assetPath);
					cache.put(assetPath, t);
				} catch (Exception e) {
					Log.e(TAG, e.getMessage() +" : "+ assetPath);
					// The fallback is not cached, so a later call for the same path tries loading
					// the asset again.
					return Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
				}
			}
			return cache.get(assetPath);
		}
	}

	/**
	 * Removes the specified typeface from the cache
	 */
	public static void release(String assetPath) {
		synchronized (cache) {
			if (cache.containsKey(assetPath))
				cache.remove(assetPath);
		}

	}
}
