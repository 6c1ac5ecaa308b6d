package com.lanrorel.androidengine.draw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.lanrorel.androidengine.LanrorelEngine;
import com.lanrorel.androidengine.R;
import com.lanrorel.androidengine.animation.AnimationHelper;
import com.lanrorel.androidengine.view.DrawImageView;
import com.lanrorel.androidengine.view.DrawSurfaceView;
import com.lanrorel.androidengine.view.IconView;
import com.lanrorel.androidengine.view.ViewFactory;

/**
 * Has all logic for creating and handling actions for the artist panel
 * 
 * @see Brush
 */
public class BrushPanel extends RelativeLayout implements ColorChooserDialog.OnColorChangeListener,SymbolDialog.OnSymbolChangeListener, ColorModeDialog.OnColorModeChangeListener {
	
	/**
	 * Upper bound of the size seek. Progress 0 is never passed to the brush, so sizes set here
	 * stay between 1 and 90.
	 */
	public static final int MAX_SEEK_SIZE	 				= 90;
	public static final int DEFAULT_SEEK_SIZE 				= 30;

	//IDs of the panel items
	public static final int TOOLS_ID	 					= 8922922;
	/**
	 * View ids of the panel items. Relative layout rules refer to items by these ids, so they must
	 * all differ within the panel.
	 */
	public static final int SIZE_SEEK_ID	 				= 999999;
	public static final int BRUSH_ID	 					= 9022922;
	public static final int CLEAR_ID	 					= 99933;
	public static final int COLOR_ID	 					= 1234444;
	public static final int SIZE_ID	 						= 99333;
	public static final int PENCIL_ID	 					= 22831872;
	public static final int BEZIER_ID	 					= 22831873;
	public static final int DOT_ID	 						= 12831876;
	public static final int SHINE_ID	 					= 1;
	public static final int SYMBOL_ID	 					= 2;
	public static final int SHADER_ID	 					= 3;
	public static final int MODE_ID	 						= 10;
	public static final int BLUR_ID	 						= 133;

	//Icons - defaults can be overwritten using setIcons or the corresponding setIcon methods
	private int bezierImageResourceId=R.drawable.lanrorel_bezier;
	private int dotImageResourceId=R.drawable.lanrorel_dot;
	private int pencilImageResourceId=R.drawable.lanrorel_pencil;
	private int brushImageResourceId=R.drawable.lanrorel_brush;
	private int brushesImageResourceId=R.drawable.lanrorel_tools;
	private int sizeImageResourceId=R.drawable.lanrorel_size;
	private int colorImageResourceId=R.drawable.lanrorel_color;
	private int clearImageResourceId=R.drawable.lanrorel_eraser;
	private int shineImageResourceId=R.drawable.lanrorel_shine;
	private int symbolImageResourceId=R.drawable.lanrorel_tools;
	private int shaderImageResourceId=R.drawable.lanrorel_tools;
	private int modeImageResourceId=R.drawable.lanrorel_tools;
	private int blurImageResourceId=R.drawable.lanrorel_tools;

	//Panel menu items
	protected IconView mToolsView; //Displays the Tools menu (Brush, Pencil, etc)
	protected IconView mDotView; //Sets the brush as an emboss pattern
	protected IconView mBrushView; //Sets the current brush as a brush
	protected IconView mBlurView; //Toggles the blur effect of the current brush
	protected IconView mPencilView; //Sets the current brush as a pencil
	protected IconView mBezierView; //Sets the current brush as a bezier
	protected IconView mShineView; //Sets the brush to have a shine effect
	protected IconView mSizeView; //Displays the brush size seekbar
	protected IconView mClearView; //Clears the image on top of which we draw
	protected IconView mColorView; //Displays the color chooser dialog
	protected IconView mSymbolView; //Displays the symbol chooser dialog
	protected IconView mShaderView; //Displays the shader chooser dialog
	protected IconView mModeView; //Displays the color mode chooser dialog
	//Size seek bar
	protected SeekBar mSizeSeek;

	protected Brush mCurrentBrush; //The current brush - where internal state information is saved
	public boolean isVisible=true;
	
	protected Context mContext;
	protected LanrorelEngine mEngine;
    /**
     * The dialogs are built once in the constructor and reused each time they open.
     */
    ColorChooserDialog mColorChooser;
    SymbolDialog mSymbolDialog;
    SymbolDialog mShaderDialog;
    ColorModeDialog mModeDialog;
    
	DrawSurfaceView mDrawSurfaceView;
	DrawImageView mDrawImageView;

	//Flags
	boolean mBrushesShown=false;
	boolean mSizeShown=false;
	boolean mDrawsOnSurface=false;
	boolean mDrawsOnImage=false;
 	
	
	/**
	 * Adds the panel to the parent layout, below the ads view and aligned left
	 * 
	 * @param engine the passed engine
	 * @param parent the parent layout to add him to
	 * 
	 */
	public BrushPanel(LanrorelEngine engine, RelativeLayout parent) {
		// Construction only builds the brush and dialogs. The items come from create(), and every
		// method that touches them needs create() first.
		super(engine.getActivity());
		this.mContext = engine.getActivity();
		this.mEngine = engine;
	    // The size starts at DEFAULT_SEEK_SIZE to match the seek bar's initial progress. The type
	    // is CIRCLE, the same type brushSelected sets, and the colour is opaque white.
	    mCurrentBrush=new Brush(mEngine,0,0,DEFAULT_SEEK_SIZE,Brush.CIRCLE);
	    mCurrentBrush.setType(Brush.CIRCLE);
	    mCurrentBrush.setColorARGB(255, 255, 255, 255);
	    mColorChooser=new ColorChooserDialog(mContext);
	    // One dialog class serves both symbols and shaders, told apart by the boolean. This panel
	    // is registered as their listener once, here.
	    mSymbolDialog=new SymbolDialog(mContext,false,this);
	    mShaderDialog=new SymbolDialog(mContext,true,this);
	    mModeDialog=new ColorModeDialog(mContext);


        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW,LanrorelEngine.ADS_VIEW);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The panel adds itself to the parent here, so callers must not add it again; a view that
        // already has a parent cannot be added a second time. It spans the full width below the
        // engine's ads view.
        parent.addView(this,lp);

	}

	/**
	 * Returns the current brush used by the panel
	 * 
	 * @return the current brush 
	 */
	public Brush getBrush() {
		//Make sure all sizes and brushes are hidden
		hideShowBrushes(RelativeLayout.GONE);
		mBrushesShown=false;
		hideSize();
		return mCurrentBrush;
	}

	/**
	 * Instructs the brush panel that the passed DrawSurfaceView is the canvas that all actions should apply to
	 * Must be called before using the panel!
	 * 
	 * @param draw_surface_view the DrawSurfaceView that the panel should know about
	 */
	public void create(DrawSurfaceView draw_surface_view) {
		// The two create variants exclude each other: each sets its own flag and clears the other.
		mDrawSurfaceView=draw_surface_view;
    	mDrawsOnSurface=true;
    	mDrawsOnImage=false;
		//Initialize all panel items
    	initPanelItems();
	}

	/**
	 * Instructs the brush panel that the passed DrawImageView is the canvas that all actions should apply to
	 * Must be called before using the panel!
	 * 
	 * @param draw_image_view the DrawImageView that the panel should know about
	 */
	public void create(DrawImageView draw_image_view) {
		mDrawImageView=draw_image_view;
    	mDrawsOnImage=true;
    	mDrawsOnSurface=false;
		//Initialize all panel items
    	initPanelItems();
	}

	//Hides the size seek
	public void hideSize() {
		mSizeSeek.setVisibility(View.GONE);
        mSizeShown=false;
	}

	//Shows the size seek
	public void showSize() {
		mSizeSeek.setVisibility(View.VISIBLE);
        mSizeShown=true;
	}

	//Hides or shows all brush types
	public void hideShowBrushes(int visibility) {
		// A hide request only runs while the dot item is still shown, and that item stands in for
		// the whole group, so the slide-out is not replayed on hidden items. A show request always
		// runs. Any other visibility value does nothing.
		if ((visibility==View.GONE && mDotView.getVisibility()!=View.GONE) || visibility==View.VISIBLE) {
			if (visibility==View.GONE) {
				AnimationHelper.runSlideOutRight(mEngine.getActivity(), mSymbolView);
				AnimationHelper.runSlideOutRight(mEngine.getActivity(), mDotView);
				AnimationHelper.runSlideOutRight(mEngine.getActivity(), mPencilView);
				AnimationHelper.runSlideOutRight(mEngine.getActivity(), mBezierView);
				AnimationHelper.runSlideOutRight(mEngine.getActivity(), mBrushView);
				AnimationHelper.runSlideOutRight(mEngine.getActivity(), mShineView);
				AnimationHelper.runSlideOutRight(mEngine.getActivity(), mShaderView);
				AnimationHelper.runSlideOutRight(mEngine.getActivity(), mModeView);
				AnimationHelper.runSlideOutRight(mEngine.getActivity(), mBlurView);
				mDotView.setVisibility(visibility);
				mPencilView.setVisibility(visibility);
				mBezierView.setVisibility(visibility);
				mBrushView.setVisibility(visibility);
				mShineView.setVisibility(visibility);
				mSymbolView.setVisibility(visibility);
				mShaderView.setVisibility(visibility);
				mModeView.setVisibility(visibility);
				mBlurView.setVisibility(visibility);
				mBrushesShown=false;
			} else {
				// The items are made visible before the slide-in animations start on them.
				mDotView.setVisibility(visibility);
				mPencilView.setVisibility(visibility);
				mBezierView.setVisibility(visibility);
				mBrushView.setVisibility(visibility);
				mShineView.setVisibility(visibility);
				mSymbolView.setVisibility(visibility);
				mShaderView.setVisibility(visibility);
				mModeView.setVisibility(visibility);
				mBlurView.setVisibility(visibility);
				mBrushesShown=true;
			}
			if (visibility==View.VISIBLE) {
				AnimationHelper.runSlideInLeft(mEngine.getActivity(), mDotView);
				AnimationHelper.runSlideInLeft(mEngine.getActivity(), mBlurView);
				AnimationHelper.runSlideInLeft(mEngine.getActivity(), mPencilView);
				AnimationHelper.runSlideInLeft(mEngine.getActivity(), mBezierView);
				AnimationHelper.runSlideInLeft(mEngine.getActivity(), mBrushView);
				AnimationHelper.runSlideInLeft(mEngine.getActivity(), mShineView);
				AnimationHelper.runSlideInLeft(mEngine.getActivity(), mShaderView);
				AnimationHelper.runSlideInLeft(mEngine.getActivity(), mSymbolView);
				AnimationHelper.runSlideInLeft(mEngine.getActivity(), mModeView);
			}
		}
	}
  	
    //Toggles the brush types and hides the size seek
  	public OnClickListener hideUnhideClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
			if (mBrushesShown) {
                hideShowBrushes(RelativeLayout.GONE);
                // hideShowBrushes also sets this flag, but a hide request on an already hidden
                // group returns without touching it, so it is set again here.
                mBrushesShown=false;
			} else {
                hideShowBrushes(RelativeLayout.VISIBLE);
                mBrushesShown=true;
			}
			// Opening or closing the brush list always closes the size seek, so the two are never
			// shown together.
			hideSize();
		}
	};

    //Opens the color mode dialog
  	public OnClickListener modeClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
           	showModeDialog();
		}
	};
	
	//Make the brush blur
  	public OnClickListener blurSelected = new OnClickListener() {
        @Override
        public void onClick(View view) {
			// The toggle follows the brush's own isBlur flag, not the icon tint.
			if (mCurrentBrush.isBlur) {
				mBlurView.getImageView().setColorFilter(null);
				mCurrentBrush.unsetBlur();
			} else {
				mCurrentBrush.setBlur();
				// Clears the emboss highlight so at most one of the two icons is tinted.
				mDotView.getImageView().setColorFilter(null);
				// Translucent white at alpha 60 of 255 marks the effect as on. SRC_ATOP tints only
				// where the icon has pixels, leaving transparent areas as they are.
				mBlurView.getImageView().setColorFilter(Color.argb(60, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
			}
         }
  	};

	//Make the brush emboss
	public OnClickListener dotSelected = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if (mCurrentBrush.isEmboss) {
				mCurrentBrush.unsetEmboss();
				mDotView.getImageView().setColorFilter(null);
			} else {
				mCurrentBrush.setEmboss();
				// Clears the blur highlight, mirroring the blur toggle.
				mBlurView.getImageView().setColorFilter(null);
				mDotView.getImageView().setColorFilter(Color.argb(60, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
			}
		}
	};

	//Make the brush have the shine effect
  	public OnClickListener shineSelected = new OnClickListener() {
        @Override
        public void onClick(View view) {
			mCurrentBrush.setType(Brush.LANROREL_BEZIER);
			hideShowBrushes(RelativeLayout.GONE);
			// The tools item shows the icon of the type last picked, here the shine icon.
			mToolsView.setImageResource(shineImageResourceId);
         }
  	};

	//Make the brush pencil
  	public OnClickListener pencilSelected = new OnClickListener() {
        @Override
        public void onClick(View view) {
			mCurrentBrush.setType(Brush.PENCIL);
			hideShowBrushes(RelativeLayout.GONE);
			mToolsView.getImageView().setImageResource(pencilImageResourceId);
		}
	};

	//Make the brush a circle brush
	public OnClickListener brushSelected = new OnClickListener() {
		@Override
		public void onClick(View view) {
			mCurrentBrush.setType(Brush.CIRCLE);
			hideShowBrushes(RelativeLayout.GONE);
			mToolsView.getImageView().setImageResource(brushImageResourceId);
		}
	};

	//Make the brush a bezier brush
  	public OnClickListener bezierSelected = new OnClickListener() {
        @Override
        public void onClick(View view) {
			mCurrentBrush.setType(Brush.BEZIER);
			hideShowBrushes(RelativeLayout.GONE);
			mToolsView.getImageView().setImageResource(bezierImageResourceId);
		}
	};

	//Opens the color chooser dialog
  	public OnClickListener onColorClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
			showColorDialog();
		}
	};
	
	//Opens the symbol chooser dialog
  	public OnClickListener onSymbolClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
			showSymbolDialog();
		}
	};

	//Opens the shader chooser dialog
  	public OnClickListener onShaderClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
			showShaderDialog();
		}
	};

	//Clears the image that we're drawing on
  	public OnClickListener onClearClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
			if (mDrawsOnSurface) mCurrentBrush.clear(mDrawSurfaceView);
			else mCurrentBrush.clear(mDrawImageView);
		}
	};

	//Toggles the size seek and hides the brush types
  	public OnClickListener sizeClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
			if (mSizeShown) {
                // Both branches close the brush list; only the seek's visibility is toggled.
                hideShowBrushes(RelativeLayout.GONE);
                hideSize();
			} else {
                hideShowBrushes(RelativeLayout.GONE);
                showSize();
			}
		}
	};
	
	/**
	 * Sets the bezier icon to be used by this panel
	 * 
	 * @param icon_res_id resource id of the drawable for the icon
	 */
	public void setBezierIcon(int icon_res_id) {
		bezierImageResourceId=icon_res_id;
		// This works only after create(), because the view must already exist.
		mBezierView.setImageResource(bezierImageResourceId);
	}

	/**
	 * Sets the dot icon to be used by this panel
	 * 
	 * @param icon_res_id resource id of the drawable for the icon
	 */
	public void setDotIcon(int icon_res_id) {
		dotImageResourceId=icon_res_id;
		mDotView.setImageResource(dotImageResourceId);
	}

	/**
	 * Sets the pencil icon to be used by this panel
	 * 
	 * @param icon_res_id resource id of the drawable for the icon
	 */
	public void setPencilIcon(int icon_res_id) {
		pencilImageResourceId=icon_res_id;
		mPencilView.setImageResource(pencilImageResourceId);
	}

	/**
	 * Sets the brush icon to be used by this panel
	 * 
	 * @param icon_res_id resource id of the drawable for the icon
	 */
	public void setBrushIcon(int icon_res_id) {
		brushImageResourceId=icon_res_id;
		mBrushView.setImageResource(brushImageResourceId);
	}

	/**
	 * Sets the tools icon to be used by this panel
	 * 
	 * @param icon_res_id resource id of the drawable for the icon
	 */
	public void setToolsIcon(int icon_res_id) {
		brushesImageResourceId=icon_res_id;
		// Picking a brush type later replaces this image with that type's icon.
		mToolsView.setImageResource(brushesImageResourceId);
	}

	/**
	 * Sets the size icon to be used by this panel
	 * 
	 * @param icon_res_id resource id of the drawable for the icon
	 */
	public void setSizeIcon(int icon_res_id) {
		sizeImageResourceId=icon_res_id;
		mSizeView.setImageResource(sizeImageResourceId);
	}

	/**
	 * Sets the color icon to be used by this panel
	 * 
	 * @param icon_res_id resource id of the drawable for the icon
	 */
	public void setColorIcon(int icon_res_id) {
		colorImageResourceId=icon_res_id;
		mColorView.setImageResource(colorImageResourceId);
	}

	/**
	 * Sets the clear icon to be used by this panel
	 * 
	 * @param icon_res_id resource id of the drawable for the icon
	 */
	public void setClearIcon(int icon_res_id) {
		clearImageResourceId=icon_res_id;
		mClearView.setImageResource(clearImageResourceId);
	}

	/**
	 * Sets the shine icon to be used by this panel
	 * 
	 * @param icon_res_id resource id of the drawable for the icon
	 */
	public void setShineIcon(int icon_res_id) {
		shineImageResourceId=icon_res_id;
		mShineView.setImageResource(shineImageResourceId);
	}

	/**
	 * Sets the symbol icon to be used by this panel
	 * 
	 * @param icon_res_id resource id of the drawable for the icon
	 */
	public void setSymbolIcon(int icon_res_id) {
		symbolImageResourceId = icon_res_id;
		mSymbolView.setImageResource(symbolImageResourceId);
	}

	/**
	 * Sets the shader icon to be used by this panel
	 * 
	 * @param icon_res_id resource id of the drawable for the icon
	 */
	public void setShaderIcon(int icon_res_id) {
		shaderImageResourceId = icon_res_id;
		mShaderView.setImageResource(shaderImageResourceId);
	}

	/**
	 * Sets the mode icon to be used by this panel
	 * 
	 * @param icon_res_id resource id of the drawable for the icon
	 */
	public void setModeIcon(int icon_res_id) {
		modeImageResourceId = icon_res_id;
		mModeView.setImageResource(modeImageResourceId);
	}

	/**
	 * Sets the blur icon to be used by this panel
	 * 
	 * @param icon_res_id resource id of the drawable for the icon
	 */
	public void setBlurIcon(int icon_res_id) {
		blurImageResourceId = icon_res_id;
		mBlurView.setImageResource(blurImageResourceId);
	}

	/**
	 * Resets the icons to their default drawables
	 */
	public void resetIcons() {
		bezierImageResourceId=R.drawable.lanrorel_bezier;
		dotImageResourceId=R.drawable.lanrorel_dot;
		pencilImageResourceId=R.drawable.lanrorel_pencil;
		brushImageResourceId=R.drawable.lanrorel_brush;
		brushesImageResourceId=R.drawable.lanrorel_tools;
		sizeImageResourceId=R.drawable.lanrorel_size;
		colorImageResourceId=R.drawable.lanrorel_color;
		clearImageResourceId=R.drawable.lanrorel_eraser;
		shineImageResourceId=R.drawable.lanrorel_shine;
		symbolImageResourceId=R.drawable.lanrorel_tools;
		shaderImageResourceId=R.drawable.lanrorel_tools;
		modeImageResourceId=R.drawable.lanrorel_tools;
		blurImageResourceId=R.drawable.lanrorel_tools;
		// Passes the fields just reset, which setIcons assigns again while pushing each one to its
		// view. This needs the items from create().
		setIcons(clearImageResourceId,colorImageResourceId,sizeImageResourceId,
				brushesImageResourceId,brushImageResourceId,pencilImageResourceId,
				dotImageResourceId,bezierImageResourceId,shineImageResourceId,
				symbolImageResourceId,shaderImageResourceId,modeImageResourceId,
				blurImageResourceId);
	}

	/**
	 * Sets the icons to be used by this panel
	 * 
	 * @param clear_icon resource id of the drawable for the clear icon
	 * @param color_icon resource id of the drawable for the color icon
	 * @param size_icon resource id of the drawable for the size icon
	 * @param tools_icon resource id of the drawable for the tools icon
	 * @param brush_icon resource id of the drawable for the brush icon
	 * @param pencil_icon resource id of the drawable for the pencil icon
	 * @param dot_icon resource id of the drawable for the dot icon
	 * @param bezier_icon resource id of the drawable for the bezier icon
	 * @param shine_icon resource id of the drawable for the shine icon
	 * @param symbol_icon resource id of the drawable for the symbol icon
	 * @param shader_icon resource id of the drawable for the shader icon
	 * @param mode_icon resource id of the drawable for the mode icon
	 * @param blur_icon resource id of the drawable for the blur icon
	 */
	public void setIcons(int clear_icon,int color_icon, int size_icon, int tools_icon, int brush_icon, int pencil_icon, int dot_icon, int bezier_icon, int shine_icon, int symbol_icon, int shader_icon, int mode_icon,int blur_icon) {
		setClearIcon(clear_icon);
		setColorIcon(color_icon);
		setSizeIcon(size_icon);
		setToolsIcon(tools_icon);
		setBrushIcon(brush_icon);
		setPencilIcon(pencil_icon);
		setDotIcon(dot_icon);
		setBezierIcon(bezier_icon);
		setShineIcon(shine_icon);
		setSymbolIcon(symbol_icon);
		setShaderIcon(shader_icon);
		setModeIcon(mode_icon);
		setBlurIcon(blur_icon);
	}
	
	/**
	 * Sets the titles to be used by this panel (currently has no effect)
	 * 
	 * @param clear the new title for the clear panel item
	 * @param color the new title for the color panel item
	 * @param size the new title for the size panel item
	 * @param tools the new title for the tools panel item
	 * @param brush the new title for the brush panel item
	 * @param pencil the new title for the pencil panel item
	 * @param dot the new title for the dot panel item
	 * @param bezier the new title for the bezier panel item
	 */
	public void setTitles(String clear, String color, String size, String tools, String brush, String pencil,String dot, String bezier) {
	}
	
	/**
	 * Shows the modal color chooser dialog
	 */
	public void showColorDialog() {
        // Opens at the brush's current colour. The listener is attached here, so colour changes
        // reach the brush only after the dialog has been opened through this method.
        mColorChooser.show(mCurrentBrush.getAlpha(), mCurrentBrush.getRed(),mCurrentBrush.getGreen(), mCurrentBrush.getBlue());
        mColorChooser.setListener(this);
	}

	/**
	 * Shows the modal color mode dialog
	 */
	public void showModeDialog() {
        // The listener is attached before showing; colorModeChanged passes the chosen mode to the
        // brush.
        mModeDialog.setListener(this);
		mModeDialog.show();
	}

	/**
	 * Shows the modal symbol dialog
	 */
	public void showSymbolDialog() {
        // This panel was given as the listener in the constructor.
        mSymbolDialog.show();
	}

	/**
	 * Shows the modal shader dialog
	 */
	public void showShaderDialog() {
        mShaderDialog.show();
	}

	/**
	 * Gets a callback from the color picker when selecting a new color 
	 */
	@Override
	public void OnColorChange(LanrorelColor new_color) {
		// Copies the four channels one by one into the brush.
		mCurrentBrush.setColorARGB(new_color.mA,new_color.mR,new_color.mG,new_color.mB);
	}

	/**
	 * Creates the panel items:
	 * - Size allows resizing of the brush size with a seek bar
	 * - Clear allows clearing the DrawImageView
	 * - Color opens the color choose dialog 
	 * - Brushes allow choosing between bezier, pencil etc, as well as symbols
	 */
	public void initPanelItems() {
		// Order matters. Each entry is placed relative to an anchor view passed in (tools, dot,
		// brush, pencil, blur, symbol, bezier, size, clear), so every anchor must be created
		// before the entries that use it.
		mToolsView=ViewFactory.createIconMenuEntryRootLeft(mContext,this, TOOLS_ID,brushesImageResourceId, R.string.lanrorel_tools, hideUnhideClick);
		mDotView=ViewFactory.createIconMenuEntryRight(mContext,this, DOT_ID,dotImageResourceId, R.string.lanrorel_emboss,  mToolsView, dotSelected);
		mBrushView=ViewFactory.createIconMenuEntry(mContext,this, BRUSH_ID,brushImageResourceId, R.string.lanrorel_brush,  mToolsView, brushSelected);
		mPencilView=ViewFactory.createIconMenuEntry(mContext,this, PENCIL_ID,pencilImageResourceId, R.string.lanrorel_pencil,  mDotView, pencilSelected);
		mBlurView=ViewFactory.createIconMenuEntryRight(mContext,this, BLUR_ID,blurImageResourceId, R.string.lanrorel_blur,  mDotView, blurSelected);
		mBezierView=ViewFactory.createIconMenuEntry(mContext,this, BEZIER_ID,bezierImageResourceId, R.string.lanrorel_bezier,  mBrushView, bezierSelected);
		mSizeView=ViewFactory.createIconMenuEntryRootRight(mContext,this,  SIZE_ID,sizeImageResourceId, R.string.lanrorel_size, sizeClick);
		mClearView=ViewFactory.createIconMenuEntryRootLeftOf(mContext,this, mSizeView, CLEAR_ID,clearImageResourceId, R.string.lanrorel_clear, onClearClick);
		mColorView=ViewFactory.createIconMenuEntryRootLeftOf(mContext,this, mClearView, COLOR_ID,colorImageResourceId, R.string.lanrorel_color, onColorClick);
		mShineView=ViewFactory.createIconMenuEntry(mContext,this, SHINE_ID,shineImageResourceId, R.string.lanrorel_shine,  mPencilView, shineSelected);
		mSymbolView=ViewFactory.createIconMenuEntry(mContext,this, SYMBOL_ID,symbolImageResourceId, R.string.lanrorel_symbol,  mBlurView, onSymbolClick);
		mShaderView=ViewFactory.createIconMenuEntry(mContext,this, SHADER_ID,shaderImageResourceId, R.string.lanrorel_shaders,  mSymbolView, onShaderClick);
		mModeView=ViewFactory.createIconMenuEntry(mContext,this, MODE_ID,modeImageResourceId, R.string.lanrorel_mode,  mBezierView, modeClick);
		
		//Create the size seek
		mSizeSeek=new SeekBar(mContext);
		mSizeSeek.setMax(MAX_SEEK_SIZE);
		// This is set before the listener is attached, so no callback fires here. The brush
		// already got DEFAULT_SEEK_SIZE in the constructor.
		mSizeSeek.setProgress(DEFAULT_SEEK_SIZE);
		mSizeSeek.setId(SIZE_SEEK_ID);
		mSizeSeek.setVisibility(View.GONE);
		
		mSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Progress 0 is ignored, so the brush keeps its last positive size and the usable
				// range is 1 to MAX_SEEK_SIZE. This also fires for changes made in code, since
				// fromUser is not checked.
				if (progress>0) mCurrentBrush.setSize(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
		});
		
		// The seek sits under the tools item and starts hidden.
		ViewFactory.alignInRelativeLayoutBelowLeftMPWC(this, mSizeSeek, mToolsView);
			
		//Make sure all brush types are hidden
		hideShowBrushes(RelativeLayout.GONE);
	}
	
	/**
	 * Hides all panels of the artist panel
	 */
	public void hideAll() {
		// Collapses the brush list first so its items are hidden too; showAll does not reopen it.
		hideShowBrushes(RelativeLayout.GONE);
		AnimationHelper.runAlphaFadeOut(mEngine.getActivity(), mToolsView);
		AnimationHelper.runAlphaFadeOut(mEngine.getActivity(), mClearView);
		AnimationHelper.runAlphaFadeOut(mEngine.getActivity(), mSizeView);
		AnimationHelper.runAlphaFadeOut(mEngine.getActivity(), mColorView);
		// The seek is faded out and hidden here, but showAll leaves it closed; it reopens only
		// through the size item.
		AnimationHelper.runAlphaFadeOut(mEngine.getActivity(), mSizeSeek);

		mToolsView.setVisibility(View.GONE);
		mClearView.setVisibility(View.GONE);
		mSizeView.setVisibility(View.GONE);
		mColorView.setVisibility(View.GONE);
		mSizeSeek.setVisibility(View.GONE);
		
		isVisible=false;
		// Keeps the flag in line with the hidden seek, so the next size click opens it.
		mSizeShown=false;			
	}

	/**
	 * Shows all panels of the artist panel
	 */
	public void showAll() {
		AnimationHelper.runAlphaFadeIn(mEngine.getActivity(), mToolsView);
		AnimationHelper.runAlphaFadeIn(mEngine.getActivity(), mClearView);
		AnimationHelper.runAlphaFadeIn(mEngine.getActivity(), mSizeView);
		AnimationHelper.runAlphaFadeIn(mEngine.getActivity(), mColorView);
		
		mToolsView.setVisibility(View.VISIBLE);
		mClearView.setVisibility(View.VISIBLE);
		mSizeView.setVisibility(View.VISIBLE);
		mColorView.setVisibility(View.VISIBLE);
		mSizeView.setVisibility(View.VISIBLE);
		
		isVisible=true;			
	}

	//Initiates change of symbol for the brush
	@Override
	public void symbolChanged(int new_symbol_id) {
		mCurrentBrush.setSymbol(new_symbol_id);
	}

	//Initiates change of shader for the brush
	@Override
	public void shaderChanged(int new_shader_id) {
		mCurrentBrush.setShader(new_shader_id);
	}

	//Initiates change of color mode
	@Override
	public void colorModeChanged(int brush_mode) {
		mCurrentBrush.setMode(brush_mode);	
	}
	
}
