package com.lanrorel.androidengine.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LanrorelViewPager extends ViewPager {

	public LanrorelViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	

	public LanrorelViewPager(Context context) {
		super(context);
	}



	// adapter accessor.
	LanrorelPagerAdapter mAdapter;
	/**
	 * Returns only an adapter set through setAdapterLanrorel. ViewFactory.createViewPager uses
	 * plain setAdapter, so this stays null for those pagers.
	 */
	public PagerAdapter getAdapterLanrorel() {
		return mAdapter;
	}

	public void setAdapterLanrorel(LanrorelPagerAdapter adapter) {
		mAdapter = adapter;
		setAdapter(adapter);
	}
	
	
	
}
