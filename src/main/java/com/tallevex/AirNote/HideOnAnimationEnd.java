/*
 * Animation listener that sets a given layout to GONE when its animation ends, so the layout
 * disappears and gives up its space once its slide finishes.
 */
package com.tallevex.AirNote;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

final class HideOnAnimationEnd implements Animation.AnimationListener {
	final SlipItemClickListener parent;
	private final LinearLayout target;
	
	HideOnAnimationEnd(SlipItemClickListener parent, LinearLayout target) {
		this.parent = parent;
		this.target = target;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		target.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {		
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
