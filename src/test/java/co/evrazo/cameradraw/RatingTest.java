/*
 * Checks the rating prompt across several launches within one test, with the rated flag read back
 * through PrefsHelper. The first launch shows no dialog and the second shows the prompt. The
 * button chosen there decides whether a later launch prompts again. Shown dialogs and stored
 * preferences carry over from one launch to the next inside a test, so the dialog counts add up
 * launch by launch.
 */
package co.evrazo.cameradraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lanrorel.androidengine.storage.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The rating prompt from the second start on, until the app is rated. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {

	@Test
	public void promptFromTheSecondStartUntilRated() throws Exception {
		Launch.launch();
		// ShadowDialog counts every dialog shown so far in the test, so this count grows with each
		// launch that prompts.
		assertEquals(0, ShadowDialog.getShownDialogs().size());

		Activity second = Launch.launch().get();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals(second.getString(R.string.rating_title), shadowOf(prompt).getTitle().toString());
		assertEquals(second.getString(R.string.rating_message), shadowOf(prompt).getMessage().toString());
		// The positive button marks the app rated and starts a view intent for the store listing;
		// idling lets posted work run before the checks.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.idle();
		assertTrue(PrefsHelper.getRated(second));
		Intent rate = shadowOf(second).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse("market://details?id=co.evrazo.cameradraw"), rate.getData());

		Launch.launch();
		// Once rated, the third launch shows no new dialog, so the count stays at the second
		// launch's one.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void laterClosesWithoutRating() throws Exception {
		Launch.launch();
		Activity second = Launch.launch().get();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only closes the prompt: no rated flag and no started activity.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Launch.idle();
		assertEquals(false, prompt.isShowing());
		assertEquals(false, PrefsHelper.getRated(second));
		assertEquals(null, shadowOf(second).getNextStartedActivity());
		Launch.launch();
		// Two shown dialogs, from the second and the third launch, because declining leaves the
		// app unrated.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}
}
