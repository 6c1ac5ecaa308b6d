/*
 * Carries a bitmap and listener into Convert's background task, which fills data with JPEG bytes
 * at quality 100.
 */
package com.lanrorel.androidengine.convertor;

import android.graphics.Bitmap;

public class CBitmapToByteWorkerObject {
	public Convert.OnConversionCompleteListener l;
	public byte[] data;
	public Bitmap bitmap;
}
