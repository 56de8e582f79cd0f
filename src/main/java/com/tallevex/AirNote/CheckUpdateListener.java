/*
 * Click handler that shows a dialog with no buttons, then calls SettingsActivity.checkUpdate.
 */
package com.tallevex.AirNote;

import android.view.View;

final class CheckUpdateListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	CheckUpdateListener(SettingsActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
    	activity.popup.showMessage("检查更新","请稍候");
    	activity.checkUpdate();
    }
}
