/*
 * Exercises saving and Facebook sharing of the camera photo merged with the drawing. Before each
 * test the app is launched, its engine is taken, and a stroke from (10,10) to (40,40) is drawn on
 * imageView2. Saving writes a JPEG into the CameraDraw directory on external storage. Sharing goes
 * through the engine's Facebook object, whose posts list records each upload. Both report through
 * a toast, and the storage panel's spinner must be gone afterwards.
 */
package co.evrazo.cameradraw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.lanrorel.androidengine.LanrorelEngine;
import com.lanrorel.androidengine.draw.BitmapOverlayWorkerObject;
import com.lanrorel.androidengine.draw.DrawingHelper;
import com.lanrorel.androidengine.storage.PrefsHelper;
import com.lanrorel.androidengine.storage.StoragePanel;
import com.lanrorel.androidengine.view.DrawImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** Saving and sharing the photo merged with the drawing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Launch.JpegCamera.class)
public class SaveShareTest {

	/**
	 * Set afresh by launch() before each test.
	 */
	Activity activity;
	LanrorelEngine engine;
	DrawImageView drawing;

	@Before
	public void launch() throws Exception {
		activity = Launch.launch().get();
		engine = Launch.engine(activity);
		drawing = activity.findViewById(R.id.imageView2);
		// Gives the drawing some content to merge with the photo.
		Launch.stroke(drawing, 10, 10, 40, 40);
	}

	@Test
	public void saveWritesTheMergedJpeg() {
		// A photo is taken first; saveWithoutPhotoOnlyWarns shows that without one, save only
		// warns.
		Launch.snap(activity);
		engine.getStoragePanel().findViewById(StoragePanel.saveImageId).performClick();
		Launch.idle();
		// File.listFiles returns null when the directory does not exist, which the warning test
		// relies on.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "CameraDraw").listFiles();
		assertEquals(1, saved.length);
		// Names take the form CameraDraw, then digits, then .jpg.
		assertTrue(saved[0].getName().matches("CameraDraw\\d+\\.jpg"));
		Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
		// The saved picture takes the drawing view's size, not the camera photo's.
		assertEquals(drawing.getWidth(), picture.getWidth());
		assertEquals(drawing.getHeight(), picture.getHeight());
		assertEquals(activity.getString(R.string.saved_sdcard_cameradraw), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, spinner().getVisibility());
	}

	@Test
	public void saveWithoutPhotoOnlyWarns() {
		// Shows the panel's buttons without a photo taken, so the save click reaches the no-photo
		// path.
		engine.getStoragePanel().showAll();
		Launch.runTasksInline();
		engine.getStoragePanel().findViewById(StoragePanel.saveImageId).performClick();
		Launch.idle();
		assertEquals(activity.getString(R.string.warning_photo), ShadowToast.getTextOfLatestToast());
		// Null means the CameraDraw directory was never created, so nothing was written.
		assertEquals(null, new File(Environment.getExternalStorageDirectory(), "CameraDraw").listFiles());
	}

	@Test
	public void mergePutsThePhotoWhereThePreviewStands() {
		Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		Bitmap[] merged = new Bitmap[1];
		Launch.runTasksInline();
		// Merges a 640x480 photo with the drawing into a 320x470 bitmap; the result comes back
		// through the listener.
		DrawingHelper.overlayBitmapOnCameraBackground(photo, drawing.getBitmap(), 320, 470, 0, 22, 320, 448,
				new DrawingHelper.OnProccessingCompleteListener() {
					@Override
					public void OnBitmapCreated(BitmapOverlayWorkerObject result) {
						merged[0] = result.result;
					}
				});
		// The listener fires only once queued work runs, so merged[0] is still empty until this
		// idle.
		Launch.idle();
		String drawn = shadowOf(merged[0]).getDescription();
		// The shadow canvas records draws in order. The photo comes first, at (0,22), 320 wide and
		// 426 tall (320*640/480 = 426.67, truncated). The drawing comes last, at (0,0), covering
		// the whole 320x470.
		assertTrue(drawn, drawn.startsWith("Bitmap (320 x 470)\nBitmap (640 x 480) at (0,22) with height=426 and width=320"));
		assertTrue(drawn, drawn.endsWith("at (0,0) with height=470 and width=320"));
	}

	@Test
	public void shareLogsInOncePostsTheJpegAndToasts() throws Exception {
		Launch.snap(activity);
		// No session is saved yet, so this share logs in through authorize before posting.
		share();
		Facebook facebook = engine.getFacebook().facebook;
		assertEquals(1, facebook.posts.size());
		Bundle post = facebook.posts.get(0);
		assertEquals("me/photos", post.getString("path"));
		assertEquals("POST", post.getString("method"));
		Bundle params = post.getBundle("params");
		byte[] picture = params.getByteArray("picture");
		// The picture bytes must begin as a JPEG does.
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8 }, Arrays.copyOf(picture, 2));
		assertEquals(activity.getString(R.string.facebook_caption), params.getString("caption"));
		// The name is the facebook_name string, a space, then the post's own link parameter.
		assertEquals(activity.getString(R.string.facebook_name) + " " + params.getString("link"), params.getString("name"));
		assertEquals(activity.getString(R.string.lanrorel_shared_on_facebook), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, spinner().getVisibility());

		String token = PrefsHelper.getFacebookToken(activity);
		assertNotNull(token);
		// authorize makes a new random token each time it runs, so an unchanged token after a
		// second post shows that the saved session was reused without another login.
		share();
		assertEquals(2, facebook.posts.size());
		assertEquals(token, PrefsHelper.getFacebookToken(activity));
		assertEquals(token, facebook.getAccessToken());
	}

	@Test
	public void failedPostOrLoginReachesErrorSharing() throws Exception {
		// The listener is set directly because this path does not go through the share button.
		engine.getFacebook().setListener(((CameraDrawActivity) activity).onFacebookShared);
		// The spinner is shown first so the test can see the error hide it again.
		engine.getStoragePanel().showProgress();
		// A Facebook with no token has no valid session, so the runner's thread reports a
		// FacebookError to the upload listener.
		new AsyncFacebookRunner(new Facebook("no session")).request("me/photos", new Bundle(), "POST",
				engine.getFacebook().new FacebookUploadListener(), null);
		awaitToast();
		assertEquals(activity.getString(R.string.lanrorel_error_share), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, spinner().getVisibility());
		// After an error the save button is visible again.
		assertEquals(View.VISIBLE, engine.getStoragePanel().findViewById(StoragePanel.saveImageId).getVisibility());

		// A login dialog that fails tells the listener too.
		engine.getFacebook().facebook = new Facebook("app") {
			@Override
			public void authorize(Activity activity, String[] permissions, DialogListener listener) {
				listener.onError(new DialogError("login failed"));
			}
		};
		Launch.snap(activity);
		share();
		assertEquals(activity.getString(R.string.lanrorel_error_share), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, spinner().getVisibility());
	}

	private void share() throws InterruptedException {
		// Clears earlier toasts, so awaitToast waits for this share's toast and not an old one.
		ShadowToast.reset();
		Launch.runTasksInline();
		engine.getStoragePanel().findViewById(StoragePanel.shareImageId).performClick();
		awaitToast();
	}

	/** The post answers on the runner's own thread, then the UI thread toasts. */
	private static void awaitToast() throws InterruptedException {
		// Polls at most 500 times at 10 ms each, about 5 s, and stops at the first toast. If none
		// comes, it returns quietly and the caller's assertion fails.
		for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(10);
			// Each pass runs the main looper's posted work, where the toast is shown.
			Launch.idle();
		}
	}

	private View spinner() {
		// The spinner is the panel's child at index 2, so this depends on the order of the panel's
		// children.
		return engine.getStoragePanel().getChildAt(2);
	}
}
