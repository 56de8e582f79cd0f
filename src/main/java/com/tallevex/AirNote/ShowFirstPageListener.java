/*
 * Switches the ViewFlipper to child 0 with flip_left_in and flip_right_out, the same effect as
 * ReturnToFirstPageListener. The animations are set first so the switch uses them.
 */
package com.tallevex.AirNote;

import android.view.View;
import android.widget.ViewFlipper;

// show first page
final class ShowFirstPageListener implements View.OnClickListener {
	final ActivationActivity activity;
	private final ViewFlipper viewFlipper;
	
	ShowFirstPageListener(ActivationActivity activity, ViewFlipper viewFlipper) {
		this.activity = activity;
		this.viewFlipper = viewFlipper;
	}

	@Override
	public final void onClick(View v) {
		viewFlipper.setInAnimation(activity.getApplicationContext(),R.anim.flip_left_in);
		viewFlipper.setOutAnimation(activity.getApplicationContext(),R.anim.flip_right_out);
		viewFlipper.setDisplayedChild(0);
	}
}
