/*
 * A RelativeLayout that adds itself to the given parent and shows a save icon in the bottom-right
 * corner, a share icon to its left and a small hidden progress spinner. Tapping either icon
 * replaces both icons with the spinner, then calls the matching listener if one is set. The icons
 * stay hidden until hideProgress, showSaveButton or showAll brings them back. The icons can be
 * changed at runtime or reset to the engine defaults, and showAll and hideAll record visibility in
 * isVisible.
 */
package com.lanrorel.androidengine.storage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanrorel.androidengine.R;

public class StoragePanel extends RelativeLayout {

	/**
	 * Changed only by showAll and hideAll; showProgress and hideProgress leave it as it is.
	 */
	public boolean isVisible = true;

	/**
	 * These hold the current drawables, and setShareIcon and setSaveIcon update them together with
	 * the image views.
	 */
	int shareImageResId = R.drawable.lanrorel_face;
	int saveImageResId = R.drawable.lanrorel_save;

	ProgressBar mProgress;
	/**
	 * These ids are assigned to the two icons, and the LEFT_OF and ALIGN_BOTTOM rules for the
	 * share icon and the progress bar refer to them.
	 */
	public static int saveImageId = 111128;
	public static int shareImageId = 111129;
	ImageView mSaveImageView;
	ImageView mShareImageView;

	public interface OnSaveClickListener {

		void OnSave();

	}

	public interface OnShareClickListener {

		void onShare();

	}

	OnSaveClickListener listener_save;
	OnShareClickListener listener_share;
	public void setOnSaveClickListener(OnSaveClickListener l){
		listener_save = l;
	}
	public void setOnShareClickListener(OnShareClickListener l){
		listener_share = l;
	}

	public OnClickListener mSaveButtonClick = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// The icons are hidden before the listener is called, so a second tap cannot reach
			// them until they are shown again.
			StoragePanel.this.showProgress();
			if(listener_save != null) listener_save.OnSave();
		}
	};

	public OnClickListener mShareButtonClick = new OnClickListener() {

		@Override
		public void onClick(View v) {

			StoragePanel.this.showProgress();
			if(listener_share != null) listener_share.onShare();
		}
	};


	/**
	 * parent must not be null. The panel attaches itself before it builds its children, so the
	 * caller does not add it.
	 */
	public StoragePanel(Context context, RelativeLayout parent) {
		super(context);

		parent.addView(this);

		mSaveImageView = new ImageView(context);
		mSaveImageView.setImageResource(saveImageResId);
		mSaveImageView.setOnClickListener(mSaveButtonClick);
		mSaveImageView.setId(saveImageId);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		addView(mSaveImageView, params);

		mShareImageView = new ImageView(context);
		mShareImageView.setImageResource(shareImageResId);
		mShareImageView.setId(shareImageId);
		mShareImageView.setOnClickListener(mShareButtonClick);

		params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.LEFT_OF, saveImageId);
		params.addRule(RelativeLayout.ALIGN_BOTTOM, saveImageId);

		addView(mShareImageView, params);

		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mProgress.setVisibility(View.GONE);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.LEFT_OF, shareImageId);
		addView(mProgress, lp);
	}


	public void showProgress(){
		mProgress.setVisibility(View.VISIBLE);
		hideSaveButton();
	}

	public void hideProgress(){
		mProgress.setVisibility(View.GONE);
		showSaveButton();
	}

	public void showSaveButton(){

		mSaveImageView.setVisibility(View.VISIBLE);
		mShareImageView.setVisibility(View.VISIBLE);
	}

	public void hideSaveButton(){

		mSaveImageView.setVisibility(View.GONE);
		mShareImageView.setVisibility(View.GONE);
	}

	public void setShareIcon(int drawable_res_id){

		shareImageResId = drawable_res_id;
		mShareImageView.setImageResource(drawable_res_id);
	}

	public void setSaveIcon(int drawable_res_id){

		saveImageResId = drawable_res_id;
		mSaveImageView.setImageResource(drawable_res_id);
	}

	public void resetIcons(){
		setShareIcon(R.drawable.lanrorel_face);
		setSaveIcon(R.drawable.lanrorel_save);
	}

	public void showAll(){
		mSaveImageView.setVisibility(VISIBLE);
		mShareImageView.setVisibility(VISIBLE);
		isVisible = true;
	}

	/**
	 * Unlike hideSaveButton, this also hides the spinner, and showAll does not bring the spinner
	 * back.
	 */
	public void hideAll(){
		mSaveImageView.setVisibility(GONE);
		mShareImageView.setVisibility(GONE);
		mProgress.setVisibility(GONE);
		isVisible = false;
	}
}
