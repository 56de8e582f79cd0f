/*
 * Animation callback for the swipe-delete button. When its slide-out ends, it hides the button
 * with GONE and sets lastSelected to -2, the idle value from which SwipeTouchListener can arm a
 * new swipe.
 */
package com.tallevex.AirNote;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;

final class SwipeHideListener implements AnimationListener {
	final SwipeTouchListener owner;
	
	private final Button button;
	
	SwipeHideListener(SwipeTouchListener owner, Button button){
		this.owner=owner;
		this.button=button;
	}
	@Override
	public final void onAnimationEnd(Animation animation) {
		button.setVisibility(View.GONE);
		owner.activity.lastSelected=-2;
	}
	@Override
	public final void onAnimationRepeat(Animation animation) { }
	@Override
	public final void onAnimationStart(Animation animation) { }
}
