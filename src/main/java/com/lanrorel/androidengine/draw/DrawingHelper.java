package com.lanrorel.androidengine.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;

/**
 * Merges a drawing with the camera photo behind it, in the background.
 */
public class DrawingHelper {

	/**
	 * Called on the UI thread with the merged bitmap in result.result.
	 */
	public interface OnProccessingCompleteListener {
		void OnBitmapCreated(BitmapOverlayWorkerObject result);
	}

	/**
	 * Makes a width x height bitmap of what the user saw: the background scaled into left, top,
	 * right, bottom (where the preview stands) and the drawing over the whole.
	 */
	public static void overlayBitmapOnCameraBackground(Bitmap background, Bitmap drawing, int width, int height,
			int left, int top, int right, int bottom, OnProccessingCompleteListener l) {
		BitmapOverlayWorkerObject obj = new BitmapOverlayWorkerObject();
		obj.b1 = background;
		obj.b2 = drawing;
		obj.width = width;
		obj.height = height;
		obj.left = left;
		obj.top = top;
		obj.right = right;
		obj.bottom = bottom;
		obj.l = l;
		AsyncTask<BitmapOverlayWorkerObject, Integer, BitmapOverlayWorkerObject> mWorker = new AsyncTask<BitmapOverlayWorkerObject, Integer, BitmapOverlayWorkerObject>() {

			@Override
			protected BitmapOverlayWorkerObject doInBackground(BitmapOverlayWorkerObject... params) {
				BitmapOverlayWorkerObject o = params[0];
				o.result = Bitmap.createBitmap(o.width, o.height, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(o.result);
				canvas.drawBitmap(o.b1, null, new Rect(o.left, o.top, o.right, o.bottom), null);
				canvas.drawBitmap(o.b2, null, new Rect(0, 0, o.width, o.height), null);
				return o;
			}

			@Override
			protected void onPostExecute(BitmapOverlayWorkerObject result) {
				result.l.OnBitmapCreated(result);
				super.onPostExecute(result);
			}
		};
		mWorker.execute(obj);
	}
}
