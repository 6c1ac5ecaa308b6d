/*
 * Shows a snap icon at the bottom-left of a RelativeLayout panel and drives picture taking on a
 * camera supplied by the caller. Tapping the icon hides it and takes a picture. The JPEG bytes go
 * to Convert for background decoding. The bitmap returns through OnByteArrayToBitmapComplete,
 * which stores it, shows the icon again and passes it to the registered CameraBitmapListener. A
 * following tap restarts the preview.
 */
package com.lanrorel.androidengine.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrorel.androidengine.R;
import com.lanrorel.androidengine.convertor.Convert;

public class CameraPanel extends RelativeLayout 
	implements Convert.OnConversionCompleteListener{
	
	public boolean isStopped = false;
	
	public Camera mCamera;
	
	public Bitmap mLastBitmap;
    
    Convert mConvert = new Convert();
    
    public boolean isVisible = true;
    
    public Camera.ShutterCallback mOnShutter = 
    		new Camera.ShutterCallback() {
		public void onShutter() {

		}
	};
	public Camera.PictureCallback mOnRawPicture = 
			new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {

		}
	};
	public Camera.PictureCallback mOnPicture = 
			new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			Convert.ByteArrayToBitmapBackground(data, CameraPanel.this);
		}
	};
	
	/**
	 * Set by each capture tap; while it is true and isStopped is false, the next tap restarts the
	 * preview instead of taking a picture, and when isStopped is true every tap takes a picture.
	 */
	boolean pictureTaken;
	public OnClickListener mOnTakePictureClick = 
			new OnClickListener() {
		public void onClick(View v) {
			if (pictureTaken&&!isStopped) {
				pictureTaken = false;
				mCamera.startPreview();
			}else{
				mImageTakePicture.setVisibility(View.GONE);
				mCamera.takePicture(mOnShutter, mOnRawPicture, mOnPicture);
				pictureTaken = true;
			}
		}
	};
	

	ImageView mImageTakePicture;

	CameraBitmapListener listener;
	
	public void setCallback(CameraBitmapListener listener){
		
		this.listener = listener;
		
	}
	
	int take_picture_image_id = R.drawable.lanrorel_snap;
	
	public void setCamera(Camera c){
		mCamera = c;
	}
	
	public CameraPanel(Context context) {
		super(context);
	}
	
	/**
	 * Only this constructor creates the snap icon, so setSnapIcon, hideAll, showAll and resetIcons
	 * need it.
	 */
	public CameraPanel(Context context,RelativeLayout parent,Camera c) {
		this(context);
		
		RelativeLayout.LayoutParams layoutParams = 
				new RelativeLayout.LayoutParams(
	        		   RelativeLayout.LayoutParams.WRAP_CONTENT, 
	        		   RelativeLayout.LayoutParams.WRAP_CONTENT);
	    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	    
	    setId(R.id.cameraID);
		parent.addView(this);
		
		mImageTakePicture = new ImageView(context);
		mImageTakePicture.setImageResource(take_picture_image_id);
	    addView(mImageTakePicture,layoutParams);
	    mImageTakePicture.setOnClickListener(mOnTakePictureClick);
	   
	    mCamera = c;
	    
	}
	
	public void setSnapIcon(int resid){
		take_picture_image_id = resid;
		mImageTakePicture.setImageResource(resid);
	}

	/**
	 * setCallback must be called before a picture is decoded, since the listener is called here
	 * without a null check.
	 */
	@Override
	public void OnByteArrayToBitmapComplete(final Bitmap bitmap) {
		
		mLastBitmap = bitmap;
		
		mImageTakePicture.setVisibility(View.VISIBLE);
		
		listener.cameraBitmapReady(mLastBitmap);
		
	}
	
	public void OnBitmapToByteArrayComplete(final byte[] data) {
		
	}
	
	public void resetIcons(){
		setSnapIcon(R.drawable.lanrorel_snap);
	}
	
	public void hideAll(){
		isVisible = false;
		mImageTakePicture.setVisibility(View.GONE);
	}
	
	public void showAll(){
		isVisible = true;
		mImageTakePicture.setVisibility(View.VISIBLE);
	}

	
}
