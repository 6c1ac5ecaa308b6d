package com.lanrorel.androidengine.social;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.lanrorel.androidengine.storage.PrefsHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Uploads mPicture to the user's photos, logging in first when no stored session is valid. Set
 * mPicture and the listener before share(), because the callbacks call the listener without a null
 * check.
 */
public class FacebookManager {

	public Facebook facebook;
	private AsyncFacebookRunner mAsyncRunner;
	public byte[] mPicture;
	public boolean facebookAuth = false;
	public OnFacebookSharedListener listener;
	private Activity mActivity;

	public String
	mName = "Lanrorel Android Engine",				// the title of the post
	mLink = "http://studio.example",				// the link that appears bellow the picture
	mCaption = "info@studio.example",				// a subtitle
	mDescription = "Authors :  Jane Doe , John Roe"; 				//	 the description

	public FacebookManager(String app_id, Activity activity) {
		facebook = new Facebook(app_id);
		mActivity = activity;		
	}


	// starts the authorization call to facebook if needed and then sends the picture
	public void share() {
		// Without a valid session the upload waits for the login dialog. Its onComplete saves the
		// session and sends the same request as the else branch, so keep both in step.
		if (!PrefsHelper.isFacebookSessionValid(mActivity, facebook)) {
			facebookAuth = true;
			facebook.authorize(mActivity, new String[] {"email", "publish_stream", "user_photos", "friends_photos"},loginDialogListener);
		}
		else{
			mAsyncRunner = new AsyncFacebookRunner(facebook);
			mAsyncRunner.request("me/photos", getPictureParams(), "POST", new FacebookUploadListener(), null);
		}
	}

	public void setListener(OnFacebookSharedListener l) {
		listener = l;
	}

	// facebook authorize call that waits for the user's credentials; if they are ok it saves the session and sends the picture.
	Facebook.DialogListener loginDialogListener  = new Facebook.DialogListener() {
		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Bundle values) {

			PrefsHelper.saveFacebookSession(mActivity, facebook.getAccessToken(), facebook.getAccessExpires());
			mAsyncRunner = new AsyncFacebookRunner(facebook);
			mAsyncRunner.request("me/photos", getPictureParams(), "POST", new FacebookUploadListener(), null);
		}

		@Override
		public void onError(DialogError e) {
			listener.errorSharing();
		}

		@Override
		public void onFacebookError(FacebookError e) {
			listener.errorSharing();
		}
	};


	// ----- Sending ---------

	// returns the bundle of params to be send for the picture
	public Bundle getPictureParams() {
		Bundle params = new Bundle();
		params.putByteArray("picture", mPicture);
		params.putString("caption", mCaption);
		params.putString("description", mDescription);
		params.putString("name", mName);
		params.putString("link", mLink);
		return params;
	}
	
	// returns the bundle of params for a feed post that links to the given image
		public Bundle getFeedParams(String image_link) {
			Bundle params = new Bundle();
			params.putString("picture", image_link);
			params.putString("caption", mCaption);
			params.putString("description", mDescription);
			params.putString("name", mName);
			params.putString("link", mLink);
			return params;
		}

	// listener that listens to the upload and notifies the shared listener on the UI thread
	public class FacebookUploadListener extends FacebookBaseRequestListener {
		@Override
		public void onComplete(final String response, final Object state) {


			// The runner reports from a background thread, so the listener is run on the UI thread
			// where it may touch views.
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					listener.shared();
				}
			});
		}

		@Override
		public void onFacebookError(FacebookError e, final Object state) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listener.errorSharing();
				}
			});
			// Notify first, then let the base class do its own handling of the failure.
			super.onFacebookError(e, state);
		}

		@Override
		public void onFileNotFoundException(FileNotFoundException e, final Object state) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listener.errorSharing();
				}
			});
			super.onFileNotFoundException(e, state);
		}

		@Override
		public void onIOException(IOException e, final Object state) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listener.errorSharing();
				}
			});
			super.onIOException(e, state);
		}

		@Override
		public void onMalformedURLException(MalformedURLException e, final Object state) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listener.errorSharing();
				}
			});
			super.onMalformedURLException(e, state);
		}
	}
	
	public class FacebookFeedUploadListener extends FacebookBaseRequestListener {
		@Override
		public void onComplete(final String response, final Object state) {


			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
				}
			});
		}
	}

	public interface OnFacebookSharedListener {
		public void shared();
		public void errorSharing();
	}
}
