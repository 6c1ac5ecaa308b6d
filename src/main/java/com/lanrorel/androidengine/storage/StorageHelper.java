package com.lanrorel.androidengine.storage;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageHelper {

	public interface OnFileSavedListener {
		
		void OnFileSaved();
		
	}
	
	
	/**
	 * Writes on the calling thread at JPEG quality 95. The name is prefix + current millis +
	 * ".jpg": prefix "shot" at time 1234 gives "shot1234.jpg".
	 */
	public static void saveBitmapAsJPG(Bitmap bitmap, String dir, String file_prefix){

		File path = new File(Environment.getExternalStorageDirectory()+"/"+dir+"/");
		// The result of mkdirs is ignored. A directory that cannot be made shows up as
		// FileNotFoundException below, which is only printed, and then no file exists.
		path.mkdirs();

		String filename = file_prefix+System.currentTimeMillis()+".jpg";

		File file = new File(path, filename);

		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
			out.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves the given bitmap as a jpg to the given directory on external storage,
	 * running in the background in an AsyncTask. OnFileSavedListener
	 * gets invoked when saving is done.
	 * 
	 * @param bitmap The Bitmap to save.
	 * @param dir A directory on external storage.
	 * @param file_prefix A file prefix. The saving time is appended to it to form the file name.
	 * @param listener Callback, invoked after saving.
	 */
	public static void saveBitmapAsJPGBackground(Bitmap bitmap, String dir, String file_prefix, OnFileSavedListener listener){

		BitmapSaveObject mObj = new BitmapSaveObject();
		mObj.setBitmap(bitmap);
		mObj.setDirectory(dir);
		mObj.setFilename(file_prefix);
		mObj.setOnFileSavedListener(listener);

		// autonomous AsyncTask
		AsyncTask<BitmapSaveObject,Integer,BitmapSaveObject> backgroundSave = new AsyncTask<BitmapSaveObject, Integer, BitmapSaveObject>(){


			@Override
			protected BitmapSaveObject doInBackground(BitmapSaveObject... params) {
				// Runs off the UI thread. Only params[0] is used. Naming matches saveBitmapAsJPG,
				// but quality is 100 here.
				File path = new File(Environment.getExternalStorageDirectory()+"/"+params[0].getDirectory()+"/");
				path.mkdirs();
				String filename = params[0].getFilename()+System.currentTimeMillis()+".jpg";

				File file = new File(path, filename);

				try {
					FileOutputStream out = new FileOutputStream(file);
					params[0].getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				return params[0];
			}

			// Runs on the UI thread. It is reached even when the write failed, because that error
			// is only printed.
			@Override
			protected void onPostExecute(BitmapSaveObject result) {
				// notify the completion of save operation.
				result.getOnFileSavedListener().OnFileSaved();
				super.onPostExecute(result);
			}
		};

		// execute the AsyncTask
		backgroundSave.execute(mObj);
	}
}
