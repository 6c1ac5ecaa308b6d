package com.lanrorel.androidengine.draw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanrorel.androidengine.R;

/**
 * Lists the brush modes; picking one reports its Brush.MODE_ value and closes the dialog. The
 * dialog is made once and shown again.
 */
public class ColorModeDialog {

	public interface OnColorModeChangeListener {
		public void colorModeChanged(int brush_mode);
	}

	static final String[] NAMES = { "Normal", "Source", "Clear", "Screen" };
	static final int[] MODES = { Brush.MODE_NORMAL, Brush.MODE_SRC, Brush.MODE_CLEAR, Brush.MODE_SCREEN };

	OnColorModeChangeListener listener;
	AlertDialog mAlert;

	public ColorModeDialog(Context context) {
		mAlert = new AlertDialog.Builder(context)
				.setTitle(R.string.lanrorel_mode)
				.setItems(NAMES, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.colorModeChanged(MODES[which]);
					}
				})
				.create();
	}

	public void setListener(OnColorModeChangeListener l) {
		listener = l;
	}

	public AlertDialog show() {
		mAlert.show();
		return mAlert;
	}
}
