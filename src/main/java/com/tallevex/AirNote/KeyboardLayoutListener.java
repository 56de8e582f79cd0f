/*
 * Layout listener for SettingsActivity that detects the soft keyboard closing and clears focus
 * from a focused EditText.
 */
package com.tallevex.AirNote;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SettingsActivity activity;
	private final View mainView;
	
	KeyboardLayoutListener(SettingsActivity activity, View mainView) {
		this.activity = activity;
		this.mainView = mainView;
	}

    @Override
    public final void onGlobalLayout() {
        View curFocus = activity.getCurrentFocus();
        // The root height not covered by mainView, compared with the previous layout's value. For
        // example, 600 while a keyboard shrinks the window and 0 after it closes is a drop of 600,
        // which passes the 100 threshold.
        int rootInvisibleHeight = mainView.getRootView().getHeight() - mainView.getHeight();
        // keyboard hidden: drop focus from the text field
        if(activity.lastRootInvisibleHeight - rootInvisibleHeight > 100) {
            if(curFocus != null && curFocus instanceof EditText)
                curFocus.clearFocus();
        }
        // Stored on every layout, so each pass compares only against the one before it.
        activity.lastRootInvisibleHeight = rootInvisibleHeight ;
    }
}
