/*
 * Looks up the engine's user-facing share and save messages from string resources, one getter per
 * message, through the LanrorelEngine's Resources.
 */
package com.lanrorel.androidengine.resource;

import com.lanrorel.androidengine.LanrorelEngine;
import com.lanrorel.androidengine.R;

public class EngineResources {
	
	LanrorelEngine mEngine;
	
	public EngineResources (LanrorelEngine engine) {
		this.mEngine = engine;
	}

	/**
	 * Resolves on every call, so the text follows the engine's current resource configuration.
	 */
	private String getString (int resId) {
		return mEngine.getResources().getString(resId);
	}
	
	public String getSharedFacebook () {
		return getString(R.string.lanrorel_shared_on_facebook);
	}
	
	public String getSavedOnSdCard () {
		return getString(R.string.lanrorel_saved_on_sdcard);
	}
	
	public String getErrorSharing() {
		return getString(R.string.lanrorel_error_share);
	}
	
	public String getErrorSaving() {
		return getString(R.string.lanrorel_error_save);
	}
}
