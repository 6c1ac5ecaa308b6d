/*
 * Presents a pick-one dialog of drawing symbols and reports the choice as a Brush constant to an
 * OnSymbolChangeListener. The constructor builds the content view once and hands it to an
 * AlertDialog.Builder. In symbol mode that view is a horizontal strip of eight icon entries; in
 * shader mode it is a vertical list with an extra "none" entry first. Each entry is wired to one
 * of the click-listener fields, which calls symbolChanged or shaderChanged depending on isShader
 * and then dismisses the dialog. show() creates the AlertDialog on its first call and reshows the
 * same instance afterwards.
 */
package com.lanrorel.androidengine.draw;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lanrorel.androidengine.R;
import com.lanrorel.androidengine.view.IconView;
import com.lanrorel.androidengine.view.ViewFactory;

public class SymbolDialog {

	Context mContext;
	/**
	 * Every click listener calls this directly, so it must be non-null by the time a user taps an
	 * entry.
	 */
	OnSymbolChangeListener listener;
	
	/**
	 * Filled in by whichever layout branch the constructor takes; the shader-mode "none" entry is
	 * not kept in a field.
	 */
	IconView
		mHearts, 
		mButterfly,
		mClubs,
		mDiamonds,
		mFemale,
		mMale,
		mHexagon,
		mSpades;
	
	AlertDialog.Builder mBuilder;
	AlertDialog mAlert;
	/**
	 * isShader picks both the layout and which callback fires; mRecreate stays true until the
	 * first show() builds mAlert, and nothing in this class sets it back.
	 */
	boolean 
	isShader = false,
	mRecreate = true;
	
	/**
	 * The click-listener fields passed to ViewFactory are declared later in the file, but they are
	 * instance field initializers, which Java runs before this constructor body, so they are
	 * already non-null here.
	 */
	protected SymbolDialog(Context context, boolean shader, OnSymbolChangeListener listener){
		mContext = context;
		this.listener = listener;
		this.isShader = shader;
		mBuilder = new AlertDialog.Builder(context);
	// Symbol mode: eight entries in a horizontal scroll, labeled with the singular string
	// resources, with no "none" option.
	if(!isShader) {
		HorizontalScrollView scroll = new HorizontalScrollView(context);
		LinearLayout linear = new LinearLayout(context);
		linear.setOrientation(LinearLayout.HORIZONTAL);
		mHearts = ViewFactory.createIconMenuEntryBase(
				context,
				Brush.SYMBOL_HEART, 
				R.drawable.lanrorel_symbol_heart, 
				R.string.lanrorel_heart, 
				heartsSelected);
		mButterfly = ViewFactory.createIconMenuEntryBase(
				context,
				Brush.SYMBOL_BUTTERFLY, 
				R.drawable.lanrorel_symbol_butterfly, 
				R.string.lanrorel_butterfly, 
				butterflySelected);
		mClubs = ViewFactory.createIconMenuEntryBase(
				context,
				Brush.SYMBOL_CLUBS, 
				R.drawable.lanrorel_symbol_clubs, 
				R.string.lanrorel_club, 
				clubsSelected);
		mDiamonds = ViewFactory.createIconMenuEntryBase(
				context,
				Brush.SYMBOL_DIAMONDS, 
				R.drawable.lanrorel_symbol_diamonds, 
				R.string.lanrorel_diamond, 
				diamondsSelected);
		mFemale = ViewFactory.createIconMenuEntryBase(
				context,
				Brush.SYMBOL_FEMALE, 
				R.drawable.lanrorel_symbol_female, 
				R.string.lanrorel_female, 
				femaleSelected);
		mMale = ViewFactory.createIconMenuEntryBase(
				context,
				Brush.SYMBOL_MALE, 
				R.drawable.lanrorel_symbol_male, 
				R.string.lanrorel_male, 
				maleSelected);
		mHexagon = ViewFactory.createIconMenuEntryBase(
				context,
				Brush.SYMBOL_HEXAGON, 
				R.drawable.lanrorel_symbol_six_star, 
				R.string.lanrorel_hexagon, 
				hexagonSelected);
		mSpades = ViewFactory.createIconMenuEntryBase(
				context,
				Brush.SYMBOL_SPADES, 
				R.drawable.lanrorel_symbol_spades, 
				R.string.lanrorel_spade, 
				spadesSelected);
		linear.addView(mHearts);
		linear.addView(mButterfly);
		linear.addView(mClubs);
		linear.addView(mDiamonds);
		linear.addView(mFemale);
		linear.addView(mMale);
		linear.addView(mHexagon);
		linear.addView(mSpades);
		
		// The scroll view wraps the row so all eight entries stay reachable when they do not fit
		// the dialog width; the builder only holds the view until show() creates the dialog.
		scroll.addView(linear);
		
		mBuilder.setView(scroll);
	} else {
		// Shader mode: a vertical list whose first entry maps to Brush.NO_SHADER, followed by the
		// eight symbols with plural labels.
		ScrollView scroll = new ScrollView(context);
		LinearLayout linear = new LinearLayout(context);
		linear.setOrientation(LinearLayout.VERTICAL);
		// mContext was set from context on the first constructor line, so this entry uses the same
		// Context as the others.
		linear.addView( 
				ViewFactory.createIconMenuEntryBase(
				mContext,
				Brush.NO_SHADER, 
				R.drawable.lanrorel_symbol_none, 
				R.string.lanrorel_none, 
				noneSelected));
		
		mHearts = ViewFactory.createIconMenuEntryBase(
				context,
				Brush.SYMBOL_HEART, 
				R.drawable.lanrorel_symbol_heart, 
				R.string.lanrorel_hearts, 
				heartsSelected);
		mButterfly = ViewFactory.createIconMenuEntryBase(
				context,
				Brush.SYMBOL_BUTTERFLY, 
				R.drawable.lanrorel_symbol_butterfly, 
				R.string.lanrorel_butterflies, 
				butterflySelected);
		mClubs = ViewFactory.createIconMenuEntryBase(
				context,
				Brush.SYMBOL_CLUBS, 
				R.drawable.lanrorel_symbol_clubs, 
				R.string.lanrorel_clubs, 
				clubsSelected);
		mDiamonds = ViewFactory.createIconMenuEntryBase(
				context,
				Brush.SYMBOL_DIAMONDS, 
				R.drawable.lanrorel_symbol_diamonds, 
				R.string.lanrorel_diamonds, 
				diamondsSelected);
		mFemale = ViewFactory.createIconMenuEntryBase(
				context,
				Brush.SYMBOL_FEMALE, 
				R.drawable.lanrorel_symbol_female, 
				R.string.lanrorel_female, 
				femaleSelected);
		mMale = ViewFactory.createIconMenuEntryBase(
				context,
				Brush.SYMBOL_MALE, 
				R.drawable.lanrorel_symbol_male, 
				R.string.lanrorel_male, 
				maleSelected);
		mHexagon = ViewFactory.createIconMenuEntryBase(
				context,
				Brush.SYMBOL_HEXAGON, 
				R.drawable.lanrorel_symbol_six_star, 
				R.string.lanrorel_hexagons, 
				hexagonSelected);
		mSpades = ViewFactory.createIconMenuEntryBase(
				context,
				Brush.SYMBOL_SPADES, 
				R.drawable.lanrorel_symbol_spades, 
				R.string.lanrorel_spades, 
				spadesSelected);
				// In this branch diamonds and clubs come before hearts and butterfly, so the list
				// order differs from the symbol strip.
				linear.addView(mDiamonds);
				linear.addView(mClubs);
				linear.addView(mHearts);
				linear.addView(mButterfly);
				linear.addView(mFemale);
				linear.addView(mMale);
				linear.addView(mHexagon);
				linear.addView(mSpades);
		
		scroll.addView(linear);
		
		mBuilder.setView(scroll);
	}

	}
	
	/**
	 * Callbacks receive a Brush constant; for one tap only one of them fires, symbolChanged in
	 * symbol mode or shaderChanged in shader mode.
	 */
	public interface OnSymbolChangeListener {
		public void symbolChanged(int symbol);
		public void shaderChanged(int shader);
	}
	
	/**
	 * On the first call, Builder.show() both creates and displays the dialog, and the result is
	 * stored so the click listeners can dismiss it. Later calls reshow that same AlertDialog, so
	 * the content view built in the constructor is reused rather than rebuilt.
	 */
	public AlertDialog show() {
		if(mRecreate) {
			mAlert = mBuilder.show();
			mRecreate = false;
			return mAlert;
		}
		else {
			mAlert.show();
			return mAlert;
		}
	}
	
	
	/**
	 * Each listener below follows one pattern: forward its Brush constant through the callback
	 * matching isShader, then dismiss mAlert. That dismiss needs show() to have run before the
	 * tap, which holds because the entries are only visible inside the dialog it creates.
	 */
	public View.OnClickListener heartsSelected = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(isShader) {
				listener.shaderChanged(Brush.SYMBOL_HEART);
				mAlert.dismiss();
			} else {
				listener.symbolChanged(Brush.SYMBOL_HEART);
				mAlert.dismiss();
			}
		}
	};
	
	public View.OnClickListener butterflySelected = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(isShader) {
				listener.shaderChanged(Brush.SYMBOL_BUTTERFLY);
				mAlert.dismiss();
			} else {
				listener.symbolChanged(Brush.SYMBOL_BUTTERFLY);
				mAlert.dismiss();
			}
		}
	};
	
	public View.OnClickListener clubsSelected = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(isShader) {
				listener.shaderChanged(Brush.SYMBOL_CLUBS);
				mAlert.dismiss();
			} else {
				listener.symbolChanged(Brush.SYMBOL_CLUBS);
				mAlert.dismiss();
			}
		}
	};
	
	public View.OnClickListener diamondsSelected = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(isShader) {
				listener.shaderChanged(Brush.SYMBOL_DIAMONDS);
				mAlert.dismiss();
			} else {
				listener.symbolChanged(Brush.SYMBOL_DIAMONDS);
				mAlert.dismiss();
			}
		}
	};
	
	public View.OnClickListener femaleSelected = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(isShader) {
				listener.shaderChanged(Brush.SYMBOL_FEMALE);
				mAlert.dismiss();
			} else {
				listener.symbolChanged(Brush.SYMBOL_FEMALE);
				mAlert.dismiss();
			}
		}
	};
	
	public View.OnClickListener maleSelected = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(isShader) {
				listener.shaderChanged(Brush.SYMBOL_MALE);
				mAlert.dismiss();
			} else {
				listener.symbolChanged(Brush.SYMBOL_MALE);
				mAlert.dismiss();
			}
		}
	};
	
	public View.OnClickListener hexagonSelected = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(isShader) {
				listener.shaderChanged(Brush.SYMBOL_HEXAGON);
				mAlert.dismiss();
			} else {
				listener.symbolChanged(Brush.SYMBOL_HEXAGON);
				mAlert.dismiss();
			}
		}
	};
	
	public View.OnClickListener spadesSelected = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(isShader) {
				listener.shaderChanged(Brush.SYMBOL_SPADES);
				mAlert.dismiss();
			} else {
				listener.symbolChanged(Brush.SYMBOL_SPADES);
				mAlert.dismiss();
			}

		}
	};
	
	// -1 means no symbol / no shader
	public View.OnClickListener noneSelected = new View.OnClickListener() {
		// In shader mode this reports Brush.NO_SHADER through shaderChanged; the symbol layout
		// builds no entry that uses this listener.
		@Override
		public void onClick(View v) {
			if(isShader) {
				listener.shaderChanged(Brush.NO_SHADER);
				mAlert.dismiss();
			} else {
				listener.symbolChanged(Brush.NO_SHADER);
				mAlert.dismiss();
			}
		}
	};

	
}
