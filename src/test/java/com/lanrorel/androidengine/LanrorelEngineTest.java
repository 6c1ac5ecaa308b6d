/*
 * Exercises the engine's public calls, each on a fresh Robolectric activity with a new engine
 * built in build(). It covers sounds, frame threads, the brush panel, the pager, conversions,
 * storage, preferences, toasts and animations, and Facebook feed parameters. Several checks reach
 * into internals through Robolectric shadows and, for the audio helper, a private field read by
 * name, so they break if those internals change. Threaded tests wait on latches and joins with
 * time limits rather than sleeping blindly.
 */
package com.lanrorel.androidengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.android.Facebook;
import com.lanrorel.androidengine.animation.AnimationHelper;
import com.lanrorel.androidengine.audio.AudioHelper;
import com.lanrorel.androidengine.convertor.Convert;
import com.lanrorel.androidengine.draw.Brush;
import com.lanrorel.androidengine.draw.BrushPanel;
import com.lanrorel.androidengine.storage.PrefsHelper;
import com.lanrorel.androidengine.storage.StorageHelper;
import com.lanrorel.androidengine.view.DrawSurfaceView;
import com.lanrorel.androidengine.view.IconView;
import com.lanrorel.androidengine.view.LanrorelPagerAdapter;
import com.lanrorel.androidengine.view.LanrorelViewPager;
import com.lanrorel.androidengine.view.ViewFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPath;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The engine's public calls, each through an engine built on an activity. */
@RunWith(RobolectricTestRunner.class)
public class LanrorelEngineTest {

	/** A caller's raw sound resources; the app ships none. */
	static final int SOUND = 0x7f0a0001, OTHER_SOUND = 0x7f0a0002;

	Activity activity;
	LanrorelEngine engine;

	@Before
	public void build() {
		// setup() drives the activity through create, start and resume.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Building an engine counts as one start, which the preferences test expects as 1.
		engine = new LanrorelEngine(activity);
	}

	@Test
	public void soundsPlayAtTheMusicVolume() {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		// The expected volume is the music level over the stream's maximum; a maximum of 15 would
		// give 5/15 ≈ 0.333 on both channels.
		float volume = 5f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Read by field name, so renaming mAudioHelper breaks this test.
		AudioHelper helper = ReflectionHelpers.getField(engine, "mAudioHelper");
		ShadowSoundPool pool = shadowOf(helper.getSoundManager());

		int id = engine.loadSound(SOUND);
		engine.playSound(id);
		ShadowSoundPool.Playback played = pool.getResourcePlaybacks(SOUND).get(0);
		assertEquals(volume, played.leftVolume, 0.001f);
		assertEquals(volume, played.rightVolume, 0.001f);
		engine.unloadSound(id);

		// A sound not loaded yet plays once its load completes; one whose load fails never does.
		engine.playNotLoadedSound(OTHER_SOUND);
		assertFalse(pool.wasResourcePlayed(OTHER_SOUND));
		// A successful load notice makes the waiting sound play.
		pool.notifyResourceLoaded(OTHER_SOUND, true);
		assertTrue(pool.wasResourcePlayed(OTHER_SOUND));
		// Clears earlier playbacks so the next check sees only what follows.
		pool.clearPlayed();
		engine.playNotLoadedSound(SOUND);
		// A failed load notice leaves the sound unplayed.
		pool.notifyResourceLoaded(SOUND, false);
		assertFalse(pool.wasResourcePlayed(SOUND));
	}

	@Test
	public void drawBitmapThreadShowsFramesUntilStoppedAndExit() throws Exception {
		ImageView image = new ImageView(activity);
		CountDownLatch frames = new CountDownLatch(2);
		AtomicInteger drawn = new AtomicInteger();
		// Asks for 40x30 frames; the callback paints each frame and counts it, and the latch waits
		// for two.
		engine.createDrawBitmapThreadAndStart(image, 40, 30, 50, canvas -> {
			canvas.drawColor(Color.RED);
			drawn.incrementAndGet();
			frames.countDown();
		});
		assertTrue(frames.await(5, TimeUnit.SECONDS));
		// Runs main-looper work so the latest frame is set on the ImageView.
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertEquals(40, shown.getWidth());
		assertEquals(30, shown.getHeight());

		engine.stopDrawBitmapThread(0);
		Thread.sleep(300); // a frame under way may still finish
		int stopped = drawn.get();
		Thread.sleep(100);
		// An unchanged count over another 100 ms shows that no more frames are drawn after the
		// stop.
		assertEquals(stopped, drawn.get());

		CountDownLatch again = new CountDownLatch(1);
		AtomicReference<Thread> frameThread = new AtomicReference<>();
		int position = engine.createDrawBitmapThread(image, 10, 10, 50, canvas -> {
			frameThread.set(Thread.currentThread());
			again.countDown();
		});
		// The stopped first thread still holds position 0, so the new one gets 1.
		assertEquals(1, position);
		engine.startDrawBitmapThread(position);
		assertTrue(again.await(5, TimeUnit.SECONDS));
		// exit ends frame threads, which the join below checks, and clears the engine's activity.
		engine.exit(); // an engine for frames only, without a camera
		frameThread.get().join(2000);
		assertFalse(frameThread.get().isAlive());
		assertNull(engine.getActivity());

		LanrorelEngine withCamera = new LanrorelEngine(activity);
		withCamera.getCameraManager().openDefaultCamera();
		withCamera.exit();
		// For an engine with an opened camera, exit also releases that camera.
		assertTrue(shadowOf(withCamera.getCameraManager().getCamera()).isReleased());
	}

	@Test
	public void brushPanelDrawsOnASurfaceView() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		// The holder hands out a bitmap-backed canvas, so the shadow canvas records every path the
		// brush draws.
		SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return canvas; // as the host's surface would give
			}
		};
		DrawSurfaceView surface = new DrawSurfaceView(activity) {
			@Override
			public SurfaceHolder getHolder() {
				return holder;
			}
		};
		BrushPanel panel = engine.createBrushPanel(new RelativeLayout(activity));
		panel.create(surface);
		assertTrue(engine.isBrushPanel());
		Brush brush = panel.getBrush();
		brush.movement(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0), surface);
		brush.movement(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 30, 0), surface);
		// A DOWN followed by a MOVE yields two recorded path draws.
		assertEquals(2, shadowOf(canvas).getPathPaintHistoryCount());

		brush.movement(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 60, 0), surface);
		// A new DOWN starts a fresh path: every point of the third draw is at or beyond (60,60),
		// with no segment from (30,30).
		for (ShadowPath.Point p : shadowOf(shadowOf(canvas).getDrawnPath(2)).getPoints()) {
			assertTrue(p.toString(), p.getX() >= 60 && p.getY() >= 60); // no line back to (30,30)
		}

		brush.setColor(Color.BLUE);
		((IconView) panel.findViewById(BrushPanel.CLEAR_ID)).getImageView().performClick();
		assertNotNull(shadowOf(canvas).getDrawnPaint());
		assertFalse(brush.isEraser());
		brush.movement(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0), surface);
		// After the clear, the DOWN at (20,20) is the fourth draw, at index 3. It has no transfer
		// mode and still the blue set before the clear.
		assertEquals(4, shadowOf(canvas).getPathPaintHistoryCount());
		assertNull(shadowOf(canvas).getDrawnPathPaint(3).getXfermode());
		assertEquals(Color.BLUE, shadowOf(canvas).getDrawnPathPaint(3).getColor());

		// An eraser stays one through a clear, and turning it off then restores the mode.
		brush.setEraser(true);
		brush.clear(surface);
		assertTrue(brush.isEraser());
		brush.setEraser(false);
		// Turning the eraser off leaves the paint with no transfer mode.
		assertNull(brush.getPaint().getXfermode());
	}

	@Test
	public void pagerShowsLayoutPagesWithTheirClickListener() {
		RelativeLayout parent = new RelativeLayout(activity);
		activity.setContentView(parent);
		LanrorelViewPager pager = ViewFactory.createViewPager(activity, parent);
		LanrorelPagerAdapter adapter = new LanrorelPagerAdapter();
		// Two pages from the same layout, so the first page holds imageView2.
		adapter.addViews(R.layout.main, R.layout.main);
		View[] clicked = new View[1];
		adapter.setOnClickListener(v -> clicked[0] = v);
		pager.setAdapterLanrorel(adapter);
		// Idling lets the pager create and attach its pages.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(adapter, pager.getAdapterLanrorel());
		assertEquals(2, adapter.getCount());
		View page = pager.getChildAt(0);
		assertTrue(page.findViewById(R.id.imageView2) != null);
		page.performClick();
		// The adapter's click listener receives the page view itself.
		assertSame(page, clicked[0]);
	}

	@Test
	public void convertsBitmapsAndJpegBytesPlainAndInTheBackground() {
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		byte[] jpeg = Convert.BitmapToByteArray(bitmap);
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8 }, Arrays.copyOf(jpeg, 2));
		// Decoding the bytes gives back the 48-pixel height.
		assertEquals(48, Convert.ByteArrayToBitmap(jpeg).getHeight());

		Object[] results = new Object[2];
		Convert.OnConversionCompleteListener listener = new Convert.OnConversionCompleteListener() {
			public void OnByteArrayToBitmapComplete(Bitmap b) {
				results[0] = b;
			}

			public void OnBitmapToByteArrayComplete(byte[] data) {
				results[1] = data;
			}
		};
		// AsyncTask background work then runs at once on the calling thread; the results arrive
		// when the main looper idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		engine.convert().BitmapToByteArrayBackground(bitmap, listener);
		engine.convert().ByteArrayToBitmapBackground(jpeg, listener);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(64, ((Bitmap) results[0]).getWidth());
		// The background encoding of the same bitmap gives as many bytes as the plain one.
		assertEquals(jpeg.length, ((byte[]) results[1]).length);
	}

	@Test
	public void savesABitmapAsJpegAtOnce() {
		// Writes at once into the Shots directory with the shot prefix, as shot, digits, .jpg.
		StorageHelper.saveBitmapAsJPG(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888), "Shots", "shot");
		File[] saved = new File(Environment.getExternalStorageDirectory(), "Shots").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("shot\\d+\\.jpg"));
		assertEquals(64, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
	}

	@Test
	public void preferencesKeepStartsLastStartRatingAndSession() {
		// One start is already counted, from the engine built in build(); each new engine adds
		// one, and resetEngine sets the count to 0.
		assertEquals(1, PrefsHelper.getEngineStarts(activity));
		new LanrorelEngine(activity);
		assertEquals(2, PrefsHelper.getEngineStarts(activity));
		PrefsHelper.resetEngine(activity);
		assertEquals(0, PrefsHelper.getEngineStarts(activity));

		long before = System.currentTimeMillis();
		assertTrue(PrefsHelper.getEngineLastStart(activity) >= before);
		PrefsHelper.engineShutdown(activity);
		// engineShutdown stores a time inside the window from before to now.
		long shutdown = PrefsHelper.getEngineLastStart(activity);
		assertTrue(shutdown >= before && shutdown <= System.currentTimeMillis());

		assertFalse(PrefsHelper.getRated(activity));
		PrefsHelper.setRated(activity);
		assertTrue(PrefsHelper.getRated(activity));

		Facebook facebook = new Facebook("app");
		assertFalse(PrefsHelper.isFacebookSessionValid(activity, facebook));
		// A session expiring a minute ahead is valid and loads its token into the Facebook object.
		PrefsHelper.saveFacebookSession(activity, "token", System.currentTimeMillis() + 60000);
		assertTrue(PrefsHelper.isFacebookSessionValid(activity, facebook));
		assertEquals("token", facebook.getAccessToken());
		// A session that expired 1 ms ago is not valid for a fresh Facebook object.
		PrefsHelper.saveFacebookSession(activity, "token", System.currentTimeMillis() - 1);
		assertFalse(PrefsHelper.isFacebookSessionValid(activity, new Facebook("app")));
	}

	@Test
	public void toastsAndAnimations() {
		engine.showShortToast("short");
		assertEquals("short", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		engine.showLongToast("long");
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

		View view = new View(activity);
		Animation in = AnimationHelper.runAlphaFadeIn(activity, view);
		assertTrue(in instanceof AlphaAnimation);
		// Each run call starts its animation on the view and returns it.
		assertSame(in, view.getAnimation());
		assertEquals(300, AnimationHelper.runAlphaFadeOut(activity, view).getDuration());
		assertSame(AnimationHelper.runSlideInLeft(activity, view), view.getAnimation());
	}

	@Test
	public void facebookFeedParams() {
		// usesFacebook sets up the engine's Facebook helper; feed params take the given picture
		// URL and the helper's own caption and link.
		engine.usesFacebook("app");
		Bundle feed = engine.getFacebook().getFeedParams("http://img.example/p.jpg");
		assertEquals("http://img.example/p.jpg", feed.getString("picture"));
		assertEquals(engine.getFacebook().mCaption, feed.getString("caption"));
		assertEquals(engine.getFacebook().mLink, feed.getString("link"));
	}
}
