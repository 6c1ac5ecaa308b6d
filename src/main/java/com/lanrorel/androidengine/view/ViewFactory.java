/*
 * Static helpers that build views and place them in RelativeLayouts and FrameLayouts.
 * createTextView and createImageView make views with a given id and an optional resource. The
 * params methods return wrap or match LayoutParams, and the add and align methods attach a view
 * with rules based on an anchor's id or the parent's edges. The icon menu builders pair
 * createIconMenuEntryBase with one placement helper, and createViewPager makes a pager with a new
 * adapter that fills its parent.
 */
package com.lanrorel.androidengine.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrorel.androidengine.LanrorelEngine;

public class ViewFactory {
	
	public static int NO_RESOURCE = -1;	// useful for avoiding setImageResId / setTextResId
	
	/**
	 * text_id becomes the view's id so RelativeLayout rules elsewhere can refer to it. With
	 * NO_RESOURCE the text stays unset until a later setText.
	 */
	public static TextView createTextView(Context context, int text_id, int text_res_id){
		
		TextView view = new TextView(context);
		view.setId(text_id);
		
		// useful to await setting the text later on.
		if(text_res_id!=NO_RESOURCE){
			view.setText(text_res_id);
		}
		
		return view;
	}

	/**
	 * Same pattern as createTextView: the id is always set, and the drawable only when
	 * image_res_id is not NO_RESOURCE.
	 */
	public static ImageView createImageView(Context context, int image_id, int image_res_id){
		
		ImageView image = new ImageView(context);
		image.setId(image_id);
		
		// useful to await setting the drawable later on.
		if(image_res_id!=NO_RESOURCE){
			image.setImageResource(image_res_id);
		}
		
		return image;
	}
	
	/**
	 * Create WRAP_CONTENT X WRAP_CONTENT LayoutParams
	 * for RelativeLayout
	 */
	public static RelativeLayout.LayoutParams createRWCWCParams(){
		return new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Create MATCH_PARENT X WRAP_CONTENT LayoutParams
	 * for RelativeLayout
	 */
	public static RelativeLayout.LayoutParams createRMPWCParams(){
		return new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Create MATCH_PARENT X WRAP_CONTENT LayoutParams
	 * for LinearLayout
	 */
	public static LinearLayout.LayoutParams createLMPWCParams(){
		return new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Create MATCH_PARENT X MATCH_PARENT LayoutParams
	 * for RelativeLayout
	 */
	public static RelativeLayout.LayoutParams createRMPMPParams(){
		return new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 
				LayoutParams.MATCH_PARENT);
	}
	
	/**
	 * Create MATCH_PARENT X MATCH_PARENT LayoutParams
	 * for FrameLayout
	 */
	public static FrameLayout.LayoutParams createFMPMPParams(){
		return new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 
				LayoutParams.MATCH_PARENT);
	}
	
	// relative layout view alignment, wrap content
	
	// add
	public static void addToRelativeLayoutWCWC(RelativeLayout parent, View view){
		// Each call builds new LayoutParams because the object passed to addView belongs to that
		// child, and a shared one would carry rules across views.
		RelativeLayout.LayoutParams layout = createRWCWCParams();
		parent.addView(view, layout);
	}
	
	public static void addToRelativeLayoutMPWC(RelativeLayout parent, View view){
		RelativeLayout.LayoutParams layout = createRMPWCParams();
		parent.addView(view, layout);
	}
	
	/**
	 * Adds with no LayoutParams, so the parent supplies its default ones.
	 */
	public static void addToRelativeLayout(RelativeLayout parent, View view){
		parent.addView(view);
	}
	
	// below
	public static void alignInRelativeLayoutBelowWrap(RelativeLayout parent, View view, View anchor){
		RelativeLayout.LayoutParams layout = createRWCWCParams();		
		int anchorId = anchor.getId();	
		layout.addRule(RelativeLayout.BELOW, anchorId);
		parent.addView(view, layout);
	}
	
	/**
	 * Places the view below the anchor with their left edges lined up. IconView places its label
	 * this way, and so does createIconMenuEntry for each entry, so entries stack in a column.
	 */
	public static void alignInRelativeLayoutBelowLeftWrap(RelativeLayout parent, View view, View anchor){
		RelativeLayout.LayoutParams layout = createRWCWCParams();		
		int anchorId = anchor.getId();	
		layout.addRule(RelativeLayout.BELOW, anchorId);
		layout.addRule(RelativeLayout.ALIGN_LEFT, anchorId);
		parent.addView(view, layout);
	}
	
	/**
	 * Same rules as alignInRelativeLayoutBelowLeftWrap, but with MATCH_PARENT width.
	 */
	public static void alignInRelativeLayoutBelowLeftMPWC(RelativeLayout parent, View view, View anchor){
		RelativeLayout.LayoutParams layout = createRMPWCParams();		
		int anchorId = anchor.getId();	
		layout.addRule(RelativeLayout.BELOW, anchorId);
		layout.addRule(RelativeLayout.ALIGN_LEFT, anchorId);
		parent.addView(view, layout);
	}
	
	// leftOf
	public static void alignInRelativeLayoutLeftOfWrap(RelativeLayout parent, View view, View anchor){
		// Besides LEFT_OF the anchor, it is placed below the view with id LanrorelEngine.ADS_VIEW
		// in the same parent. The parent-left and parent-right variants add the same rule.
		RelativeLayout.LayoutParams layout = createRWCWCParams();		
		int anchorId = anchor.getId();	
		layout.addRule(RelativeLayout.LEFT_OF, anchorId);
		layout.addRule(RelativeLayout.BELOW, LanrorelEngine.ADS_VIEW);
		parent.addView(view, layout);
	}
	
	// rightOf
	public static void alignInRelativeLayoutRightOfWrap(RelativeLayout parent, View view, View anchor){
		// Unlike the left-of and parent-edge helpers, this adds no rule for
		// LanrorelEngine.ADS_VIEW.
		RelativeLayout.LayoutParams layout = createRWCWCParams();		
		int anchorId = anchor.getId();	
		layout.addRule(RelativeLayout.RIGHT_OF, anchorId);
		parent.addView(view, layout);
	}
	
	// aligned with parents' left
	public static void alignInRelativeLayoutParentLeftWrap(RelativeLayout parent, View view){
		RelativeLayout.LayoutParams layout = createRWCWCParams();		
		layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layout.addRule(RelativeLayout.BELOW, LanrorelEngine.ADS_VIEW);
		parent.addView(view, layout);
	}
	
	// aligned with parents' right
	public static void alignInRelativeLayoutParentRightWrap(RelativeLayout parent, View view){
		RelativeLayout.LayoutParams layout = createRWCWCParams();		
		layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout.addRule(RelativeLayout.BELOW, LanrorelEngine.ADS_VIEW);
		parent.addView(view, layout);
	}
	
	// create icon menu entries
	public static IconView createIconMenuEntry(
			Context context,
			RelativeLayout parent, 
			int entry_id, 
			int image_res_id, 
			int text_res_id, 
			View above,
			View.OnClickListener listener){

		// The entry already carries entry_id from the base method, so later entries can use it as
		// their above or left anchor.
		IconView entry = createIconMenuEntryBase(context, entry_id, image_res_id, text_res_id, listener);
		alignInRelativeLayoutBelowLeftWrap(parent, entry, above);
		return entry;
	}
	
	public static IconView createIconMenuEntryRight(
			Context context,
			RelativeLayout parent, 
			int entry_id, 
			int image_res_id, 
			int text_res_id, 
			View left,
			View.OnClickListener listener){

		IconView entry = createIconMenuEntryBase(context, entry_id, image_res_id, text_res_id, listener);
		alignInRelativeLayoutRightOfWrap(parent, entry, left);
		return entry;
	}
	
	// base method
	public static IconView createIconMenuEntryBase(
			Context context,
			int entry_id, 
			int image_res_id, 
			int text_res_id, 
			View.OnClickListener listener){

		// image_res_id and text_res_id are used without a NO_RESOURCE check, so both must be real
		// resources; setText with an unknown id throws Resources.NotFoundException.
		IconView entry = new IconView(context);
		entry.getImageView().setImageResource(image_res_id);
		entry.getTextView().setText(text_res_id);
		// One listener is shared by the icon and the label, so a tap on either triggers it.
		entry.setOnMenuClickListener(listener);
		entry.getImageView().setBackgroundColor(Color.TRANSPARENT);
		entry.getTextView().setBackgroundColor(Color.TRANSPARENT);
		entry.setId(entry_id);
		
		return entry;	
	}
	
	// create icon menu entries with parent anchor
	public static IconView createIconMenuEntryRootLeft(
			Context context,
			RelativeLayout parent, 
			int entry_id, 
			int image_res_id, 
			int text_res_id, 
			View.OnClickListener listener){

		// Needs no anchor view, so this entry can be the first one that later entries name as
		// their anchor.
		IconView entry = createIconMenuEntryBase(context, entry_id, image_res_id, text_res_id, listener);
		alignInRelativeLayoutParentLeftWrap(parent, entry);
		return entry;
	}
	
	public static IconView createIconMenuEntryRootRight(
			Context context,
			RelativeLayout parent, 
			int entry_id, 
			int image_res_id, 
			int text_res_id, 
			View.OnClickListener listener){

		IconView entry = createIconMenuEntryBase(context, entry_id, image_res_id, text_res_id, listener);
		alignInRelativeLayoutParentRightWrap(parent, entry);
		return entry;
	}
	
	
	public static IconView createIconMenuEntryRootLeftOf(
			Context context,
			RelativeLayout parent, 
			View anchor,
			int entry_id, 
			int image_res_id, 
			int text_res_id, 
			View.OnClickListener listener){

		// Here the anchor comes before entry_id, unlike the order in createIconMenuEntry and
		// createIconMenuEntryRight.
		IconView entry = createIconMenuEntryBase(context, entry_id, image_res_id, text_res_id, listener);
		alignInRelativeLayoutLeftOfWrap(parent, entry, anchor);
		return entry;
	}
	
	// view pager
	public static LanrorelViewPager createViewPager(
			Context context,
			RelativeLayout parent){
		
		// The adapter is registered with setAdapter, so getAdapterLanrorel returns null here. Use
		// getAdapter and cast. The pager fills the parent.
		LanrorelViewPager pager = new LanrorelViewPager(context);
		LanrorelPagerAdapter adapter = new LanrorelPagerAdapter();
		pager.setAdapter(adapter);
		parent.addView(pager, createRMPMPParams());
		return pager;
	}
	
	public static LanrorelViewPager createViewPager(
			Context context,
			FrameLayout parent){
		
		// Same as the RelativeLayout overload except that the pager fills a FrameLayout;
		// getAdapterLanrorel also returns null here.
		LanrorelViewPager pager = new LanrorelViewPager(context);
		LanrorelPagerAdapter adapter = new LanrorelPagerAdapter();
		pager.setAdapter(adapter);
		parent.addView(pager, createFMPMPParams());
		return pager;
	}
}
