/*
 * Launches the app and prints its decor view tree depth first, with no assertions, so it fails
 * only if launching or printing throws. Each view gets one line: class name, resource entry name,
 * text, visibility and bounds, with children indented two spaces further.
 */
package co.evrazo.cameradraw;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** README's start: launches the app and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		View root = Launch.launch().get().getWindow().getDecorView();
		print(root, "");
	}

	private static void print(View view, String indent) {
		// Only ids above 0x7f000000 are looked up; lower ids, such as View.NO_ID (-1), print no
		// name.
		String id = view.getId() > 0x7f000000 ? " @" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// VISIBLE adds nothing; any other state prints as (gone) or (invisible).
		String shown = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
		// The line reads Class @name "text" (gone) [left,top widthxheight].
		System.out.println(indent + view.getClass().getSimpleName() + id + text + shown
				+ " [" + view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight() + "]");
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
