/*
 * Wraps a smart-banner ad view that places itself in the given RelativeLayout under the engine's
 * ads view id and registers a listener whose callbacks all do nothing. No ad loads until requestAd
 * is called, and each call loads a new default request.
 */
package com.lanrorel.androidengine.ads;

import android.widget.RelativeLayout;

import com.lanrorel.androidengine.LanrorelEngine;
import com.lanrorel.androidengine.view.ViewFactory;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdMobManager extends AdView{
	
	String mAppId;
	LanrorelEngine mEngine;
	
	AdListener adListener = new AdListener(){
		
		public void onDismissScreen(Ad arg0) {
			
		}

		
		public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
			
		}

		
		public void onLeaveApplication(Ad arg0) {
			
		}

		
		public void onPresentScreen(Ad arg0) {
			
		}

		
		public void onReceiveAd(Ad arg0) {
			
		}
		
	};
	
	public AdMobManager(LanrorelEngine engine,String app_id,RelativeLayout parent) {
		// The view is built on the engine's activity, so the engine must already have one.
		super(engine.getActivity(), AdSize.SMART_BANNER, app_id);
		mAppId = app_id;
		mEngine = engine;
		
		setId(LanrorelEngine.ADS_VIEW);
	
		parent.addView(this,ViewFactory.createRWCWCParams());
		
		setAdListener(adListener);
	}
	
	
	public void requestAd(){
		AdRequest request = new AdRequest();
		
		loadAd(request);
	}

}
