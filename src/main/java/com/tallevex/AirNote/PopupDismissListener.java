/*
 * Animation callback used by PopupCloseListener. It dismisses the popup window only after the
 * closing slide ends, so the window stays on screen while its content animates out.
 */
package com.tallevex.AirNote;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.PopupWindow;

final class PopupDismissListener implements AnimationListener {
	final PopupCloseListener owner;
	
	private final PopupWindow popupWindow;
	
	PopupDismissListener(PopupCloseListener owner, PopupWindow popupWindow){
		this.owner=owner;
		this.popupWindow=popupWindow;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		popupWindow.dismiss();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) { }

	@Override
	public final void onAnimationStart(Animation animation) { }
}
