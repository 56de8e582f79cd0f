/*
 * Click handler that saves the current edit, then shows the note at the position one before the
 * current one, using page-down in and page-up out animations.
 */
package com.tallevex.AirNote;

import android.view.View;
import android.widget.ViewFlipper;

final class PageDownClickListener implements View.OnClickListener {
	final MainActivity activity;
    private final ViewFlipper mainNoteFlipper;
    
	PageDownClickListener(MainActivity activity, ViewFlipper mainNoteFlipper) {
		this.activity = activity;
		this.mainNoteFlipper = mainNoteFlipper;
	}
	
	@Override
	public final void onClick(View v) {
		// Saving comes before the position changes, while currentPosition still names the note
		// being edited.
		activity.saveEdit();
		mainNoteFlipper.setInAnimation(activity.getApplicationContext(), R.anim.page_down_in);
		mainNoteFlipper.setOutAnimation(activity.getApplicationContext(), R.anim.page_up_out);
		activity.showNote(activity.currentPosition - 1);		
	}
}
