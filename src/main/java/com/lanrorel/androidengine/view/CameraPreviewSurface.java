package com.lanrorel.androidengine.view;

import android.hardware.Camera;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.lanrorel.androidengine.camera.CameraManager;
import com.lanrorel.androidengine.camera.OnPreviewRecreateListener;

import java.io.IOException;

/**
 * Shows the manager's camera. It adds itself to the parent, keeps the preview's aspect (width and
 * height swapped when portrait), fitted and centred there; left, top, right and bottom hold that
 * rectangle in the parent's pixels. A destroyed surface leaves the camera alone: the engine
 * releases it on pause, and after a resume the first change hands over to the listener.
 */
public class CameraPreviewSurface extends SurfaceView implements SurfaceHolder.Callback {

	public int left, top, right, bottom;
	public boolean isResume = false;
	public OnPreviewRecreateListener listener;

	private CameraManager mManager;
	private Camera mCamera;
	private Camera.Size mPreviewSize;
	private boolean mPortrait;

	public CameraPreviewSurface(CameraManager manager, FrameLayout parent, boolean screenPortrait) {
		super(parent.getContext());
		mManager = manager;
		mCamera = manager.getCamera();
		mPreviewSize = mCamera.getParameters().getPreviewSize();
		mPortrait = screenPortrait;
		getHolder().addCallback(this);
		parent.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	public Camera.Size getPreviewSize() {
		return mPreviewSize;
	}

	/** The surface shows c from now on. */
	public void switchCamera(Camera c) {
		mCamera = c;
		setPreviewDisplay(getHolder());
		startPreview();
	}

	private void setPreviewDisplay(SurfaceHolder holder) {
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.e("CameraPreviewSurface", "no preview display", e);
		}
	}

	/** Takes the largest supported preview size, turns the display when portrait and starts. */
	private void startPreview() {
		Camera.Parameters p = mCamera.getParameters();
		Camera.Size best = p.getPreviewSize();
		for (Camera.Size s : p.getSupportedPreviewSizes()) {
			if (s.width * s.height > best.width * best.height) {
				best = s;
			}
		}
		p.setPreviewSize(best.width, best.height);
		mCamera.setParameters(p);
		mPreviewSize = p.getPreviewSize();
		if (mPortrait) {
			mManager.rotatePortrait();
		}
		mCamera.startPreview();
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int previewWidth = mPortrait ? mPreviewSize.height : mPreviewSize.width;
		int previewHeight = mPortrait ? mPreviewSize.width : mPreviewSize.height;
		if (width * previewHeight > height * previewWidth) {
			width = height * previewWidth / previewHeight;
		} else {
			height = width * previewHeight / previewWidth;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		left = l;
		top = t;
		right = r;
		bottom = b;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// After a pause the held camera is released; the reopened one comes with the change.
		if (!isResume) {
			setPreviewDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (isResume) {
			isResume = false;
			listener.surfaceChanged();
		} else {
			mCamera.stopPreview();
			startPreview();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
