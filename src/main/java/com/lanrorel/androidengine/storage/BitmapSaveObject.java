/*
 * Mutable holder that carries one bitmap, a directory on external storage, a file-name prefix and
 * a completion listener together. A background save in StorageHelper receives all of them as a
 * single task parameter.
 */
package com.lanrorel.androidengine.storage;

import android.graphics.Bitmap;

public class BitmapSaveObject {

	private Bitmap mBitmap;
	private String mDir;
	private String mFilename;
	private StorageHelper.OnFileSavedListener mListener;

	public Bitmap getBitmap(){
		return mBitmap;
	}

	public void setBitmap(Bitmap bitmap){
		mBitmap = bitmap;
	}

	public String getDirectory(){
		return mDir;
	}

	public void setDirectory(String directory){
		mDir = directory;
	}

	public String getFilename(){
		return mFilename;
	}

	public void setFilename(String filename){
		mFilename = filename;
	}

	public StorageHelper.OnFileSavedListener getOnFileSavedListener() {
		return mListener;
	}

	public void setOnFileSavedListener(StorageHelper.OnFileSavedListener listener) {
		mListener = listener;
	}

}
