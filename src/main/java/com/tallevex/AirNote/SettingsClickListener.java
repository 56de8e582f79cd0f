/*
 * Click handler that opens SettingsActivity with an explicit intent built from the main activity.
 */
package com.tallevex.AirNote;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class SettingsClickListener implements OnClickListener {
	final MainActivity activity;
	
	SettingsClickListener(MainActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		final Intent intent = new Intent(activity,SettingsActivity.class);
		activity.startActivity(intent);
	}
}
