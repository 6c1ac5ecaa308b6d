/*
 * An ImageView whose bitmap can be drawn on through getCanvas. Each time the view gets a positive
 * size, it creates a new transparent ARGB_8888 bitmap of that size with a canvas over it and
 * displays it. isReady becomes true at the first such size. Before that, getCanvas returns null
 * unless setBitmap was called.
 */
package com.lanrorel.androidengine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DrawImageView extends ImageView {


    public DrawImageView(Context context) {
        super(context);
    }
    
    public DrawImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

	private Bitmap mBitmap;
	private Canvas mCanvas;
	private boolean mCreated = false;
	
	private int mDrawingWidth;
	private int mDrawingHeight;
	

    
    /**
     * b must be mutable for the Canvas constructor. The drawing size and isReady are not updated
     * here, and the next size change replaces b.
     */
    public void setBitmap(Bitmap b){
    	mBitmap = b;
		mCanvas = new Canvas(b);
		setImageBitmap(b);
    }
    
	private void init(int w, int h){
		mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		
		mDrawingWidth = w;
		mDrawingHeight = h;
		
		mCanvas = new Canvas(mBitmap);
		mCanvas.drawARGB(0, 0, 0, 0);
		setImageBitmap(mBitmap);
		
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		if(w > 0 && h>0){
		
			mCreated = true;
			init(w, h);
		}
	}


	public boolean isReady() {
		return mCreated;
	}
	
	public Bitmap getBitmap() {
		return mBitmap;
	}
	
	public Canvas getCanvas() {
		return mCanvas;
	}

	public int getDrawingWidth() {
		return mDrawingWidth;
	}

	public int getDrawingHeight() {
		return mDrawingHeight;
	}
}
