package com.lanrorel.androidengine.draw;

/**
 * A colour as its alpha, red, green and blue channels, each 0 to 255.
 */
public class LanrorelColor {
	public int mA, mR, mG, mB;

	public LanrorelColor(int a, int r, int g, int b) {
		mA = a;
		mR = r;
		mG = g;
		mB = b;
	}
}
