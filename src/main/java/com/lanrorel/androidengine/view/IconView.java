/*
 * A RelativeLayout entry made of an icon with a text label below it, left-aligned to the icon.
 * Both are built through ViewFactory, and one click listener can serve both.
 */
package com.lanrorel.androidengine.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class IconView extends RelativeLayout {
	private ImageView mIcon;
	private TextView mText;
	
	/**
	 * The label's BELOW rule names the icon by this id, so the icon must carry it before the label
	 * is placed.
	 */
	private int icon_id =1033;
	private int text_id =1233;
	
	
	protected View.OnClickListener mOnClickListener;
	
	public IconView(Context context) {
		super(context);
		
		createChildren(context);
		
	}
	
	private void createChildren(Context context){
		
		mIcon = ViewFactory.createImageView(context, icon_id, ViewFactory.NO_RESOURCE);
		mText = ViewFactory.createTextView(context, text_id, ViewFactory.NO_RESOURCE);
		
		ViewFactory.addToRelativeLayoutWCWC(this, mIcon);
		ViewFactory.alignInRelativeLayoutBelowLeftWrap(this, mText, mIcon);
	}

	public ImageView getImageView() {
		return mIcon;
	}

	public TextView getTextView() {
		return mText;
	}

	/**
	 * Only the field changes. The child already in the layout stays, and later calls such as
	 * setImageResource act on the new view.
	 */
	public void setImageView(ImageView mIcon) {
		this.mIcon = mIcon;
	}

	public void setTextView(TextView mText) {
		this.mText = mText;
	}
	
	public void setOnMenuClickListener(View.OnClickListener l){
		mIcon.setOnClickListener(l);
		mText.setOnClickListener(l);
	}

	public void setImageResource(int resId){
		mIcon.setImageResource(resId);
	}
	
}
