// Stand-in for the AdMob SDK (no ad service here): only what the engine calls.
package com.google.ads;

/** A plain request for one ad. */
public class AdRequest {
	public enum ErrorCode { NO_FILL }
}
