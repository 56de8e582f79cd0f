/*
 * Click handler that moves an activation screen's ViewFlipper to its second child, index 1,
 * entering with a flip-right animation and leaving with a flip-left one.
 */
package com.tallevex.AirNote;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ViewFlipper;

final class ActivationFlipListener implements OnClickListener {
	final ActivationActivity activity;
	private final ViewFlipper flipper;
	
	ActivationFlipListener(ActivationActivity activity, ViewFlipper flipper){
		this.activity=activity;
		this.flipper=flipper;
	}

	@Override
	public final void onClick(View v) {
		// Both animations are set before the child change because the flipper applies whichever
		// pair is current when the switch happens.
		flipper.setInAnimation(activity.getApplicationContext(), R.anim.flip_right_in);
		flipper.setOutAnimation(activity.getApplicationContext(), R.anim.flip_left_out);
		flipper.setDisplayedChild(1);
	}
}
