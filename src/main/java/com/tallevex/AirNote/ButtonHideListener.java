/*
 * Animation callback that LayoutChangeListener attaches to the action button's 500 ms slide-out.
 * When the slide ends, the button is set to GONE so it takes no space and does not reappear at its
 * start position.
 */
package com.tallevex.AirNote;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;

final class ButtonHideListener implements AnimationListener {
	final LayoutChangeListener owner;
	private final Button button;

	ButtonHideListener(LayoutChangeListener owner, Button button){
		this.owner=owner;
		this.button=button;
	}
	@Override
	public final void onAnimationEnd(Animation animation) {
		button.setVisibility(View.GONE);
	}
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
