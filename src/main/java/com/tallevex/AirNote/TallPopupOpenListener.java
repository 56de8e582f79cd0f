/*
 * Click handler that shows a popup at the top of a given rectangle and slides its content layout
 * up from 220 dp below over 300 ms, the same distance PopupCloseListener later slides it back
 * down.
 */
package com.tallevex.AirNote;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

final class TallPopupOpenListener implements OnClickListener {
	final MainActivity activity;
	
	private final PopupWindow popupWindow;
	private final Rect anchorRect;
	private final LinearLayout layout;
	
	TallPopupOpenListener(MainActivity activity, PopupWindow popupWindow, Rect anchorRect, LinearLayout layout){
		this.activity=activity;
		this.popupWindow=popupWindow;
		this.anchorRect=anchorRect;
		this.layout=layout;
	}
	@Override
	public final void onClick(View v) {
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, anchorRect.top);						
		
		final TranslateAnimation anim = new TranslateAnimation(0, 0, activity.dpToPx(220f), 0);
		anim.setDuration(300);
		anim.setFillEnabled(true);
		// Fill-after keeps the layout at its final offset of zero once the slide ends.
		anim.setFillAfter(true);
		layout.startAnimation(anim);
	}
}
