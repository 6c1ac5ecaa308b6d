package com.lanrorel.androidengine.draw;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.view.MotionEvent;

import com.lanrorel.androidengine.LanrorelEngine;
import com.lanrorel.androidengine.R;
import com.lanrorel.androidengine.view.DrawImageView;
import com.lanrorel.androidengine.view.DrawSurfaceView;

/**
 * Holds the paint, path, symbol shaders and a two-step bitmap undo history for drawing on a
 * DrawImageView or DrawSurfaceView.
 */
public class Brush {

	/**
	 * setType and movement compare these by reference, so callers must pass these constants, not
	 * equal strings built elsewhere.
	 */
	public static final String CIRCLE = "CIRCLE";
	public static final String DOT = "DOT";
	public static final String BEZIER = "BEZIER";
	public static final String LANROREL_BEZIER = "LANROREL_BEZIER";
	public static final String PENCIL = "PENCIL";
	public static final String SYMBOL = "SYMBOL";

	public static final int NO_SHADER = -1;
	/**
	 * These ids are shared by setShader and setSymbol. NO_SHADER means something only to
	 * setShader.
	 */
	public static final int SYMBOL_HEART = 0;
	public static final int SYMBOL_BUTTERFLY = 1;
	public static final int SYMBOL_CLUBS = 2;
	public static final int SYMBOL_DIAMONDS = 3;
	public static final int SYMBOL_FEMALE = 4;
	public static final int SYMBOL_MALE = 5;
	public static final int SYMBOL_HEXAGON = 6;
	public static final int SYMBOL_SPADES = 7;

	public static final int MODE_NORMAL = 11;
	public static final int MODE_SRC = 12;
	public static final int MODE_CLEAR = 13;
	public static final int MODE_SCREEN = 14;

	private LanrorelEngine mEngine;

	/**
	 * Set by setColor and setColorARGB. setEraser(false) restores this colour.
	 */
	private int mA, mR, mG, mB;
	private int mSize = 1;
	/**
	 * Keeps the last non-zero pressure seen in move().
	 */
	public float mPressure = 1;

	private int mX, mY;
	public int mStartX, mStartY;

	private String mType = DOT;
	private Paint mPaint = new Paint();
	private Path mPath = new Path();

	/**
	 * mUndoBitmap is the state before the latest stroke or clear, and mUndoBitmap2 the state
	 * before that. mRedoBitmap is the state after the latest stroke or clear.
	 */
	public Bitmap mUndoBitmap, mUndoBitmap2, mRedoBitmap;
	public int undoPos = 0;
	/**
	 * currUndo counts steps taken back, from 0 to 2.
	 */
	public int maxUndo = 2, currUndo = 0, currRedo = 0;

	public Bitmap mCurrentShaderBitmap;
	public BitmapShader mCurrentShader;
	public Bitmap mCurrentBitmap;

	public boolean isShader = false;
	public boolean isEmboss = false;
	public boolean isBlur = false;

	private Xfermode mSaveXfermode;

	private boolean isEraser = false;
	private EmbossMaskFilter mEmboss;
	private BlurMaskFilter mBlur;
	int[] mLastXY = new int[2];

	// ------- Symbols ---------/

	public Bitmap mHeartBitmap;
	public BitmapShader mHeartShader;

	public Bitmap mButterflyBitmap;
	public BitmapShader mButterflyShader;

	public Bitmap mClubsBitmap;
	public BitmapShader mClubsShader;

	public Bitmap mDiamondsBitmap;
	public BitmapShader mDiamondsShader;

	public Bitmap mFemaleBitmap;
	public BitmapShader mFemaleShader;

	public Bitmap mMaleBitmap;
	public BitmapShader mMaleShader;

	public Bitmap mHexagonBitmap;
	public BitmapShader mSixStarShader;

	public Bitmap mSpadesBitmap;
	public BitmapShader mSpadesShader;

	public Brush(LanrorelEngine engine, int x, int y, int size) {
		mX = x;
		mY = y;
		mType = Brush.CIRCLE;
		setColor(Color.BLACK);
		mSize = size;
		mEngine = engine;
		// Light direction {1,1,1}, ambient 0.4, specular 6, blur radius 3.5.
		mEmboss = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6, 3.5f);
		mBlur = new BlurMaskFilter(16, BlurMaskFilter.Blur.NORMAL);
		// Decodes all eight symbol resources every time a Brush is built.
		initShaders(size);
	}

	/**
	 * Re-decodes every bitmap and builds new shaders. mPaint keeps its current shader object until
	 * setShader is called again.
	 */
	public void initShaders(int size) {
		Resources r = mEngine.getResources();
		mHeartBitmap = createAndScaleBitmap(r,R.drawable.lanrorel_symbol_heart, size);
		mButterflyBitmap = createAndScaleBitmap(r,R.drawable.lanrorel_symbol_butterfly, size);
		mDiamondsBitmap = createAndScaleBitmap(r,R.drawable.lanrorel_symbol_diamonds, size);
		mFemaleBitmap = createAndScaleBitmap(r,R.drawable.lanrorel_symbol_female, size);
		mMaleBitmap = createAndScaleBitmap(r,R.drawable.lanrorel_symbol_male, size);
		mHexagonBitmap = createAndScaleBitmap(r,R.drawable.lanrorel_symbol_six_star, size);
		mSpadesBitmap = createAndScaleBitmap(r,R.drawable.lanrorel_symbol_spades, size);
		mClubsBitmap = createAndScaleBitmap(r,R.drawable.lanrorel_symbol_clubs, size);
		mHeartShader = createShader(mHeartBitmap);
		mButterflyShader = createShader(mButterflyBitmap);
		mClubsShader = createShader(mClubsBitmap);
		mDiamondsShader = createShader(mDiamondsBitmap);
		mFemaleShader = createShader(mFemaleBitmap);
		mMaleShader = createShader(mMaleBitmap);
		mSixStarShader = createShader(mHexagonBitmap);
		mSpadesShader = createShader(mSpadesBitmap);
	}

	public BitmapShader createShader(Bitmap bitmap) {
		// REPEAT on both axes tiles the symbol across the whole stroke.
		return new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	}

	/**
	 * Decodes a bitmap from the given resource; the size is currently not
	 * applied
	 * 
	 * @param resId
	 *            - the resource ID
	 * @param size
	 *            - the desired size
	 */
	public Bitmap createAndScaleBitmap(Resources r, int resId, int size) {
		return BitmapFactory.decodeResource(r, resId);
	}

	/**
	 * The type is stored directly, not through setType, so cap and join keep Paint defaults.
	 */
	public Brush(LanrorelEngine engine, int x, int y, int size, String type) {
		this(engine, x, y, size);
		mType = type;
		mPaint.setXfermode(null);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setStrokeWidth(size);
	}

	/**
	 * 
	 * @return the set size of the brush
	 */
	public int getSize() {
		return mSize;
	}

	/**
	 * Sets the size of the brush
	 * 
	 * @param size
	 */
	public void setSize(int size) {
		// Shaders are rebuilt only while a shader is active.
		if (isShader) {
			initShaders(size);
		}
		mPaint.setStrokeWidth(size);
		mSize = size;
	}

	/**
	 * 
	 * @return the x coordinate of the brush
	 */
	public int getX() {
		return mX;
	}

	/**
	 * sets the x coordinate for the brush
	 * 
	 * @param x
	 */
	public void setX(int x) {
		mX = x;
	}

	/**
	 * 
	 * @return the y coordinate of the brush
	 */
	public int getY() {
		return mY;
	}

	/**
	 * Sets the y coordinate for the brush
	 * 
	 * @param y
	 */
	public void setY(int y) {
		mY = y;
	}

	/**
	 * 
	 * @return the brush type
	 */
	public String getType() {
		return mType;
	}

	/**
	 * Sets the brush type
	 * 
	 * @param type
	 */
	public void setType(String type) {
		
		// Reference comparison: only the CIRCLE constant itself gets round joins and caps.
		if (type == Brush.CIRCLE) {
			mPaint.setStrokeJoin(Paint.Join.ROUND);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			mPaint.setStrokeWidth(mSize);
		} else {
			mPaint.setStrokeJoin(Paint.Join.MITER);
			mPaint.setStrokeCap(Paint.Cap.BUTT);
		}

		// setSize(1) also sets stroke width 1.
		if (type == Brush.LANROREL_BEZIER) {
			mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			setSize(1);
		}
		else mPaint.setStyle(Paint.Style.STROKE);

		if (type == Brush.BEZIER) {
			// Order matters: mSize becomes 30, then the stroke width is forced back to 1.
			setSize(30);
			mPaint.setStrokeWidth(1);
			mPaint.setStyle(Paint.Style.STROKE);
		}
		if (type == Brush.PENCIL) {
			// Only the stroke width changes; mSize keeps its previous value.
			mPaint.setStrokeWidth(1);
		}
		// Every type change drops the paint's shader but leaves isShader as it was.
		mPaint.setShader(null);
		mType = type;
	}

	/**
	 * Sets the brush paint object
	 * 
	 * @param p
	 */
	public void setPaint(Paint p) {
		mPaint = p;
	}

	/**
	 * this returns the brush paint object
	 * 
	 * @return the brush paint
	 */
	public Paint getPaint() {
		return mPaint;
	}

	/**
	 * sets the color of the brush
	 * 
	 * @param color
	 */
	public void setColor(int color) {
		setColorARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * sets the color of the brush
	 * 
	 * @param a
	 * @param r
	 * @param g
	 * @param b
	 */
	public void setColorARGB(int a, int r, int g, int b) {
		mA = a;
		mR = r;
		mG = g;
		mB = b;
		mPaint.setARGB(a, r, g, b);
	}

	/**
	 * Sets the alpha channel of the brush paint
	 * 
	 * @param a
	 */
	public void setAlpha(int a) {
		mA = a;
		mPaint.setAlpha(a);
	}

	/**
	 * Gets the brush path
	 * 
	 * @return the brush path
	 */
	public Path getPath() {
		return mPath;
	}

	/**
	 * Sets the brush path
	 * 
	 * @param path
	 */
	public void setPath(Path path) {
		mPath = path;
	}

	/**
	 * Resets the brush path
	 */
	public void newPath() {
		mPath = new Path();
	}

	/**
	 * Resets the brush paint
	 */
	public void newPaint() {
		// Later changes go to a fresh copy, and whoever holds the old Paint object keeps the old
		// settings.
		mPaint = new Paint(mPaint);
	}

	/**
	 * Moves the brush to the position in the given motion event
	 * 
	 * @param event
	 */
	public void move(MotionEvent event) {
		mX = (int) event.getX();
		mY = (int) event.getY();
		if (event.getPressure() != 0)
			mPressure = event.getPressure();
	}

	/**
	 * Updates the brush at the start of the drawing operation
	 * 
	 * @param event
	 */
	public void registerTouchStart(MotionEvent event) {
		// Anchors the path, the start point and mLastXY at the touch point.
		mPath.reset();
		mStartX = (int) event.getX();
		mStartY = (int) event.getY();
		mPath.moveTo(mStartX, mStartY);
		mLastXY[0] = mStartX;
		mLastXY[1] = mStartY;
	}

	/**
	 * Moves the brush according to the passed motionEvents and draws the brush
	 * stroke on the given DrawimageView
	 * 
	 * @param event
	 * @param mDrawImageView
	 */
	public void movement(MotionEvent event, DrawImageView mDrawImageView) {
		// getAction is compared whole, so events that carry pointer-index bits match no case.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Shift the older snapshot first, or the state before the previous stroke is lost.
			// Copies keep snapshots apart from the live bitmap.
			if (mUndoBitmap != null) {
				mUndoBitmap2 = mUndoBitmap.copy(Bitmap.Config.ARGB_8888, true);
			}
			mUndoBitmap = mDrawImageView.getBitmap().copy(
					Bitmap.Config.ARGB_8888, true);
			mPath.reset();
			// A new stroke discards any steps taken back.
			currUndo = 0;
			registerTouchStart(event);
			move(event);
			CanvasHelper.drawOnCanvas(mDrawImageView.getCanvas(), this,
					mLastXY);
			mDrawImageView.invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			move(event);
			CanvasHelper.drawOnCanvas(mDrawImageView.getCanvas(), this,
					mLastXY);
			mDrawImageView.invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// Every stroke, SYMBOL stamps included, takes the redo snapshot, so redo brings it back.
			newPath();
			newPaint();
			mRedoBitmap = mDrawImageView.getBitmap().copy(
					Bitmap.Config.ARGB_8888, true);
			break;
		}
	}

	/**
	 * Moves the brush according to the passed motionEvents and draws the brush
	 * stroke on the given DrawSurfaceView
	 * 
	 * @param event
	 * @param mDrawSurfaceView
	 */
	public void movement(MotionEvent event, DrawSurfaceView mDrawSurfaceView) {
		// No undo snapshots are taken on the surface view. Path and paint are renewed on every
		// touch down.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			newPath();
			newPaint();
			registerTouchStart(event);
			move(event);
			Canvas c = mDrawSurfaceView.getHolder().lockCanvas();
			CanvasHelper.drawOnCanvas(c, this, mLastXY);
			mDrawSurfaceView.getHolder().unlockCanvasAndPost(c);
			break;
		case MotionEvent.ACTION_MOVE:
			move(event);
			c = mDrawSurfaceView.getHolder().lockCanvas();
			CanvasHelper.drawOnCanvas(c, this, mLastXY);
			mDrawSurfaceView.getHolder().unlockCanvasAndPost(c);
			break;

		}
	}

	/**
	 * Clears the DrawImageView canvas, keeping the previous state for undo
	 * 
	 * @param mDrawImageView
	 */
	public void clear(DrawImageView mDrawImageView) {
		// The CLEAR xfermode and transparent colour are active while CanvasHelper.clear runs; the
		// eraser then returns to its earlier state.
		boolean eraser = isEraser;
		setEraser(true);
		// Snapshots like a stroke so the clear can be undone, and keeps the cleared state for redo.
		if (mUndoBitmap != null) {
			mUndoBitmap2 = mUndoBitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		mUndoBitmap = mDrawImageView.getBitmap().copy(Bitmap.Config.ARGB_8888,
				true);
		currUndo = 0;
		CanvasHelper.clear(mDrawImageView.getCanvas(), this);
		mDrawImageView.invalidate();
		mRedoBitmap = mDrawImageView.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
		setEraser(eraser);
	}

	/**
	 * Clears the DrawSurfaceView canvas; the surface keeps no undo snapshots
	 * 
	 * @param mDrawSurfaceView
	 */
	public void clear(DrawSurfaceView mDrawSurfaceView) {
		boolean eraser = isEraser;
		setEraser(true);
		Canvas c = mDrawSurfaceView.getHolder().lockCanvas();
		CanvasHelper.clear(c, this);
		mDrawSurfaceView.getHolder().unlockCanvasAndPost(c);
		setEraser(eraser);
	}

	/**
	 * A second true keeps the mode that the first one saved, so false still restores it.
	 */
	public void setEraser(boolean eraser) {
		if (eraser) {
			if (!isEraser)
				mSaveXfermode = mPaint.getXfermode();
			mPaint.setXfermode(new PorterDuffXfermode(
					PorterDuff.Mode.CLEAR));
			isEraser = true;
			mPaint.setARGB(0, 0, 0, 0);
		} else {
			mPaint.setXfermode(mSaveXfermode);
			isEraser = false;
			// Restores the last colour set with setColor or setColorARGB.
			setColorARGB(mA, mR, mG, mB);
		}
	}

	public boolean isEraser() {
		return isEraser;
	}

	/**
	 * gets the alpha channel of the brush paint
	 * 
	 * @return alpha channel value
	 */
	public int getAlpha() {
		return mA;
	}

	/**
	 * gets the red channel value of the brush paint
	 * 
	 * @return red channel value
	 */
	public int getRed() {
		return mR;
	}

	/**
	 * gets the blue channel value of the brush paint
	 * 
	 * @return blue channel value
	 */
	public int getBlue() {
		return mB;
	}

	/**
	 * gets the green channel value of the brush paint
	 * 
	 * @return green channel value
	 */
	public int getGreen() {
		return mG;
	}

	public void setShaderBitmap(BitmapShader shader) {
		if (shader != null) {
			isShader = true;
			mPaint.setShader(shader);
		} else {
			isShader = false;
			mPaint.setShader(null);
		}
	}

	/**
	 * Unknown ids leave both the paint and isShader unchanged.
	 */
	public void setShader(int shaderId) {
		switch (shaderId) {
		case NO_SHADER:
			isShader = false;
			mPaint.setShader(null);
			break;
		case SYMBOL_BUTTERFLY:
			isShader = true;
			mPaint.setShader(mButterflyShader);
			break;
		case SYMBOL_CLUBS:
			isShader = true;
			mPaint.setShader(mClubsShader);
			break;
		case SYMBOL_DIAMONDS:
			isShader = true;
			mPaint.setShader(mDiamondsShader);
			break;
		case SYMBOL_FEMALE:
			isShader = true;
			mPaint.setShader(mFemaleShader);
			break;
		case SYMBOL_HEART:
			isShader = true;
			mPaint.setShader(mHeartShader);
			break;
		case SYMBOL_HEXAGON:
			isShader = true;
			mPaint.setShader(mSixStarShader);
			break;
		case SYMBOL_MALE:
			isShader = true;
			mPaint.setShader(mMaleShader);
			break;
		case SYMBOL_SPADES:
			isShader = true;
			mPaint.setShader(mSpadesShader);
			break;
		}
	}

	public void setSymbolBitmap(Bitmap symbol) {
		mCurrentBitmap = symbol;
		// setType clears the paint's shader.
		setType(Brush.SYMBOL);
	}

	/**
	 * Unknown ids keep the previous symbol bitmap but still switch the type to SYMBOL.
	 */
	public void setSymbol(int symbolId) {
		switch (symbolId) {
		case SYMBOL_BUTTERFLY:
			mCurrentBitmap = mButterflyBitmap;
			break;
		case SYMBOL_CLUBS:
			mCurrentBitmap = mClubsBitmap;
			break;
		case SYMBOL_DIAMONDS:
			mCurrentBitmap = mDiamondsBitmap;
			break;
		case SYMBOL_FEMALE:
			mCurrentBitmap = mFemaleBitmap;
			break;
		case SYMBOL_HEART:
			mCurrentBitmap = mHeartBitmap;
			break;
		case SYMBOL_HEXAGON:
			mCurrentBitmap = mHexagonBitmap;
			break;
		case SYMBOL_MALE:
			mCurrentBitmap = mMaleBitmap;
			break;
		case SYMBOL_SPADES:
			mCurrentBitmap = mSpadesBitmap;
			break;
		}
		setType(Brush.SYMBOL);
	}

	public void setMode(PorterDuff.Mode mode) {
		// null restores the default, which has no xfermode.
		if (mode != null)
			mPaint.setXfermode(new PorterDuffXfermode(mode));
		else
			mPaint.setXfermode(null);
	}

	/**
	 * Unknown ids leave the current xfermode in place.
	 */
	public void setMode(int mode) {
		switch (mode) {
		case MODE_NORMAL:
			mPaint.setXfermode(null);
			break;
		case MODE_SRC:
			mPaint.setXfermode(new PorterDuffXfermode(
					PorterDuff.Mode.SRC));
			break;
		case MODE_CLEAR:
			mPaint.setXfermode(new PorterDuffXfermode(
					PorterDuff.Mode.CLEAR));
			break;
		case MODE_SCREEN:
			mPaint.setXfermode(new PorterDuffXfermode(
					PorterDuff.Mode.SCREEN));
			break;
		}

	}

	/**
	 * Blur and emboss share the paint's single mask-filter slot, so setting one replaces the
	 * other. Style is forced to STROKE, which replaces LANROREL_BEZIER's FILL_AND_STROKE.
	 */
	public void setBlur() {
		isBlur = true;
		mPaint.setMaskFilter(mBlur);
		mPaint.setStyle(Paint.Style.STROKE);
	}

	public void unsetBlur() {
		isBlur = false;
		mPaint.setMaskFilter(null);
		mPaint.setStyle(Paint.Style.STROKE);
	}

	public void setEmboss() {
		isEmboss = true;
		mPaint.setMaskFilter(mEmboss);
		mPaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * Clears whatever mask filter is set, blur included, while isBlur keeps its value.
	 */
	public void unsetEmboss() {
		isEmboss = false;
		mPaint.setMaskFilter(null);
		mPaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * At 0, shows the state before the latest action; at 1, the state before the one before; at 2,
	 * only invalidates. Needs the matching snapshots to exist.
	 */
	public void undo(DrawImageView image) {
		if (currUndo == 0) {
			// Hands the view a copy so drawing never changes the stored snapshot.
			image.setBitmap(
							mUndoBitmap.copy(Bitmap.Config.ARGB_8888, true));
			currUndo++;
		} else if (currUndo == 1) {
			image.setBitmap(
							mUndoBitmap2.copy(Bitmap.Config.ARGB_8888, true));
			currUndo++;
		}
		image.invalidate();
	}

	/**
	 * At 1, goes forward to the state after the latest stroke or clear; at 2, to the state
	 * before it.
	 */
	public void redo(DrawImageView image) {
		if (currUndo == 1) {
			currUndo--;
			image.setBitmap(
							mRedoBitmap.copy(Bitmap.Config.ARGB_8888, true));
		} else if (currUndo == 2) {
			currUndo--;
			image.setBitmap(
							mUndoBitmap.copy(Bitmap.Config.ARGB_8888, true));
		}
		image.invalidate();
	}

	public boolean canUndo() {
		// The limit of two steps matches the two snapshots, and each step needs its snapshot: a
		// single stroke leaves only one. maxUndo does not change it.
		return (currUndo == 0 && mUndoBitmap != null) || (currUndo == 1 && mUndoBitmap2 != null);
	}

	public boolean canRedo() {
		return (currUndo > 0);
	}
}
