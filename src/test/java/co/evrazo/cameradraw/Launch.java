package co.evrazo.cameradraw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.lanrorel.androidengine.LanrorelEngine;
import com.lanrorel.androidengine.convertor.Convert;
import com.lanrorel.androidengine.view.CameraPreviewSurface;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as the launcher does, and plays the host's part that Robolectric lacks. */
public final class Launch {

	public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
		main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		ActivityController<? extends Activity> controller = Robolectric
				.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main)
				.setup();
		surfaceReady(controller.get());
		return controller;
	}

	/** The preview surface's created and changed callbacks, as the window would fire them. */
	public static CameraPreviewSurface surfaceReady(Activity activity) {
		CameraPreviewSurface surface = (CameraPreviewSurface) ((ViewGroup) activity
				.findViewById(R.id.cameraPreview1)).getChildAt(0);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, surface.getWidth(), surface.getHeight());
		return surface;
	}

	public static LanrorelEngine engine(Activity activity) {
		return ReflectionHelpers.getField(activity, "mEngine");
	}

	/** A gesture on the view: down at the first point, moves through the rest, up at the last. */
	public static void stroke(View view, float... xy) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
		for (int i = 2; i < xy.length; i += 2) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
	}

	/** Background work runs at once; its results wait for the main looper. */
	public static void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the camera panel's snap icon; needs JpegCamera for a real photo. */
	public static void snap(Activity activity) {
		runTasksInline();
		engine(activity).getCameraPanel().getChildAt(0).performClick();
		idle();
	}

	/** A camera that delivers a 640x480 JPEG, as a device would. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		@RealObject Camera camera;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			shutter.onShutter();
			jpeg.onPictureTaken(Convert.BitmapToByteArray(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)), camera);
		}
	}
}
