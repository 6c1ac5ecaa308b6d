/*
 * Callback through which CameraManager passes a reopened camera to its preview surface.
 */
package com.lanrorel.androidengine.camera;

public interface OnPreviewRecreateListener {
	
	public void surfaceChanged();
	
}
