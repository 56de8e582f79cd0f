/*
 * Runs when the cancel animation ends. It dismisses the presenter's popup, then runs the optional
 * Callable and swallows any exception. CancelClickListener always passes null, so only the
 * dismissal happens.
 */
package com.tallevex.AirNote;

import android.view.animation.Animation;

import java.util.concurrent.Callable;

final class DialogAnimationEndListener implements Animation.AnimationListener {
	final CancelClickListener owner;
	private final Callable callable;
	
	DialogAnimationEndListener(CancelClickListener owner, Callable callable) {
		this.owner = owner;
		this.callable = callable;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.dialog.popup.dismiss();
		if (callable != null) {
			try {
				callable.call();
			} catch (Exception e) {}
		}
	}

	@Override public final void onAnimationRepeat(Animation animation) {}
	@Override public final void onAnimationStart(Animation animation) {}
}
