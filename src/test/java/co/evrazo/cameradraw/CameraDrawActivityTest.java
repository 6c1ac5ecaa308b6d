/*
 * Before each test, the app is launched through Launch, which also fires the preview surface's
 * callbacks. Each test then drives the views with clicks, touch events and dialog picks. Results
 * are checked through Robolectric shadows: the canvas's recorded paths, the drawing bitmap's
 * pixels and description, dialog titles and views, and icon resources. Undo and redo are checked
 * through pixels set by hand between strokes. The helpers at the end unwrap IconViews, click
 * dialog entries and read a transfer mode.
 */
package co.evrazo.cameradraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.ads.AdView;
import com.lanrorel.androidengine.LanrorelEngine;
import com.lanrorel.androidengine.draw.Brush;
import com.lanrorel.androidengine.draw.BrushPanel;
import com.lanrorel.androidengine.storage.PrefsHelper;
import com.lanrorel.androidengine.storage.StoragePanel;
import com.lanrorel.androidengine.view.CameraPreviewSurface;
import com.lanrorel.androidengine.view.DrawImageView;
import com.lanrorel.androidengine.view.IconView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

/** Start, drawing, undo and redo, the brush panel, its dialogs and the options menu. */
@RunWith(RobolectricTestRunner.class)
public class CameraDrawActivityTest {

	/**
	 * These fields are filled again before every test, so each test starts with a freshly launched
	 * activity and engine.
	 */
	Activity activity;
	LanrorelEngine engine;
	DrawImageView drawing;
	BrushPanel panel;
	View undo, redo;

	@Before
	public void launch() throws Exception {
		// Launch resolves the launcher activity, runs it to resumed and fires the surface
		// callbacks, so the camera is already previewing.
		activity = Launch.launch().get();
		engine = Launch.engine(activity);
		drawing = activity.findViewById(R.id.imageView2);
		panel = engine.getBrushPanel();
		undo = activity.findViewById(R.id.imageUndo);
		redo = activity.findViewById(R.id.imageRedo);
	}

	@Test
	public void startShowsLayoutPanelsAdAndDarkIcons() {
		// The preview surface adds itself as the first child of the preview frame.
		assertTrue(((ViewGroup) activity.findViewById(R.id.cameraPreview1)).getChildAt(0) instanceof CameraPreviewSurface);
		assertTrue(shadowOf(engine.getCameraManager().getCamera()).isPreviewing());
		RelativeLayout top = activity.findViewById(R.id.top);
		assertTrue(top.findViewById(LanrorelEngine.ADS_VIEW) instanceof AdView);
		assertSame(top, panel.getParent());
		assertSame(top, engine.getCameraPanel().getParent());
		assertSame(top, engine.getStoragePanel().getParent());
		assertIcon(R.drawable.tools_dark, icon(BrushPanel.TOOLS_ID));
		assertIcon(R.drawable.snap_dark, (ImageView) engine.getCameraPanel().getChildAt(0));
		ImageView save = engine.getStoragePanel().findViewById(StoragePanel.saveImageId);
		ImageView share = engine.getStoragePanel().findViewById(StoragePanel.shareImageId);
		assertIcon(R.drawable.saved_dark, save);
		assertIcon(R.drawable.face_dark, share);
		// Save and share stay hidden until a photo is snapped, and undo stays hidden until there
		// is a step.
		assertEquals(View.GONE, save.getVisibility());
		assertEquals(View.GONE, share.getVisibility());
		assertEquals(View.GONE, undo.getVisibility());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// A first launch holds the wake lock and counts exactly one engine start.
		assertEquals(1, PrefsHelper.getEngineStarts(activity));
	}

	@Test
	public void eachToolDrawsItsStroke() {
		assertEquals(Brush.CIRCLE, panel.getBrush().getType());
		Launch.stroke(drawing, 10, 10, 40, 40, 60, 30);
		assertEquals(View.VISIBLE, undo.getVisibility());
		// A stroke through three points records three drawn paths, and the later two-point strokes
		// add two each: one path per point.
		assertEquals(3, shadowOf(drawing.getCanvas()).getPathPaintHistoryCount());

		icon(BrushPanel.TOOLS_ID).performClick();
		icon(BrushPanel.PENCIL_ID).performClick();
		icon(BrushPanel.TOOLS_ID).performClick();
		icon(BrushPanel.BRUSH_ID).performClick();
		Launch.stroke(drawing, 40, 120, 260, 360);
		// After switching to pencil and back to the brush, the size is 30 and the stroke's paint
		// is drawn at that width.
		assertEquals(30, panel.getBrush().getSize());
		// Index 4 is the second path of the second stroke, after indices 0 to 2 from the first
		// stroke.
		assertEquals(30, shadowOf(drawing.getCanvas()).getDrawnPathPaint(4).getStrokeWidth(), 0);

		// The two arrays pair each tool icon with the brush type it selects; the shine icon gives
		// LANROREL_BEZIER.
		int[] tools = { BrushPanel.PENCIL_ID, BrushPanel.BEZIER_ID, BrushPanel.SHINE_ID, BrushPanel.BRUSH_ID };
		String[] types = { Brush.PENCIL, Brush.BEZIER, Brush.LANROREL_BEZIER, Brush.CIRCLE };
		for (int i = 0; i < tools.length; i++) {
			icon(BrushPanel.TOOLS_ID).performClick();
			icon(tools[i]).performClick();
			int before = shadowOf(drawing.getCanvas()).getPathPaintHistoryCount();
			Launch.stroke(drawing, 10, 10, 40, 40);
			assertEquals(types[i], panel.getBrush().getType());
			assertEquals(before + 2, shadowOf(drawing.getCanvas()).getPathPaintHistoryCount());
		}

		icon(BrushPanel.TOOLS_ID).performClick();
		icon(BrushPanel.SYMBOL_ID).performClick();
		clickEntry(0); // the heart
		// A single-point stroke is a down and an up at the same spot, which stamps the chosen
		// symbol once.
		Launch.stroke(drawing, 100, 100);
		// The shadow bitmap's description records which drawable was stamped and where.
		assertTrue(shadowOf(drawing.getBitmap()).getDescription().contains("drawable/lanrorel_symbol_heart at (100,100)"));
	}

	@Test
	public void undoAndRedoTwoStepsWithTheirArrows() {
		Launch.stroke(drawing, 10, 10, 40, 40);
		drawing.getBitmap().setPixel(1, 1, Color.RED); // what the first stroke left
		Launch.stroke(drawing, 50, 50, 80, 80);
		drawing.getBitmap().setPixel(2, 2, Color.BLUE); // what the second stroke left

		// The first undo drops only the second stroke: its pixel is back to 0 and the first
		// stroke's stays. Both arrows show, since there is a step on either side.
		undo.performClick();
		assertEquals(Color.RED, drawing.getBitmap().getPixel(1, 1));
		assertEquals(0, drawing.getBitmap().getPixel(2, 2));
		assertEquals(View.VISIBLE, undo.getVisibility());
		assertEquals(View.VISIBLE, redo.getVisibility());

		// The second undo reaches the empty canvas, where undo hides.
		undo.performClick();
		assertEquals(0, drawing.getBitmap().getPixel(1, 1));
		assertEquals(View.GONE, undo.getVisibility());

		redo.performClick();
		assertEquals(Color.RED, drawing.getBitmap().getPixel(1, 1));
		assertEquals(View.VISIBLE, undo.getVisibility());
		assertEquals(View.VISIBLE, redo.getVisibility());

		// Redo replays the steps in order, and after the last one the redo arrow hides.
		redo.performClick();
		assertEquals(View.GONE, redo.getVisibility());

		// A new stroke, even a single point, is a step that undo can take back, which shows redo
		// again.
		Launch.stroke(drawing, 5, 5);
		undo.performClick();
		assertEquals(View.VISIBLE, redo.getVisibility());
	}

	@Test
	public void oneStrokeHasOneUndoStep() {
		// Down, a move and up make one step, not one per event, so a single undo empties the
		// history.
		Launch.stroke(drawing, 10, 10, 40, 40);
		undo.performClick();
		assertEquals(View.GONE, undo.getVisibility());
		assertEquals(View.VISIBLE, redo.getVisibility());
	}

	@Test
	public void toolsListSizeEmbossBlurAndClear() {
		// The tools icon toggles the list: the first click shows the pencil entry and the second
		// hides it.
		icon(BrushPanel.TOOLS_ID).performClick();
		assertEquals(View.VISIBLE, panel.findViewById(BrushPanel.PENCIL_ID).getVisibility());
		icon(BrushPanel.TOOLS_ID).performClick();
		assertEquals(View.GONE, panel.findViewById(BrushPanel.PENCIL_ID).getVisibility());

		Brush brush = panel.getBrush();
		icon(BrushPanel.TOOLS_ID).performClick();
		// The dot icon turns on emboss, which puts a mask filter on the paint.
		icon(BrushPanel.DOT_ID).performClick();
		assertTrue(brush.isEmboss);
		assertTrue(brush.getPaint().getMaskFilter() != null);
		// Blur moves the highlight: the picked icon gets a colour filter and the dot icon's filter
		// is cleared.
		icon(BrushPanel.BLUR_ID).performClick();
		assertTrue(brush.isBlur);
		assertNull(icon(BrushPanel.DOT_ID).getColorFilter());
		assertTrue(icon(BrushPanel.BLUR_ID).getColorFilter() != null);
		// Turning blur off leaves the paint with no mask filter at all; emboss is not put back.
		icon(BrushPanel.BLUR_ID).performClick();
		assertFalse(brush.isBlur);
		assertNull(brush.getPaint().getMaskFilter());

		icon(BrushPanel.SIZE_ID).performClick();
		SeekBar seek = panel.findViewById(BrushPanel.SIZE_SEEK_ID);
		assertEquals(View.VISIBLE, seek.getVisibility());
		assertEquals(BrushPanel.MAX_SEEK_SIZE, seek.getMax());
		// Progress 55 becomes the size directly, while progress 0 is ignored, so the size stays
		// 55.
		seek.setProgress(55);
		assertEquals(55, brush.getSize());
		seek.setProgress(0);
		assertEquals(55, brush.getSize());
		icon(BrushPanel.SIZE_ID).performClick();
		assertEquals(View.GONE, seek.getVisibility());

		drawing.getBitmap().setPixel(1, 1, Color.RED);
		// Clearing records a step that holds the canvas as it was, so undo brings back the red
		// pixel.
		icon(BrushPanel.CLEAR_ID).performClick();
		undo.setVisibility(View.VISIBLE); // as the activity shows it once there is a step
		undo.performClick();
		assertEquals(Color.RED, drawing.getBitmap().getPixel(1, 1));
		redo.performClick(); // back to the cleared canvas, though no stroke came before
		assertEquals(View.GONE, redo.getVisibility());
	}

	@Test
	public void colorDialogSetsTheBrushArgb() {
		icon(BrushPanel.COLOR_ID).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.lanrorel_color), shadowOf(dialog).getTitle().toString());
		LinearLayout seeks = (LinearLayout) shadowOf(dialog).getView();
		// Labels and bars alternate, so the alpha, red, green and blue bars sit at children 1, 3,
		// 5 and 7.
		SeekBar alpha = (SeekBar) seeks.getChildAt(1);
		assertEquals(255, alpha.getProgress()); // opens at the brush's colour
		alpha.setProgress(128);
		((SeekBar) seeks.getChildAt(3)).setProgress(200);
		((SeekBar) seeks.getChildAt(5)).setProgress(100);
		((SeekBar) seeks.getChildAt(7)).setProgress(50);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets anything the OK click posted run before the colour is
		// checked.
		Launch.idle();
		// The paint holds the colour as one ARGB int, and the brush keeps the alpha separately.
		assertEquals(Color.argb(128, 200, 100, 50), panel.getBrush().getPaint().getColor());
		assertEquals(128, panel.getBrush().getAlpha());
	}

	@Test
	public void modeDialogSetsTheTransferMode() {
		icon(BrushPanel.TOOLS_ID).performClick();
		icon(BrushPanel.MODE_ID).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.lanrorel_mode), shadowOf(dialog).getTitle().toString());
		// Item 3 is Screen in the mode list's order: Normal, Source, Clear, Screen.
		shadowOf(dialog).clickOnItem(3);
		Launch.idle();
		// Picking an item closes the dialog without any OK button.
		assertFalse(dialog.isShowing());
		assertEquals(mode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN)), mode(panel.getBrush().getPaint().getXfermode()));
		icon(BrushPanel.MODE_ID).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Normal, item 0, leaves the paint with no transfer mode.
		assertNull(panel.getBrush().getPaint().getXfermode());
	}

	@Test
	public void symbolDialogStampsAndShaderNoneRemovesTheShader() {
		Brush brush = panel.getBrush();
		icon(BrushPanel.TOOLS_ID).performClick();
		icon(BrushPanel.SYMBOL_ID).performClick();
		clickEntry(1); // the butterfly
		// Picking a symbol switches the brush to SYMBOL, with that symbol's bitmap current.
		assertEquals(Brush.SYMBOL, brush.getType());
		assertSame(brush.mButterflyBitmap, brush.mCurrentBitmap);
		drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0)); // a stamp, the first step
		drawing.getBitmap().setPixel(20, 20, Color.RED); // what it left
		drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 20, 0));
		undo.performClick();
		redo.performClick();
		// The pixel set between down and up survives undo and then redo, so the redone state is
		// taken no earlier than the up.
		assertEquals(Color.RED, drawing.getBitmap().getPixel(20, 20));

		icon(BrushPanel.TOOLS_ID).performClick();
		icon(BrushPanel.SHADER_ID).performClick();
		clickEntry(3); // the hearts, third in the list after none
		// The hearts entry puts the brush's heart shader on the paint.
		assertSame(brush.mHeartShader, brush.getPaint().getShader());
		icon(BrushPanel.TOOLS_ID).performClick();
		icon(BrushPanel.SHADER_ID).performClick();
		clickEntry(0); // none
		// None clears both the brush's flag and the paint's shader.
		assertFalse(brush.isShader);
		assertNull(brush.getPaint().getShader());
	}

	@Test
	public void menuHidesAndShowsEachPanel() {
		RoboMenu menu = new RoboMenu(activity);
		// The activity fills a fresh RoboMenu with three items, matched in order to the brush,
		// camera and storage panels.
		activity.onCreateOptionsMenu(menu);
		assertEquals(3, menu.size());
		View[] shown = { panel.findViewById(BrushPanel.TOOLS_ID), engine.getCameraPanel().getChildAt(0),
				engine.getStoragePanel().findViewById(StoragePanel.saveImageId) };
		for (int i = 0; i < 3; i++) {
			RoboMenuItem item = (RoboMenuItem) menu.getItem(i);
			// Each item hides its panel on the first click and shows it again on the second.
			item.click();
			assertEquals(View.GONE, shown[i].getVisibility());
			item.click();
			assertEquals(View.VISIBLE, shown[i].getVisibility());
		}
	}

	@Test
	public void defaultIconsComeBack() {
		((CameraDrawActivity) activity).setDefaultIcons();
		assertIcon(R.drawable.lanrorel_tools, icon(BrushPanel.TOOLS_ID));
		assertIcon(R.drawable.lanrorel_eraser, icon(BrushPanel.CLEAR_ID));
		assertIcon(R.drawable.lanrorel_snap, (ImageView) engine.getCameraPanel().getChildAt(0));
		assertIcon(R.drawable.lanrorel_save, (ImageView) engine.getStoragePanel().findViewById(StoragePanel.saveImageId));
		assertIcon(R.drawable.lanrorel_face, (ImageView) engine.getStoragePanel().findViewById(StoragePanel.shareImageId));
	}

	private ImageView icon(int id) {
		// Panel entries are IconViews; clicks and drawables belong to the ImageView inside each
		// one.
		return ((IconView) panel.findViewById(id)).getImageView();
	}

	private static void assertIcon(int drawable, ImageView view) {
		// Icons are matched by the resource id the shadow recorded when the drawable was created.
		assertEquals(drawable, shadowOf(view.getDrawable()).getCreatedFromResId());
	}

	/** Clicks an entry of the latest symbol or shader dialog, in the order it lists them. */
	private static void clickEntry(int index) {
		// The dialog's view is a scroll container whose first child holds the entries.
		ViewGroup scroll = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		IconView entry = (IconView) ((ViewGroup) scroll.getChildAt(0)).getChildAt(index);
		entry.getImageView().performClick();
	}

	private static int mode(Object xfermode) {
		// The stored Porter-Duff mode is read by reflection, so two xfermodes compare by mode
		// rather than by identity.
		return ReflectionHelpers.getField(xfermode, "porterDuffMode");
	}
}
