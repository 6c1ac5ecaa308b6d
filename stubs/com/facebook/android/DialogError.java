// Stand-in for the Facebook SDK (no sign-in or photo service here): only what the engine calls.
package com.facebook.android;

/** A failure of the login dialog. */
public class DialogError extends Throwable {
	public DialogError(String message) {
		super(message);
	}
}
