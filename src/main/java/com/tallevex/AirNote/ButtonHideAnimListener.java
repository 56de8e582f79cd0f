/*
 * Animation callback that sets a button to View.GONE once its animation finishes, so a slide-out
 * ends with the button removed from layout instead of snapping back into place.
 */
package com.tallevex.AirNote;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;

final class ButtonHideAnimListener implements AnimationListener {
	final MainActivity activity;
	
	private final Button button;
	
	ButtonHideAnimListener(MainActivity activity, Button button){
		this.activity=activity;
		this.button=button;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		button.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) { }

	@Override
	public final void onAnimationStart(Animation animation) { }
}
