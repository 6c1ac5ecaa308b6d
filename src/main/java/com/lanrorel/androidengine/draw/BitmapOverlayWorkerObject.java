/*
 * Bundles two source bitmaps, bounds, dimensions, an action code, a result bitmap and a
 * DrawingHelper listener into one object.
 */
package com.lanrorel.androidengine.draw;

import android.graphics.Bitmap;

public class BitmapOverlayWorkerObject {
	public int left, top, right, bottom;
	public int height, width;
	public int action;
	public Bitmap b1, b2, result;
	public DrawingHelper.OnProccessingCompleteListener l;
}
