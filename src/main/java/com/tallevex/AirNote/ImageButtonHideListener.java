/*
 * Animation callback that LayoutChangeListener attaches to the image button's slide-out when the
 * editor layout opens. At the end it makes the button INVISIBLE, which hides it but keeps its
 * layout space, unlike the GONE used for the action button.
 */
package com.tallevex.AirNote;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageButton;

final class ImageButtonHideListener implements AnimationListener {
	final LayoutChangeListener owner;
	private final ImageButton imageButton;

	ImageButtonHideListener(LayoutChangeListener owner, ImageButton imageButton){
		this.owner=owner;
		this.imageButton=imageButton;
	}
	@Override
	public final void onAnimationEnd(Animation animation) {
		imageButton.setVisibility(View.INVISIBLE);
	}
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
