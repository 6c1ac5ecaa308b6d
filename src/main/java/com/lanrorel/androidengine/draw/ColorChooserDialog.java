/*
 * The constructor stacks a label and a seek bar for alpha, red, green and blue into one
 * AlertDialog. show sets the bars first, and the OK handler reads them back into a LanrorelColor
 * for the listener. setListener has to be called before OK is pressed, because the handler calls
 * the listener without a check.
 */
package com.lanrorel.androidengine.draw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanrorel.androidengine.R;

/**
 * Colour picker with a seek bar, 0 to 255, for each channel. The dialog is made once and shown
 * again; OK reports the chosen colour to the listener.
 */
public class ColorChooserDialog {

	public interface OnColorChangeListener {
		public void OnColorChange(LanrorelColor new_color);
	}

	OnColorChangeListener listener;
	SeekBar mAlpha, mRed, mGreen, mBlue;
	AlertDialog mAlert;

	public ColorChooserDialog(Context context) {
		LinearLayout linear = new LinearLayout(context);
		linear.setOrientation(LinearLayout.VERTICAL);
		mAlpha = addSeek(context, linear, context.getString(R.string.lanrorel_opacity));
		mRed = addSeek(context, linear, "Red");
		mGreen = addSeek(context, linear, "Green");
		mBlue = addSeek(context, linear, "Blue");
		mAlert = new AlertDialog.Builder(context)
				.setTitle(R.string.lanrorel_color)
				.setView(linear)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Progress is read when OK is clicked, so the colour is whatever the bars
						// show at that moment.
						listener.OnColorChange(new LanrorelColor(mAlpha.getProgress(), mRed.getProgress(),
								mGreen.getProgress(), mBlue.getProgress()));
					}
				})
				.create();
	}

	private static SeekBar addSeek(Context context, LinearLayout parent, String label) {
		TextView text = new TextView(context);
		text.setText(label);
		parent.addView(text);
		SeekBar seek = new SeekBar(context);
		// With the default minimum of 0, each bar covers one channel byte.
		seek.setMax(255);
		parent.addView(seek);
		return seek;
	}

	public void setListener(OnColorChangeListener l) {
		listener = l;
	}

	/** Opens at the given channels. */
	public AlertDialog show(int a, int r, int g, int b) {
		// Setting the bars first makes the dialog open at the caller's colour, not at the last one
		// chosen.
		mAlpha.setProgress(a);
		mRed.setProgress(r);
		mGreen.setProgress(g);
		mBlue.setProgress(b);
		mAlert.show();
		return mAlert;
	}
}
