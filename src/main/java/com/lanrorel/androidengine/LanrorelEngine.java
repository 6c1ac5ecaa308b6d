package com.lanrorel.androidengine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.PowerManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrorel.androidengine.ads.AdMobManager;
import com.lanrorel.androidengine.audio.AudioHelper;
import com.lanrorel.androidengine.camera.CameraManager;
import com.lanrorel.androidengine.camera.CameraPanel;
import com.lanrorel.androidengine.convertor.Convert;
import com.lanrorel.androidengine.draw.BrushPanel;
import com.lanrorel.androidengine.draw.DrawBitmapThread;
import com.lanrorel.androidengine.notifications.NotificationHelper;
import com.lanrorel.androidengine.resource.EngineResources;
import com.lanrorel.androidengine.social.FacebookManager;
import com.lanrorel.androidengine.storage.PrefsHelper;
import com.lanrorel.androidengine.storage.StoragePanel;

import java.util.ArrayList;
import java.util.List;

/** LanrorelEngine
 *	This class aims to facilitate the development of games and applications.
 */
public class LanrorelEngine {

	private List<DrawBitmapThread> mDrawBitmapThreads = new ArrayList<DrawBitmapThread>();
	
	private Activity mActivity;
	private Resources mResources;
	private CameraManager mCameraManager;
	private AudioHelper mAudioHelper;
	
	private boolean isSurfaceViewLocked = false;
	private boolean isCameraPanel = false;
	private boolean isStoragePanel = false;
	private boolean isBrushPanel = false;
	protected boolean usesAdMob = false;
	private boolean isSocialFacebook = false;
	private boolean resumeCamera = false;
	private boolean resumeCameraPanel = false;
	private boolean resumeBrushPanel = false;
	private boolean resumeStoragePanel = false;

	private EngineResources mEngineResources;
	private CameraPanel mCameraPanel;
	private BrushPanel mBrushPanel;
	private StoragePanel mStoragePanel;
	private FacebookManager mFacebookHelper;
	private Convert mConvert;
	public PowerManager mPowerManager;
	private PowerManager.WakeLock mWakeLock;
	protected AdMobManager mAdMobManager;
	
	public static int ADS_VIEW = 1000;

	/**	Construct an engine by the Activity.
	 *	@param activity
	 */
	public LanrorelEngine(Activity activity) {
		// The activity and its resources are stored before the helpers are built with this engine,
		// so getActivity() and getResources() already return them.
		mActivity = activity;
		mResources = mActivity.getResources();
		mEngineResources = new EngineResources(this);
		mCameraManager = new CameraManager(this);
		mAudioHelper = new AudioHelper(this);
		mConvert = new Convert();
		PrefsHelper.engineStarts(mActivity);
	}
	// Sound Helper Methods
	public int loadSound(int resId) {
		return mAudioHelper.loadSound(resId);
	}
	public boolean unloadSound(int id) {
		return mAudioHelper.unloadSound(id);
	}
	public void playSound(int id) {
		mAudioHelper.playSound(id);
	}
	public void playNotLoadedSound(int resId) {
		mAudioHelper.playNotLoadedSound(resId);
	}
	
	public boolean isSurfaceViewLocked() {
		return isSurfaceViewLocked;
	}

	/**
	 * Only an open camera is released here. The resume flags record which parts resume() must
	 * restore.
	 */
	public void pause() {
		if (mCameraManager.isCameraOpen()) {
			resumeCamera = true;
			// Set before the camera is released, so the preview surface is already marked to
			// resume when the camera goes away.
			mCameraManager.getPreviewSurface().isResume = true;
			mCameraManager.releaseCamera();
			if (isCameraPanel) {
				// The panel only needs stopping when the camera was open, because it draws from
				// that camera.
				mCameraPanel.isStopped = true;
				resumeCameraPanel = true;
			} 
		}
		if (isBrushPanel) {
			resumeBrushPanel = true;
		}
		if (isStoragePanel) {
			resumeStoragePanel = true;
		}
		// A held wake lock is not kept across a pause. Call acquireWakeLock() again after resume()
		// to keep the screen on.
		releaseWakeLock();
	}
	
	/**
	 * This acts only on flags set by pause(). Calling it without an earlier pause() does nothing.
	 */
	public void resume() {
		if (resumeCamera) { // Camera was released in pause()
			mCameraManager.resumeCameraPreview();
		}
		if (resumeCameraPanel) { // Give the panel the reopened camera
			mCameraPanel.setCamera(mCameraManager.getCamera());
		}
	}
	
	
	public boolean exit() {
		boolean error = false;
		if (mCameraManager.isCameraOpen()) {
			// The preview callback is cleared before the camera is released, so no preview frame
			// is delivered to a released camera.
			mCameraManager.getCamera().setPreviewCallback(null);
			mCameraManager.releaseCamera();
		}
		
		if (mDrawBitmapThreads.size() > 0) {
			int total = mDrawBitmapThreads.size();
			DrawBitmapThread t;
			for (int i=0; i<total; i++) {
				t = mDrawBitmapThreads.get(i);
				// Listeners are removed before each thread is stopped, so no draw callback reaches
				// the caller during shutdown.
				t.removeAllDrawBitmapListeners();
				t.setRunning(false);
				t.setThread(null);
			}
			// Every position handed out earlier is invalid after this.
			mDrawBitmapThreads.clear();
		}
		// After this, getActivity() and getResources() return null, so the engine cannot be used
		// again.
		mActivity = null;
		mResources = null;
		return error;
	}
	
	/** Return the resources from the Activity.
	 *	@return Resources
	 */
	public Resources getResources() {
		return mResources;
	}
	
	/** Return the Activity which uses this engine.
	 *	@return Activity
	 */
	public Activity getActivity() {
		return mActivity;
	}
	
	/** Create a DrawBitmapThread which draws a Bitmap in a ImageView on its own thread.
	 *	@param image
	 *	@param width
	 *	@param height
	 *	@param fps
	 *	@param listener
	 *	@return int
	 */
	public int createDrawBitmapThread(ImageView image, int width, int height, int fps, DrawBitmapThread.OnDrawBitmapListener listener) {
		// The index is the list size before adding, so the first thread gets 0, the second 1, and
		// so on. It stays valid until exit() empties the list.
		int position = mDrawBitmapThreads.size();
		DrawBitmapThread dbt = new DrawBitmapThread(image, getActivity(), width, height, fps);
		dbt.setOnDrawBitmapListener(listener);
		mDrawBitmapThreads.add(dbt);
		return position;
	}
	
	/** Create a DrawBitmapThread which draws a Bitmap in a ImageView on its own thread.
	 *	@param image
	 *	@param width
	 *	@param height
	 *	@param fps
	 *	@param listener
	 */
	public void createDrawBitmapThreadAndStart(ImageView image, int width, int height, int fps, DrawBitmapThread.OnDrawBitmapListener listener) {
		int position = createDrawBitmapThread(image, width, height, fps, listener);
		startDrawBitmapThread(position);
	}
	
	/** Just start running the DrawBitmapThread position.
	 *	@param position
	 */
	public void startDrawBitmapThread(int position) {
		// The position must come from createDrawBitmapThread(). Any other value makes
		// ArrayList.get throw IndexOutOfBoundsException.
		mDrawBitmapThreads.get(position).start();
	}
	
	/** Just stop running the DrawBitmapThread position.
	 *	@param position
	 */
	public void stopDrawBitmapThread(int position) {
		mDrawBitmapThreads.get(position).stop();
	}
	
	/** Create a BrushPanel.
	 * 	@return BrushPanel
	 */
	public BrushPanel createBrushPanel(RelativeLayout parent) {
		isBrushPanel = true;
		mBrushPanel = new BrushPanel(this, parent); 
		return mBrushPanel;
	}

	/** Return BrushPanel
	 * 	@return BrushPanel
	 */
	public BrushPanel getBrushPanel() {
		return mBrushPanel;
	}
	
	/** Return true when uses BrushPanel
	 * 	@return boolean
	 */
	public boolean isBrushPanel() {
		return isBrushPanel;
	}
	
	/** Create a CameraPanel.
	 * 	@return CameraPanel
	 */
	public CameraPanel createCameraPanel(RelativeLayout parent) {
		isCameraPanel = true;
		// The panel gets the camera held at this moment. After a pause, resume() hands it the
		// reopened camera.
		mCameraPanel = new CameraPanel(mActivity, parent, mCameraManager.getCamera());
		return mCameraPanel;
	}
	
	/** Return CameraPanel
	 * 	@return CameraPanel
	 */
	public CameraPanel getCameraPanel() {
		return mCameraPanel;
	}
	
	/** Return true when uses CameraPanel
	 * 	@return boolean
	 */
	public boolean isCameraPanel() {
		return isCameraPanel;
	}
	
	/** Create StoragePanel
	 * 	@param parent
	 * 	@return StoragePanel
	 */
	public StoragePanel createStoragePanel(RelativeLayout parent) {
		isStoragePanel = true;
		mStoragePanel = new StoragePanel(mActivity, parent);
		return mStoragePanel;
	}
	
	/** Return StoragePanel
	 * 	@return StoragePanel
	 */
	public StoragePanel getStoragePanel() {
		return mStoragePanel;
	}
	
	/** Return true when uses StoragePanel
	 * 	@return boolean
	 */
	public boolean isStoragePanel() {
		return isStoragePanel;
	}
	
	/** Use Facebook FacebookManager.
	 *  Example:
	 *          	// FACEBOOK APP ID
	 *          	private static final String AppId = "YOUR_FACEBOOK_APP_ID";
	 *          	engine.usesFacebook(AppId);
	 *          	// Override methods to use onActivityResult
     *          	@Override
     *          	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
     *          	   	super.onActivityResult(requestCode, resultCode, data);
     *          	    mEngine.onActivityResult(requestCode, resultCode, data);
     *          	}
	 * 
	 * 	@param app_id
	 */
	public void usesFacebook(String app_id) {
		isSocialFacebook = true;
		mFacebookHelper = new FacebookManager(app_id, mActivity);
	}
	
	/** Use AdMob Ads (call after layout created)
	 *
	 *  Example:
	 *          	// AdMob PUBLISHER ID
	 *          	private static final String AdsId = "YOUR_ADMOB_PUBLISHER_ID";
	 *          	engine.usesAdmob(AdsId, (RelativeLayout)findViewById(R.id.ad));
	 *
	 * 	@param app_id
	 */
	public void usesAdmob(String app_id, RelativeLayout parent) {
		// This must run before loadAdMobAd(), which uses the manager created here.
		mAdMobManager = new AdMobManager(this, app_id, parent);
	}
	
	/** Start call to Load the Ad from Admob
	 * 
	 */
	public void loadAdMobAd() {
		mAdMobManager.requestAd();
	}
	
	/** Get Facebook FacebookManager
	 * 	@return FacebookManager
	 */
	public FacebookManager getFacebook() {
		return mFacebookHelper;
	}
	
	/** Just needed if we use Facebook with FacebookManager.
	 * 	@param requestCode
	 * 	@param resultCode
	 * 	@param data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The callback is forwarded only after usesFacebook() has run, because that call creates
		// the manager used below.
		if (isSocialFacebook) {
			mFacebookHelper.facebook.authorizeCallback(requestCode, resultCode, data);
		}
	}
	
	/** Return Convert
	 * 	@return Convert
	 */
	public Convert convert() {
		return mConvert;
	}
	
	/** Return EngineResources
	 * 	@return EngineResources
	 */
	public EngineResources getEngineResource() {
		return mEngineResources;
	}
	
	/** Show a Toast message with short duration.
	 * 	@param text
	 */
	public void showShortToast(String text) {
		NotificationHelper.showShortToast(text, mActivity);
	}
	
	/** Show a Toast message with long duration.
	 * 	@param text
	 */
	public void showLongToast(String text) {
		NotificationHelper.showLongToast(text, mActivity);
	}
	
	/** Return CameraManager
	 * 	@return CameraManager
	 */
	public CameraManager getCameraManager() {
		return mCameraManager;
	}
	
	/** Acquire a WakeLock in the device that keeps the screen and keyboard on.
	 */
	public void acquireWakeLock() {
		mPowerManager = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
		// Each call releases the lock that an earlier call holds, then creates and stores a new one.
		releaseWakeLock();
		mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Lanrorel Lock");
		mWakeLock.acquire();
	}
	
	/** Release the WakeLock acquired by acquireWakeLock.
	 */
	public void releaseWakeLock() {
		// The null check makes a second release, or a release after pause(), do nothing.
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}
	
	public void showRatingDialog(int iconID, int messageID, int titleID, String url) {
		NotificationHelper.showRatingDialog(mActivity, iconID, titleID, messageID, url);
	}
	
}
