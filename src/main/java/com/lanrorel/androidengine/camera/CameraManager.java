/*
 * Holds a single android.hardware.Camera handle and tracks whether it is open and previewing.
 * createAndStartCameraPreview opens the default camera and hands this manager to a
 * CameraPreviewSurface in the given frame. resumeCameraPreview reopens the camera and lets that
 * surface switch to it. The zoom helpers work on the ratio list that analyzeZoom gathers.
 */
package com.lanrorel.androidengine.camera;

import android.hardware.Camera;
import android.os.Build;
import android.widget.FrameLayout;

import com.lanrorel.androidengine.LanrorelEngine;
import com.lanrorel.androidengine.view.CameraPreviewSurface;

import java.util.List;

public class CameraManager {
	
	
	
	private Camera mCamera;
	private CameraPreviewSurface mPreviewSurface;
	private boolean isCameraOpen = false;
	private boolean isInPreview = false;
	private boolean isZoomSupported;
	
	private int mMaxZoom;
	private int mMinZoom;
	
	private int mCurrentZoom;
	private List<Integer> mSupportedZoom;
	
	private LanrorelEngine mEngine;
	
	public CameraPreviewSurface getPreviewSurface(){ return mPreviewSurface; }
	public List<Integer> getSupportedZoom(){ return mSupportedZoom; }
	public boolean isZoomSupported(){ return isZoomSupported; }
	public LanrorelEngine getEngine(){ return mEngine; }
	
	public void rotatePortrait(){
		mCamera.setDisplayOrientation(90);
	}
	
	public void stopPreviewCallback(){
		mCamera.setPreviewCallback(null);
	}
	
	/**
	 * Clears the preview callback first so no frames arrive after the preview stops; releaseCamera
	 * runs this before releasing the handle.
	 */
	public void stopPreview(){
		stopPreviewCallback();
		mCamera.stopPreview();
		isInPreview = false;
	}
	
	public void releaseCamera(){
		stopPreview();
		mCamera.release();
		isCameraOpen = false;
	}
	
	public CameraManager(LanrorelEngine engine){
		
		mEngine = engine;
		
	}
	
	/**
	 * Returns true on failure, meaning Camera.open yielded null, and false once the camera is
	 * open; mCamera is replaced either way.
	 */
	public boolean openCamera(int id){
		
		boolean error = false;
		
		Camera cam = Camera.open(id);
		
		if(cam==null){
			error = true;
		}else{
			isCameraOpen = true;
			error = false;
		}
		
		mCamera = cam;
		
		return error;
		
	}
	
	public boolean openDefaultCamera(){
		
		boolean error = false;
		
		Camera cam = Camera.open();
		
		if(cam==null){
			error = true;
		}else{
			isCameraOpen = true;
			error = false;
		}
		
		mCamera = cam;
		
		return error;
	}
	
	/**
	 * Reports no result; on newer devices with no front camera, mCamera is left as it was.
	 * Example: facings back, front, front select id 2, since the loop keeps the last front match.
	 */
	public void openDefaultFrontCamera(){
		if(Build.VERSION.SDK_INT>8){
			int cameras = Camera.getNumberOfCameras();
			int camera_id = -1;
			Camera.CameraInfo info = new Camera.CameraInfo();
			for(int i=0;i<cameras;i++){
				Camera.getCameraInfo(i, info);
				if(info.facing==Camera.CameraInfo.CAMERA_FACING_FRONT){
					camera_id = i;
				}
			}
			if(camera_id!=-1){
				mCamera = Camera.open(camera_id);
				isCameraOpen = true;
			}
		}else{
			// Older devices select the front camera through a vendor parameter
			openDefaultCamera();
			Camera.Parameters params = mCamera.getParameters();
			params.set("camera-id", 2);
			mCamera.setParameters(params);
		}
	}
	
	public void createAndStartCameraPreview(FrameLayout parent){
		
		createAndStartCameraPreview(parent,false);
		
	}
	
	public void createAndStartCameraPreview(FrameLayout parent,
			boolean screenPortrait){
		
		openDefaultCamera();
		
		mPreviewSurface = new CameraPreviewSurface(this,
				parent,screenPortrait);
		
		isInPreview = true;
		
	}
	
	/**
	 * Reuses mPreviewSurface, so a prior createAndStartCameraPreview is needed; the new camera
	 * reaches the surface through switchCamera when surfaceChanged runs.
	 */
	public void resumeCameraPreview(){
		
		openDefaultCamera();
		
		isInPreview = true;
		
		mPreviewSurface.isResume = true;
		mPreviewSurface.listener = new OnPreviewRecreateListener(){

			@Override
			public void surfaceChanged() {
				
				mPreviewSurface.switchCamera(mCamera);
				
			}
			
		};
		
	}
	
	/**
	 * Returns the smallest supported ratio above actual, or max_zoom if there is none. Example:
	 * supported 100, 150, 200, 300 with actual 150 and max 300 gives 200.
	 */
	public int nextZoom(int actual,List<Integer> supported,int max_zoom){
		
		int nextValue = max_zoom;
		
		for(int i=0;i<supported.size();i++){
			
			int val = supported.get(i);
			
			if(val>actual&&(val<nextValue)){
				
				nextValue = val;
				
			}
			
		}
		
		return nextValue;
		
	}
	
	public void setCamera(Camera c){
		mCamera = c;
	}
	
	/**
	 * Largest supported ratio below actual, floored at min_zoom; the same list with actual 150 and
	 * min 100 gives 100.
	 */
	public int prevZoom(int actual,List<Integer> supported,int min_zoom){
		
		int prevValue = min_zoom;
		
		for(int i=0;i<supported.size();i++){
			
			int val = supported.get(i);
			
			if(val<actual&&val>prevValue){
				
				prevValue = val;
				
			}
			
		}
		
		return prevValue;
		
	}
	
	public void analyzeZoom(Camera c){
		
		Camera.Parameters p = c.getParameters();
		
		List<Integer> listZoom = p.getZoomRatios();
		
		if(listZoom != null && listZoom.size()>0){
			
			isZoomSupported = true;
		
			// All three start at the ratio for the current zoom index and the loop widens min and
			// max; ratios 100, 150, 200 at index 0 give min 100, max 200, current 100.
			mMaxZoom = mCurrentZoom = mMinZoom = listZoom.get(p.getZoom());
			
			for(Integer i : listZoom){
				
				if(i>mMaxZoom){
					
					mMaxZoom = i;
					
				}
				
				if(i<mMinZoom){
					
					mMinZoom = i;
					
				}
				
			}
			
			mSupportedZoom = listZoom;
			
		}else{
			
			mMaxZoom = mMinZoom = 0;
			
			isZoomSupported = false;
			
		}
		
	}

	public Camera getCamera() {
		
		return mCamera;
	}

	public boolean isInPreview() {
		
		return isInPreview;
	}

	public boolean isCameraOpen() {
		
		return isCameraOpen;
	}

	public int getPreviewWidth() {
		
		return mPreviewSurface.getPreviewSize().height;
	}
	
	public int getPreviewHeight() {
		
		return mPreviewSurface.getPreviewSize().width;
	}

}
