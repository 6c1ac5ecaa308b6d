// Stand-in for the Facebook SDK (no sign-in or photo service here): only what the engine calls.
package com.facebook.android;

/** An error answered by the service. */
public class FacebookError extends RuntimeException {
	public FacebookError(String message) {
		super(message);
	}
}
