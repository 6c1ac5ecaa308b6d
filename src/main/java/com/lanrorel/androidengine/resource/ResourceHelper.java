/*
 * Static shortcut that resolves a string resource ID through an Activity's Resources.
 */
package com.lanrorel.androidengine.resource;

import android.app.Activity;

public class ResourceHelper {
	
	public static String getString (Activity activity, int resId) {
		return activity.getResources().getString(resId);
	}

}
