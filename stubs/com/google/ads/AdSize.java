// Stand-in for the AdMob SDK (no ad service here): only what the engine calls.
package com.google.ads;

/** Banner sizes. */
public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
