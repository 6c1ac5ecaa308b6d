/*
 * Carries byte data and a listener into Convert's background task, which decodes it into bitmap.
 */
package com.lanrorel.androidengine.convertor;

import android.graphics.Bitmap;

public class CByteToBitmapWorkerObject {
	public Convert.OnConversionCompleteListener l;
	public byte[] data;
	public Bitmap bitmap;
}
