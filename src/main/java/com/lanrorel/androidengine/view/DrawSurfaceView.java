/*
 * A SurfaceView that adds nothing beyond a constructor taking a context.
 */
package com.lanrorel.androidengine.view;

import android.content.Context;
import android.view.SurfaceView;

public class DrawSurfaceView extends SurfaceView{

	public DrawSurfaceView(Context context) {
		super(context);
	}

}
