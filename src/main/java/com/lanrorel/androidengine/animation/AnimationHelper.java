/*
 * Starts one of four view animations: two slides from the platform and two fades from the app's
 * own resources. Each helper loads the animation, starts it on the view at once, and returns the
 * same Animation object, on which callers can set a listener or check its state.
 */
package com.lanrorel.androidengine.animation;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lanrorel.androidengine.R;

public class AnimationHelper {
	
	public static Animation runSlideInLeft(Activity activity,View v){
		Animation a = AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left);
		v.startAnimation(a);
		return a;
	}
	
	public static Animation runSlideOutRight(Activity activity,View v){
		Animation a = AnimationUtils.loadAnimation(activity, android.R.anim.slide_out_right);
		v.startAnimation(a);
		return a;
	}
	
	public static Animation runAlphaFadeIn(Activity activity,View v){
		Animation a = AnimationUtils.loadAnimation(activity, R.anim.alpha);
		v.startAnimation(a);
		return a;
	}
	
	public static Animation runAlphaFadeOut(Activity activity,View v){
		Animation a = AnimationUtils.loadAnimation(activity, R.anim.alphaout);
		v.startAnimation(a);
		return a;
	}

}
