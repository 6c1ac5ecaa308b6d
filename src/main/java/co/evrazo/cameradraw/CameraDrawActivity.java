/*
 * Runs a full-screen camera preview with a drawing layer on top, where touches on the
 * DrawImageView become strokes from the engine's current brush, and undo and redo buttons track
 * that brush's history. A camera-panel snapshot reveals the save button. Save and share both merge
 * the panel's last camera bitmap with the drawing, using the preview surface bounds. Save then
 * writes a JPG in the background; share converts the merged image to bytes and posts it to
 * Facebook. Completion listeners hide the storage panel's progress and show a toast, and the
 * engine must exist and its panels be created before any panel accessor is used.
 */
package co.evrazo.cameradraw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrorel.androidengine.LanrorelEngine;
import com.lanrorel.androidengine.camera.CameraBitmapListener;
import com.lanrorel.androidengine.convertor.Convert;
import com.lanrorel.androidengine.draw.BitmapOverlayWorkerObject;
import com.lanrorel.androidengine.draw.Brush;
import com.lanrorel.androidengine.draw.DrawingHelper;
import com.lanrorel.androidengine.notifications.NotificationHelper;
import com.lanrorel.androidengine.resource.ResourceHelper;
import com.lanrorel.androidengine.social.FacebookManager;
import com.lanrorel.androidengine.storage.PrefsHelper;
import com.lanrorel.androidengine.storage.StorageHelper;
import com.lanrorel.androidengine.storage.StoragePanel;
import com.lanrorel.androidengine.view.DrawImageView;

public class CameraDrawActivity extends Activity  {
	/**
	 * Receives touch strokes and supplies the drawing bitmap that save and share merge with the
	 * camera image.
	 */
	private DrawImageView mDrawImageView;
	/** LanroRel Engine instance */		
	private LanrorelEngine mEngine;		
	/**
	 * Undo and redo buttons are shown or hidden from the brush's canUndo and canRedo after each
	 * action, so they reflect the current history.
	 */
	public ImageView imageUndo;
	public ImageView imageRedo;
	
	private String fb_app_id="YOUR_FACEBOOK_APP_ID";
	private String link_on_market="https://play.google.com/store/apps/details?id=co.evrazo.cameradraw";
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);   // Hide title bar
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // Make full screen

        setContentView(R.layout.main);
        
        // Every later step in onCreate goes through the engine, so it is created first.
        mEngine = new LanrorelEngine(this);
        mEngine.acquireWakeLock();        
        mEngine.usesAdmob("YOUR_ADMOB_PUBLISHER_ID",(RelativeLayout)findViewById(R.id.top));
        mEngine.getCameraManager().createAndStartCameraPreview((FrameLayout)findViewById(R.id.cameraPreview1), true);       
        mDrawImageView=(DrawImageView)findViewById(R.id.imageView2);
        
        
        imageUndo=(ImageView)findViewById(R.id.imageUndo);
        imageUndo.setImageResource(R.drawable.fundo);
        // The undo is applied first and both buttons are updated afterwards. For example, undoing
        // the only stroke makes canUndo false, which hides undo, and canRedo true, which shows
        // redo.
        imageUndo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Brush mybrush= mEngine.getBrushPanel().getBrush();
					mybrush.undo(mDrawImageView);
				if(mybrush.canUndo()){		
					imageUndo.setVisibility(View.VISIBLE);
				}else{
					imageUndo.setVisibility(View.GONE);
				}
				if(mybrush.canRedo()){		
					imageRedo.setVisibility(View.VISIBLE);
				}else{
					imageRedo.setVisibility(View.GONE);
				}
			}
		});
        // Any touch shows the undo button before the event reaches the brush, so undo is offered
        // as soon as a stroke starts.
        mDrawImageView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				imageUndo.setVisibility(View.VISIBLE);
				mEngine.getBrushPanel().getBrush().movement(event, mDrawImageView);
				
				// Returning true consumes the touch, so the view keeps receiving the move and up
				// events that the brush needs to finish a stroke.
				return true;
			}
		});
        // The brush panel must exist before getBrushPanel().create binds it to the drawing view;
        // the click listeners above only read it when clicked.
        mEngine.createBrushPanel((RelativeLayout)findViewById(R.id.top));
        mEngine.getBrushPanel().create(mDrawImageView);
        mEngine.createCameraPanel((RelativeLayout)findViewById(R.id.top));
        mEngine.createStoragePanel((RelativeLayout)findViewById(R.id.top));
        // Saving needs a camera background, so the save button stays hidden until
        // cameraBitmapReady shows it.
        mEngine.getStoragePanel().hideSaveButton();
        mEngine.getStoragePanel().setOnSaveClickListener(onSaveClick);
        mEngine.getStoragePanel().setOnShareClickListener(onShareClick);
        mEngine.getCameraPanel().setCallback(onCameraBitmap);
        mEngine.usesFacebook(fb_app_id);
        // The icons are set on all three panels, so this call has to come after each panel has
        // been created.
        setDarkIcons();
        
        imageRedo=(ImageView)findViewById(R.id.imageRedo);
        imageRedo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Brush mybrush= mEngine.getBrushPanel().getBrush();
				mybrush.redo(mDrawImageView);
				// After a redo there is always a stroke to undo, so the undo button is shown
				// without checking.
				imageUndo.setVisibility(View.VISIBLE);
				if(mybrush.canRedo()){		
					imageRedo.setVisibility(View.VISIBLE);
				}else{
					imageRedo.setVisibility(View.GONE);
				}
			}
		});
        
        imageRedo.setImageResource(R.drawable.fredo);
        mEngine.loadAdMobAd();
    }
	@Override
	public void onPause(){
		mEngine.pause();
		
		super.onPause();
	}
	@Override
	public void onResume(){
		// From here on the engine is resumed, and a rating dialog is shown once the stored start
		// count is above 1, which means from the second start onward.
		if(mEngine!=null){
			mEngine.resume();
		}
		if(PrefsHelper.getEngineStarts(this)>1){
			mEngine.showRatingDialog(R.drawable.ic_launcher, R.string.rating_message, R.string.rating_title,"market://details?id=co.evrazo.cameradraw" );
		}
		
		super.onResume();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each activity result goes to the engine first and then to the base class.
		mEngine.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void setDarkIcons(){
		// Thirteen icon resources are passed in the order setIcons expects.
		mEngine.getBrushPanel().setIcons(R.drawable.eraser_dark, R.drawable.color_dark, R.drawable.size_dark, R.drawable.tools_dark, R.drawable.brush_dark,
				R.drawable.pencil_dark, R.drawable.dot_dark,R.drawable.bezier_dark,R.drawable.shine_bezier,R.drawable.sym,R.drawable.shaders,R.drawable.mode_dark,R.drawable.blur);
				mEngine.getCameraPanel().setSnapIcon(R.drawable.snap_dark);
				mEngine.getStoragePanel().setSaveIcon(R.drawable.saved_dark);
				mEngine.getStoragePanel().setShareIcon(R.drawable.face_dark);
	}
	
	public void setDefaultIcons(){
		// Each panel goes back to its own default icons.
		mEngine.getBrushPanel().resetIcons();
		mEngine.getCameraPanel().resetIcons();
		mEngine.getStoragePanel().resetIcons();
	}
	public CameraBitmapListener onCameraBitmap= new CameraBitmapListener() {
		// The bitmap argument is not used here; save and share later read the camera panel's
		// mLastBitmap field instead.
		public void cameraBitmapReady(Bitmap bitmap) {
			mEngine.getStoragePanel().showSaveButton();
			 
			}
		};
	public StoragePanel.OnSaveClickListener onSaveClick= new StoragePanel.OnSaveClickListener() {
		
		@Override
		public void OnSave() {
			// The drawing is taken from the view and the background from the last snapshot.
			// Without a snapshot, only a warning toast is shown.
			Bitmap drawImage = mDrawImageView.getBitmap();
			Bitmap backgroundImage = mEngine.getCameraPanel().mLastBitmap;
			if(backgroundImage!=null){
			// The view's size and the preview surface rectangle let the helper place the drawing
			// over the camera image. The merged bitmap is then saved as a JPG in the background,
			// with onFileSaved reporting when it is done.
			DrawingHelper.overlayBitmapOnCameraBackground(backgroundImage, drawImage, mDrawImageView.getWidth(),mDrawImageView.getHeight(),
					mEngine.getCameraManager().getPreviewSurface().left,mEngine.getCameraManager().getPreviewSurface().top,mEngine.getCameraManager().getPreviewSurface().right,mEngine.getCameraManager().getPreviewSurface().bottom, new DrawingHelper.OnProccessingCompleteListener() {
				
				@Override
				public void OnBitmapCreated(BitmapOverlayWorkerObject result) {
								StorageHelper.saveBitmapAsJPGBackground(result.result, "CameraDraw", "CameraDraw",onFileSaved);
				}
			});
			}else					
			{
				
				NotificationHelper.showShortToast(ResourceHelper.getString(CameraDrawActivity.this,R.string.warning_photo ),CameraDrawActivity.this);
			}
		}
	};
	
	public StoragePanel.OnShareClickListener onShareClick=new StoragePanel.OnShareClickListener() {
		
		@Override
		public void onShare() {
			Bitmap drawImage = mDrawImageView.getBitmap();
			Bitmap backgroundImage = mEngine.getCameraPanel().mLastBitmap;
			
			if(backgroundImage!=null){
			// The merge is the same as for saving, but the result is turned into a byte array in
			// the background for the Facebook post.
			DrawingHelper.overlayBitmapOnCameraBackground(backgroundImage, drawImage, mDrawImageView.getWidth(),mDrawImageView.getHeight(),
					mEngine.getCameraManager().getPreviewSurface().left,mEngine.getCameraManager().getPreviewSurface().top,mEngine.getCameraManager().getPreviewSurface().right,mEngine.getCameraManager().getPreviewSurface().bottom, new DrawingHelper.OnProccessingCompleteListener() {
				
				@Override
				public void OnBitmapCreated(BitmapOverlayWorkerObject result) {
								Convert.BitmapToByteArrayBackground(result.result,onConversionComplete);
				}
			});
			}else					
			{
				
				NotificationHelper.showShortToast(ResourceHelper.getString(CameraDrawActivity.this,R.string.warning_photo ),CameraDrawActivity.this);
			}
		}
	};
	public Convert.OnConversionCompleteListener onConversionComplete= new Convert.OnConversionCompleteListener() {
		
		@Override
		public void OnByteArrayToBitmapComplete(Bitmap result) {}
		
		@Override
		public void OnBitmapToByteArrayComplete(byte[] result) {
		   // Picture, link, name and caption are all set before the listener is attached and share
		   // is called, so the post carries every field.
		   mEngine.getFacebook().mPicture=result;
		   mEngine.getFacebook().mLink=link_on_market;
		   // The post name is the facebook_name string, a space, and then the market link.
		   mEngine.getFacebook().mName=getResources().getString(R.string.facebook_name)+" "+link_on_market;
		   mEngine.getFacebook().mCaption=getResources().getString(R.string.facebook_caption);  
		   mEngine.getFacebook().setListener(onFacebookShared);
		   mEngine.getFacebook().share();
		}
	};
	/**
	 * Success and failure both restore the save button and hide the progress, and differ only in
	 * the toast they show.
	 */
	public FacebookManager.OnFacebookSharedListener onFacebookShared =new  FacebookManager.OnFacebookSharedListener() {
		
		@Override
		public void shared() {
			mEngine.getStoragePanel().showSaveButton();
			mEngine.getStoragePanel().hideProgress();		
			mEngine.showLongToast(mEngine.getEngineResource().getSharedFacebook());

		}
		
		@Override
		public void errorSharing() {
			mEngine.getStoragePanel().showSaveButton();
			mEngine.getStoragePanel().hideProgress();	
			mEngine.showLongToast(mEngine.getEngineResource().getErrorSharing());
		}
	};
	public StorageHelper.OnFileSavedListener onFileSaved = new  StorageHelper.OnFileSavedListener() {
		
		@Override
		public void OnFileSaved() {
			// Only the progress is hidden and a toast is shown; the save button's visibility is
			// left unchanged.
			mEngine.getStoragePanel().hideProgress();
		mEngine.showLongToast(ResourceHelper.getString(CameraDrawActivity.this,R.string.saved_sdcard_cameradraw));
				
		}
	}; 

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
    	// Each of the three items toggles one panel, using that panel's isVisible flag to choose
    	// between hideAll and showAll.
    	MenuItem item = menu.add("Hide/Show Brush Panel");
    	item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem item) {
				if(mEngine.getBrushPanel().isVisible){
					mEngine.getBrushPanel().hideAll();
				}else{
					mEngine.getBrushPanel().showAll();
				}
				return true;
			}
		});
    
		item = menu.add("Hide/Show Camera Panel");
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem item) {
				if(mEngine.getCameraPanel().isVisible){
					mEngine.getCameraPanel().hideAll();
				}else{
					mEngine.getCameraPanel().showAll();
				}
				return true;
			}
		});
		
		item = menu.add("Hide/Show Storage Panel");
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem item) {
				if(mEngine.getStoragePanel().isVisible){
					mEngine.getStoragePanel().hideAll();
				}else{
					mEngine.getStoragePanel().showAll();
				}
				
				return true;
			}
		});			

		
		// The base Activity implementation returns true, so the added items are shown.
		return super.onCreateOptionsMenu(menu);
	}
}
