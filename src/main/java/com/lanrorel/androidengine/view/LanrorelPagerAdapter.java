/*
 * A pager adapter whose pages are layout resource ids, added in order. instantiateItem inflates
 * the layout at the given position, attaches the shared click and touch listeners, adds the view
 * to the pager and returns the view itself as the page key. isViewFromObject matches that key by
 * identity, and destroyItem removes it.
 */
package com.lanrorel.androidengine.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LanrorelPagerAdapter extends PagerAdapter {

	List<Integer>mResIds = new ArrayList<Integer>();
	/**
	 * addView keeps this equal to mResIds.size() and getCount reports it, so addViews(a, b) on an
	 * empty adapter gives two pages.
	 */
	int mChildren = 0;

	View.OnClickListener mOnClickListener;
	View.OnTouchListener mOnTouchListener;
	
	public void setOnClickListener(View.OnClickListener listener){
		mOnClickListener = listener;
	}
	
	public void setOnTouchListener(View.OnTouchListener listener){
		mOnTouchListener = listener;
	}
	
	public void addView(int view_res_id){
		mResIds.add(view_res_id);
		mChildren++;
	}
	
	public void addViews(int... view_res_ids){
		for(int i=0;i<view_res_ids.length;i++){
			addView(view_res_ids[i]);
		}
	}
	

	@Override
	public int getCount() {
		return mChildren;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		// Returning null means no adapter state is saved with the pager.
		return null;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public Object instantiateItem(View collection, int position) {

		View view = null;
		LayoutInflater inflater = (LayoutInflater) collection.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Integer res_id = mResIds.get(position);

		if(res_id != null){

			view = inflater.inflate(res_id, null);

			view.setOnClickListener(mOnClickListener);
			view.setOnTouchListener(mOnTouchListener);
			((ViewPager) collection).addView(view, 0);
		}
		return view;
	}

}
