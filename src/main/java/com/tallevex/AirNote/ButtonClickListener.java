/*
 * Handles a dialog button tap by posting two tasks to a Handler on the current thread's looper.
 * The dialog is dismissed after 10 ms and the button's Callable runs after 100 ms, once the popup
 * has closed.
 */
package com.tallevex.AirNote;

import android.os.Handler;
import android.view.View;

import java.util.concurrent.Callable;

final class ButtonClickListener implements View.OnClickListener {
	final DialogPresenter dialog;
	private final Callable callable;
	
	ButtonClickListener(DialogPresenter dialog, Callable callable) {
		this.dialog = dialog;
		this.callable = callable;
	}
	
	@Override
	public final void onClick(View v) {
		// dismiss the dialog first, then run the callback
		Handler handler = new Handler();
		handler.postDelayed(new DismissRunnable(this), 10);
		handler.postDelayed(new CallableRunnable(this, callable), 100);
	}
}
