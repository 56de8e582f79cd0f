/*
 * Click handler that closes a popup by sliding its content layout down by 220 dp over 300 ms, then
 * dismissing the window from PopupDismissListener when the slide ends.
 */
package com.tallevex.AirNote;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

final class PopupCloseListener implements OnClickListener {
	final MainActivity activity;
	
	private final LinearLayout layout;
	private final PopupWindow popupWindow;
	
	PopupCloseListener(MainActivity activity, LinearLayout layout, PopupWindow popupWindow){
		this.activity=activity;
		this.layout=layout;
		this.popupWindow=popupWindow;
	}

	@Override
	public final void onClick(View v) {							
		final TranslateAnimation anim = new TranslateAnimation(0, 0, 0, activity.dpToPx(220f));
		anim.setDuration(300);
		// Fill-after holds the layout at its lowered position until the dismiss runs, so it does
		// not jump back into view for a frame.
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		anim.setAnimationListener(new PopupDismissListener(this,popupWindow));
		layout.startAnimation(anim);
	}
}
