/*
 * Static helpers read and write two private SharedPreferences files through the given Activity.
 * One file keeps a Facebook access token and its expiry; the other keeps an engine start count, a
 * timestamp and a rated flag. Every write opens an editor and commits it at once, so each value is
 * stored in its own synchronous commit. Reads fall back to defaults, so a fresh install reads zero
 * starts, not rated, and no token.
 */
package com.lanrorel.androidengine.storage;

import android.app.Activity;
import android.content.SharedPreferences;

import com.facebook.android.Facebook;

public class PrefsHelper {
	
	private static final String FACEBOOK_PREFS = "faceprefs_lanrorel_engine";
	private static final String FACEBOOK_TOKEN = "kelajd";
	private static final String FACEBOOK_EXPIRES = "alksjd";
	
	private static final String ENGINE_PREFS = "lanrorel_engine_prefs";
	private static final String ENGINE_STARTS = "lanrorel_engine_started_count";
	private static final String ENGINE_LAST_START = "lanrorel_engine_last_start";
	private static final String ENGINE_RATED = "lanrorel_engine_app_rated";
	
	
	/**
	 * Mode 0 is Context.MODE_PRIVATE, so only this app can read the file; each call looks the file
	 * up again by name.
	 */
	public static SharedPreferences getPrefs(final Activity activity, String prefId){
		return activity.getSharedPreferences(prefId, 0);
	}
	
	public static SharedPreferences getFacebook(final Activity activity){
		return getPrefs(activity, FACEBOOK_PREFS);
	}
	
	public static String getFacebookToken(final Activity activity){
		return getFacebook(activity).getString(FACEBOOK_TOKEN, null);
	}
	
	public static Long getFacebookExpires(final Activity activity){
		return getFacebook(activity).getLong(FACEBOOK_EXPIRES, 0);
	}
	
	/**
	 * Copies any stored token and non-zero expiry onto the given Facebook object, then asks it. A
	 * missing token or a zero expiry leaves that field of the object as it was.
	 */
	public static boolean isFacebookSessionValid(final Activity activity, Facebook facebook){
		
		String token = getFacebookToken(activity);
		Long expires = getFacebookExpires(activity);
		
		if(token != null) {
			facebook.setAccessToken(token);
		}
		if(expires != 0) {
			facebook.setAccessExpires(expires);
		}
		
		return facebook.isSessionValid();
	}
	
	/**
	 * expires must not be null, because unboxing it for putLong would throw a
	 * NullPointerException.
	 */
	public static void saveFacebookSession(final Activity activity, String access_token, Long expires){
		
		SharedPreferences.Editor editor = getFacebook(activity).edit();
		editor.putString(FACEBOOK_TOKEN, access_token);
		editor.putLong(FACEBOOK_EXPIRES, expires);
		editor.commit();
		
	}
	
	
	
	public static SharedPreferences getEngine(final Activity activity){
		return getPrefs(activity, ENGINE_PREFS);
	}
	
	/**
	 * Reads the count, adds one and writes it back, so a stored 4 becomes 5. This key is written
	 * only through the int overload, which getInt needs.
	 */
	public static void engineStarts(final Activity activity){
		int count = getEngineStarts(activity) + 1;
		saveEngine(activity, ENGINE_STARTS, count);
	}
	
	/**
	 * Stores the time in milliseconds under the last-start key when the engine shuts down, so the
	 * next run reads when the previous one ended.
	 */
	public static void engineShutdown(final Activity activity){
		saveEngine(activity, ENGINE_LAST_START, System.currentTimeMillis());
	}
	
	public static void resetEngine(final Activity activity){
		saveEngine(activity, ENGINE_STARTS, 0);
	}
	
	public static int getEngineStarts(final Activity activity){
		return getEngine(activity).getInt(ENGINE_STARTS, 0);
	}
	
	/**
	 * When nothing is saved yet, the default is the current time, so on a first run an elapsed
	 * time computed from it comes out near zero.
	 */
	public static long getEngineLastStart(final Activity activity){
		return getEngine(activity).getLong(ENGINE_LAST_START, System.currentTimeMillis());
	}
	
	/**
	 * The int, long and boolean overloads must match how each key is read back, because getInt,
	 * getLong and getBoolean throw ClassCastException when the stored type differs.
	 */
	public static void saveEngine(final Activity activity, String key, int count){
		SharedPreferences.Editor editor = getEngine(activity).edit();
		editor.putInt(key, count);
		editor.commit();
	}
	
	public static void saveEngine(final Activity activity, String key, long value){
		SharedPreferences.Editor editor = getEngine(activity).edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
	public static void saveEngine(final Activity activity, String key, boolean value){
		SharedPreferences.Editor editor = getEngine(activity).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public static boolean getRated(final Activity activity){
		return getEngine(activity).getBoolean(ENGINE_RATED, false);
	}
	
	public static void setRated(final Activity activity){
		saveEngine(activity, ENGINE_RATED, true);
	}
	
}
