package com.lanrorel.androidengine.draw;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.widget.ImageView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Draws frames into an ImageView on its own thread: fps times a second while running, the
 * listeners draw on a new width x height bitmap, which is then shown on the UI thread.
 */
public class DrawBitmapThread implements Runnable {

	public interface OnDrawBitmapListener {
		void onDrawBitmap(Canvas canvas);
	}

	private List<OnDrawBitmapListener> mListeners = new CopyOnWriteArrayList<OnDrawBitmapListener>();
	private ImageView mImage;
	private Activity mActivity;
	private int mWidth, mHeight, mFps;
	private volatile boolean mRunning = false;
	/** The loop runs only while it is this thread, so a replaced or cleared thread ends. */
	private volatile Thread mThread;

	public DrawBitmapThread(ImageView image, Activity activity, int width, int height, int fps) {
		mImage = image;
		mActivity = activity;
		mWidth = width;
		mHeight = height;
		mFps = fps;
	}

	public void setOnDrawBitmapListener(OnDrawBitmapListener listener) {
		mListeners.add(listener);
	}

	public void removeAllDrawBitmapListeners() {
		mListeners.clear();
	}

	public void setRunning(boolean running) {
		mRunning = running;
	}

	public void setThread(Thread thread) {
		mThread = thread;
	}

	public void start() {
		mRunning = true;
		mThread = new Thread(this);
		mThread.start();
	}

	public void stop() {
		mRunning = false;
		mThread = null;
	}

	@Override
	public void run() {
		long frameMillis = 1000 / mFps;
		while (mRunning && mThread == Thread.currentThread()) {
			long frameStart = System.currentTimeMillis();
			final Bitmap frame = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(frame);
			for (OnDrawBitmapListener l : mListeners) {
				l.onDrawBitmap(canvas);
			}
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mImage.setImageBitmap(frame);
				}
			});
			long wait = frameMillis - (System.currentTimeMillis() - frameStart);
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
					Log.w("DrawBitmapThread", "frame wait interrupted", e);
				}
			}
		}
	}
}
