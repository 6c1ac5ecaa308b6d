// Stand-in for the Facebook SDK (no sign-in or photo service here): only what the engine calls.
package com.facebook.android;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Makes graph requests on its own thread. Without a valid session a request fails with a
 * FacebookError; otherwise it is kept in Facebook.posts and answered with the new post's id.
 */
public class AsyncFacebookRunner {

	public interface RequestListener {
		void onComplete(String response, Object state);
		void onIOException(IOException e, Object state);
		void onFileNotFoundException(FileNotFoundException e, Object state);
		void onMalformedURLException(MalformedURLException e, Object state);
		void onFacebookError(FacebookError e, Object state);
	}

	private final Facebook mFacebook;

	public AsyncFacebookRunner(Facebook facebook) {
		mFacebook = facebook;
	}

	public void request(final String graphPath, final Bundle parameters, final String httpMethod,
			final RequestListener listener, final Object state) {
		new Thread() {
			@Override
			public void run() {
				if (!mFacebook.isSessionValid()) {
					listener.onFacebookError(new FacebookError("no valid session"), state);
					return;
				}
				Bundle post = new Bundle();
				post.putString("path", graphPath);
				post.putString("method", httpMethod);
				post.putBundle("params", parameters);
				mFacebook.posts.add(post);
				listener.onComplete("{\"id\":\"" + mFacebook.posts.size() + "\"}", state);
			}
		}.start();
	}
}
