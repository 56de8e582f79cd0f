/*
 * Click handler that saves the note being edited and then asks the activity to show the note after
 * currentPosition, using page-up and page-down animations on the flipper.
 */
package com.tallevex.AirNote;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ViewFlipper;

final class NextPageListener implements OnClickListener {
	final MainActivity activity;
	private final ViewFlipper flipper;
	
	NextPageListener(MainActivity activity, ViewFlipper flipper){
		this.activity=activity;
		this.flipper=flipper;
	}

	@Override
	public final void onClick(View v)
	{
		//Autosave current edit before page travel
		activity.saveEdit();
		//Flip to next page
		flipper.setInAnimation(activity.getApplicationContext(), R.anim.page_up_in);
		flipper.setOutAnimation(activity.getApplicationContext(), R.anim.page_down_out);
		// The animations set above must be in place before this call so that a flip done while
		// showing the note uses them.
		activity.showNote(activity.currentPosition+1);
	}

}
