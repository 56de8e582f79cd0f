/*
 * Dismiss listener attached to every DialogPresenter popup. onDismiss is empty, so dismissal
 * triggers nothing further.
 */
package com.tallevex.AirNote;

import android.widget.PopupWindow;

final class DialogDismissListener implements PopupWindow.OnDismissListener {
	final DialogPresenter dialog;
	
	DialogDismissListener(DialogPresenter dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onDismiss() {
		
	}
}
