/*
 * Text watcher that acts when the watched field holds exactly four characters. It gives focus to
 * the constructor's EditText and selects its contents, so the next input replaces them.
 */
package com.tallevex.AirNote;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class ThirdCodeFieldWatcher implements TextWatcher {
	final ActivationActivity activity;
	private final EditText editText;
	
	ThirdCodeFieldWatcher(ActivationActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void afterTextChanged(Editable s) {
		if (s.length() == 4) {
			editText.requestFocus();
			editText.selectAll();
		}
	}
}
