/*
 * Click handler that shows a popup at the top of a given rectangle and slides its content layout
 * up from 130 dp below into place over 300 ms. It matches TallPopupOpenListener except for this
 * shorter distance.
 */
package com.tallevex.AirNote;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

final class ShortPopupOpenListener implements OnClickListener {
	final MainActivity activity;
	
	private final PopupWindow popupWindow;
	private final Rect anchorRect;
	private final LinearLayout layout;
	
	ShortPopupOpenListener(MainActivity activity, PopupWindow popupWindow, Rect anchorRect, LinearLayout layout){
		this.activity=activity;
		this.popupWindow=popupWindow;
		this.anchorRect=anchorRect;
		this.layout=layout;
	}
	@Override
	public final void onClick(View v) {
		// With no gravity, the values 0 and the anchor rectangle's top are used directly as the
		// popup's x and y.
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, anchorRect.top);						
		
		final TranslateAnimation anim = new TranslateAnimation(0, 0, activity.dpToPx(130f), 0);
		anim.setDuration(300);
		anim.setFillEnabled(true);
		// Fill-after keeps the layout at its final offset once the slide ends.
		anim.setFillAfter(true);
		layout.startAnimation(anim);
	}
}
