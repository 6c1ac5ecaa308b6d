// Stand-in for the AdMob SDK (no ad service here): only what the engine calls.
package com.google.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Banner view. There is no ad server here, so every request reports NO_FILL to the listener and
 * the banner stays empty.
 */
public class AdView extends RelativeLayout implements Ad {

	private AdListener mListener;

	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		if (mListener != null) {
			mListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
		}
	}
}
