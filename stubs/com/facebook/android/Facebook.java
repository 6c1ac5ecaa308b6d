// Stand-in for the Facebook SDK (no sign-in or photo service here): only what the engine calls.
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the app id and the session: an access token and its expiry in milliseconds (0 for none).
 * The login dialog grants at once, and the posts that AsyncFacebookRunner makes are kept in posts.
 */
public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);
		void onFacebookError(FacebookError e);
		void onError(DialogError e);
		void onCancel();
	}

	/** Each post as its "path", "method" and "params" (a Bundle). */
	public final List<Bundle> posts = new CopyOnWriteArrayList<Bundle>();

	private final String mAppId;
	private String mAccessToken;
	private long mAccessExpires;

	public Facebook(String appId) {
		mAppId = appId;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}

	public boolean isSessionValid() {
		return mAccessToken != null
				&& (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	/** Stands for the login dialog: grants a new token for an hour, then reports it. */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		mAccessToken = mAppId + "-" + UUID.randomUUID();
		mAccessExpires = System.currentTimeMillis() + 3600 * 1000L;
		Bundle values = new Bundle();
		values.putString("access_token", mAccessToken);
		values.putString("expires_in", "3600");
		listener.onComplete(values);
	}

	/** No login activity was started, so there is no result to take. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}
}
