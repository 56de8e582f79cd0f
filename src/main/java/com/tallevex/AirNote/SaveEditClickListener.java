/*
 * On click, hides the soft keyboard first, then has MainActivity save the edit in progress.
 */
package com.tallevex.AirNote;

import android.view.View;

final class SaveEditClickListener implements View.OnClickListener {
	final MainActivity activity;

	SaveEditClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.hideKeyboard();
		activity.saveEdit();	// 保存编辑
	}
}
