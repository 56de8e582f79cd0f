/*
 * Click handler that switches the ViewFlipper to child index 2 with flip_right_in and
 * flip_left_out. The animations must be set before setDisplayedChild for the switch to play them.
 */
package com.tallevex.AirNote;

import android.view.View;
import android.widget.ViewFlipper;

final class ShowSecondPageListener implements View.OnClickListener {
	final ActivationActivity activity;
	private final ViewFlipper viewFlipper;
	
	ShowSecondPageListener(ActivationActivity activity, ViewFlipper viewFlipper) {
		this.activity = activity;
		this.viewFlipper = viewFlipper;
	}
	
	@Override
	public final void onClick(View v) {
		viewFlipper.setInAnimation(activity.getApplicationContext(),R.anim.flip_right_in);
		viewFlipper.setOutAnimation(activity.getApplicationContext(),R.anim.flip_left_out);
		viewFlipper.setDisplayedChild(2);
	}
}
