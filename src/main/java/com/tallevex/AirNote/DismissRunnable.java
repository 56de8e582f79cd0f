/*
 * Dismisses whichever popup the presenter holds at run time.
 */
package com.tallevex.AirNote;

final class DismissRunnable implements Runnable {
	final ButtonClickListener owner;
	
	DismissRunnable(ButtonClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.dialog.popup.dismiss();
	}
}
