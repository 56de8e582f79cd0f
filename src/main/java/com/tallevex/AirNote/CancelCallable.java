/*
 * Confirm action for the intro screen's exit dialog: it ends IntroActivity with result code 0 and
 * returns null.
 */
package com.tallevex.AirNote;

import java.util.concurrent.Callable;

final class CancelCallable implements Callable<Object> {
	final IntroActivity activity;

	CancelCallable(IntroActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final Object call() {
		activity.setResult(0);
		activity.finish();		
		return null;
	}
}
