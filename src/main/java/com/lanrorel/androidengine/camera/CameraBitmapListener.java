/*
 * Callback that CameraPanel notifies with each decoded picture bitmap.
 */
package com.lanrorel.androidengine.camera;

import android.graphics.Bitmap;

public interface CameraBitmapListener{
	
		public void cameraBitmapReady(Bitmap b);
	}
