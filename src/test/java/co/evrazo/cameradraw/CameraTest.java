/*
 * The tests either launch the app through Launch, with JpegCamera so that a snap returns a 640x480
 * JPEG, or drive a CameraManager built with a null context against Robolectric's shadow camera.
 * The launched tests cover the preview surface's aspect, centring and orientation, the snap result
 * and the icons it reveals, and the camera swap across pause and resume. The rest cover zoom
 * stepping and which camera id each open method picks.
 */
package co.evrazo.cameradraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.View;

import com.lanrorel.androidengine.LanrorelEngine;
import com.lanrorel.androidengine.camera.CameraManager;
import com.lanrorel.androidengine.storage.StoragePanel;
import com.lanrorel.androidengine.view.CameraPreviewSurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Arrays;
import java.util.List;

/** The preview surface, snapping, pause and resume, and the camera helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Launch.JpegCamera.class)
public class CameraTest {

	@Test
	public void previewFitsThePhotoAspectInPortrait() throws Exception {
		Activity activity = Launch.launch().get();
		CameraPreviewSurface surface = Launch.engine(activity).getCameraManager().getPreviewSurface();
		View parent = activity.findViewById(R.id.cameraPreview1);
		Camera.Size size = surface.getPreviewSize();
		// portrait: the preview's height across, its width down
		assertEquals(size.height * (surface.bottom - surface.top), size.width * (surface.right - surface.left), size.width);
		// Equal margins on the left and right show the surface centred across the frame.
		assertEquals(parent.getWidth() - surface.right, surface.left);
		// Vertically, the margins may differ by one pixel when the leftover height is odd.
		assertEquals(parent.getHeight() - surface.bottom, surface.top, 1);
		// The portrait launch leaves the display orientation at 90 degrees.
		assertEquals(90, shadowOf(Launch.engine(activity).getCameraManager().getCamera()).getDisplayOrientation());
	}

	@Test
	public void snapKeepsThePhotoAndShowsSaveAndShare() throws Exception {
		Activity activity = Launch.launch().get();
		LanrorelEngine engine = Launch.engine(activity);
		Launch.snap(activity);
		// The kept bitmap matches the 640x480 photo that JpegCamera delivers.
		assertEquals(640, engine.getCameraPanel().mLastBitmap.getWidth());
		assertEquals(480, engine.getCameraPanel().mLastBitmap.getHeight());
		assertEquals(View.VISIBLE, engine.getCameraPanel().getChildAt(0).getVisibility());
		// A snap reveals the save and share icons that were hidden at start.
		assertEquals(View.VISIBLE, engine.getStoragePanel().findViewById(StoragePanel.saveImageId).getVisibility());
		assertEquals(View.VISIBLE, engine.getStoragePanel().findViewById(StoragePanel.shareImageId).getVisibility());
	}

	@Test
	public void pauseReleasesAndResumeHandsOverTheReopenedCamera() throws Exception {
		ActivityController<? extends Activity> controller = Launch.launch();
		LanrorelEngine engine = Launch.engine(controller.get());
		Camera first = engine.getCameraManager().getCamera();

		// Pause releases the camera and lets go of the wake lock.
		controller.pause();
		assertTrue(shadowOf(first).isReleased());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		controller.resume();
		// Resume opens a different camera and hands it to the camera panel as well.
		Camera second = engine.getCameraManager().getCamera();
		assertNotSame(first, second);
		assertSame(second, engine.getCameraPanel().mCamera);
		// After the surface callbacks, the new camera shows on this holder and previews, and
		// isResume is cleared.
		CameraPreviewSurface surface = Launch.surfaceReady(controller.get());
		assertSame(surface.getHolder(), shadowOf(second).getPreviewDisplay());
		assertTrue(shadowOf(second).isPreviewing());
		assertFalse(surface.isResume);

		// A snap after resume still yields the photo, taken from the new camera.
		Launch.snap(controller.get());
		assertEquals(640, engine.getCameraPanel().mLastBitmap.getWidth());
	}

	@Test
	public void zoomRules() {
		CameraManager manager = new CameraManager(null);
		Camera camera = Camera.open();
		Camera.Parameters p = camera.getParameters();
		// The ratios are set as the raw zoom-ratios parameter that analyzeZoom reads.
		p.set("zoom-ratios", "100,150,200,300");
		p.setZoom(0);
		camera.setParameters(p);
		manager.analyzeZoom(camera);
		assertTrue(manager.isZoomSupported());
		assertEquals(Arrays.asList(100, 150, 200, 300), manager.getSupportedZoom());

		List<Integer> supported = manager.getSupportedZoom();
		// nextZoom steps up to the next ratio within the limit: 150 gives 200, 300 stays at 300,
		// and from 200 the next ratio, 300, is cut to the limit of 250.
		assertEquals(200, manager.nextZoom(150, supported, 300));
		assertEquals(300, manager.nextZoom(300, supported, 300));
		assertEquals(250, manager.nextZoom(200, supported, 250));
		// prevZoom steps down within a floor: 200 gives 150, 100 stays at 100, and from 150 the
		// next ratio, 100, is raised to the floor of 120.
		assertEquals(150, manager.prevZoom(200, supported, 100));
		assertEquals(100, manager.prevZoom(100, supported, 100));
		assertEquals(120, manager.prevZoom(150, supported, 120));

		p.remove("zoom-ratios"); // a camera without zoom gives no ratio list
		camera.setParameters(p);
		manager.analyzeZoom(camera);
		assertFalse(manager.isZoomSupported());
	}

	@Test
	public void opensByIdDefaultAndFront() {
		CameraManager manager = new CameraManager(null);
		// These false answers come with a camera opened, so the open state is checked on its own.
		assertFalse(manager.openCamera(0));
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertTrue(manager.isCameraOpen());
		assertFalse(manager.openDefaultCamera());
		Camera back = manager.getCamera();

		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		// Id 0 gets default info, which faces back, and id 1 faces front, so the front search
		// opens id 1.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		ShadowCamera.addCameraInfo(1, front);
		manager.openDefaultFrontCamera();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		// Opening the front camera replaces the back one held before.
		assertNotSame(back, manager.getCamera());
		CameraManager frontOnly = new CameraManager(null);
		frontOnly.openDefaultFrontCamera();
		assertTrue(frontOnly.isCameraOpen()); // so that pause() and exit() release it
	}
}
