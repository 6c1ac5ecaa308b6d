package com.lanrorel.androidengine.convertor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;

public class Convert {
	
	/**
	 * AsyncTask runs these callbacks in onPostExecute on the UI thread. Each background conversion
	 * calls only its matching method.
	 */
	public static interface OnConversionCompleteListener {
		public void OnByteArrayToBitmapComplete(Bitmap bitmap);
		public void OnBitmapToByteArrayComplete(byte[] data);
	}

	/**
	 * Converts a byte arrays to a bitmap in a background thread
	 * 
	 * @param data
	 *            The byte data to convert to a bitmap
	 * @param listener
	 *            The OnConversionCompleteListener
	 */
	public static void ByteArrayToBitmapBackground(byte[] data,
			OnConversionCompleteListener listener) {
		CByteToBitmapWorkerObject obj = new CByteToBitmapWorkerObject();
		obj.data = data;
		obj.l = listener;
		AsyncTask<CByteToBitmapWorkerObject, Integer, CByteToBitmapWorkerObject> mWorker = new AsyncTask<CByteToBitmapWorkerObject, Integer, CByteToBitmapWorkerObject>() {

			@Override
			protected CByteToBitmapWorkerObject doInBackground(
					CByteToBitmapWorkerObject... params) {
				// Runs off the UI thread. Bytes that do not decode give a null bitmap, and that
				// null is passed to the listener.
				params[0].bitmap = ByteArrayToBitmap(params[0].data);
				return params[0];
			}

			@Override
			protected void onPostExecute(CByteToBitmapWorkerObject result) {
				// The listener must be non-null, because it is dereferenced here on the UI thread.
				result.l.OnByteArrayToBitmapComplete(result.bitmap);
				super.onPostExecute(result);
			}
		};
		mWorker.execute(obj);
	}

	/**
	 * Converts a byte arrays to a bitmap
	 * 
	 * @param data
	 *            - the byte data to convert
	 */
	public static Bitmap ByteArrayToBitmap(byte[] data) {
		// A null array throws here. Bytes that are not a decodable image give null.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * Converts a Bitmap to a byte array
	 * 
	 * @param bitmap
	 *            - the bitmap to convert
	 */
	public static byte[] BitmapToByteArray(Bitmap bitmap) {
		ByteArrayOutputStream outstr = new ByteArrayOutputStream();
		// Always JPEG at quality 100, so alpha is dropped and a decode/encode round trip is lossy.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstr);
		return outstr.toByteArray();
	}

	/**
	 * Converts a bitmap to a byte array in the background
	 * 
	 * @param bitmap
	 *            - the bitmap to be converted
	 * @param listener
	 *            - the OnConversionCompleteListener
	 */
	public static void BitmapToByteArrayBackground(Bitmap bitmap,
			OnConversionCompleteListener listener) {
		CBitmapToByteWorkerObject obj = new CBitmapToByteWorkerObject();
		obj.bitmap = bitmap;
		obj.l = listener;
		AsyncTask<CBitmapToByteWorkerObject, Integer, CBitmapToByteWorkerObject> mWorker = new AsyncTask<CBitmapToByteWorkerObject, Integer, CBitmapToByteWorkerObject>() {

			@Override
			protected CBitmapToByteWorkerObject doInBackground(
					CBitmapToByteWorkerObject... params) {
				ByteArrayOutputStream outstr = new ByteArrayOutputStream();
				// Same JPEG/100 encoding as BitmapToByteArray; keep the two in step.
				params[0].bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
						outstr);
				params[0].data = outstr.toByteArray();
				return params[0];
			}

			@Override
			protected void onPostExecute(CBitmapToByteWorkerObject result) {
				result.l.OnBitmapToByteArrayComplete(result.data);
				super.onPostExecute(result);
			}

		};
		mWorker.execute(obj);
	}

}
