package com.lanrorel.androidengine.notifications;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lanrorel.androidengine.storage.PrefsHelper;

/**
 * Toasts and the rating prompt.
 */
public class NotificationHelper {

	public static void showShortToast(String text, Activity activity) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(String text, Activity activity) {
		Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Shows nothing once the app is rated. Rating marks the app rated and opens url; the other
	 * button only closes the prompt, so it comes back at a later start.
	 */
	public static void showRatingDialog(final Activity activity, int iconID, int titleID, int messageID, final String url) {
		if (PrefsHelper.getRated(activity)) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setIcon(iconID)
				.setTitle(titleID)
				.setMessage(messageID)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PrefsHelper.setRated(activity);
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
