/*
 * On click, shows the license resource text in the activity's popup, with a single close button.
 */
package com.tallevex.AirNote;

import android.view.View;

final class LicenseClickListener implements View.OnClickListener {
	final IntroActivity activity;

	LicenseClickListener(IntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.popup.showWithCancel("使用条款", activity.getString(R.string.license), "关闭");
	}
}
