/*
 * Closes a dialog from its cancel button by shrinking the dialog layout to nothing. The popup is
 * dismissed when that animation ends.
 */
package com.tallevex.AirNote;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import java.util.concurrent.Callable;

final class CancelClickListener implements View.OnClickListener {
	final DialogPresenter dialog;
	private final View view;
	private final Callable callable;
	
	CancelClickListener(DialogPresenter dialog, View view) {
		this.dialog = dialog;
		this.view = view;
		// This constructor always leaves the callback null, so the end listener only dismisses the
		// popup.
		this.callable = null;
	}
	
	@Override
	public final void onClick(View v) {
		// Disabling the button stops repeated taps from restarting the 500 ms shrink.
		v.setEnabled(false);

        LinearLayout layoutDialog = (LinearLayout)view.findViewById(R.id.layoutDialog);
		ScaleAnimation anim = new ScaleAnimation(1,0,1,0,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		anim.setInterpolator(AnimationUtils.loadInterpolator(dialog.context,android.R.anim.anticipate_overshoot_interpolator));
		anim.setDuration(500);
		anim.setFillEnabled(true);
		// Fill-after holds the layout at scale 0 until dismissal, so it does not spring back to
		// full size.
		anim.setFillAfter(true);
		anim.setAnimationListener(new DialogAnimationEndListener(this, callable));
		layoutDialog.startAnimation(anim);
	}
}
