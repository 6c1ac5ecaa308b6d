package com.lanrorel.androidengine.social;

import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Base of the upload listeners. Subclasses handle onComplete; each failure is logged here, after
 * the subclass has told its own listener.
 */
public abstract class FacebookBaseRequestListener implements AsyncFacebookRunner.RequestListener {

	private static final String TAG = "FacebookRequest";

	@Override
	public void onFacebookError(FacebookError e, final Object state) {
		Log.e(TAG, "Facebook error: " + e.getMessage(), e);
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException e, final Object state) {
		Log.e(TAG, "Resource not found: " + e.getMessage(), e);
	}

	@Override
	public void onIOException(IOException e, final Object state) {
		Log.e(TAG, "Network error: " + e.getMessage(), e);
	}

	@Override
	public void onMalformedURLException(MalformedURLException e, final Object state) {
		Log.e(TAG, "Invalid URL: " + e.getMessage(), e);
	}
}
