/*
 * Hides the soft keyboard once the watched field reaches four characters while the three fields
 * passed to the constructor are also full. Typing the last character of a complete code therefore
 * closes the keyboard.
 */
package com.tallevex.AirNote;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class AllCodeFieldsWatcher implements TextWatcher {
	final ActivationActivity activity;
	private final EditText firstCodeField;
	private final EditText secondCodeField;
	private final EditText thirdCodeField;

	AllCodeFieldsWatcher(ActivationActivity activity, EditText firstCodeField, EditText secondCodeField, EditText thirdCodeField) {
		this.activity = activity;
		this.firstCodeField = firstCodeField;
		this.secondCodeField = secondCodeField;
		this.thirdCodeField = thirdCodeField;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void afterTextChanged(Editable s) {
		// Only an exact length of 4 triggers the check, so shorter or longer text leaves the
		// keyboard open.
		if (s.length() == 4) {
			if (firstCodeField.getText().length()==4 && secondCodeField.getText().length()==4 && thirdCodeField.getText().length()==4) {
				// Any view attached to the window can supply the token that
				// hideSoftInputFromWindow needs. Flag 0 requests no special behaviour.
				View currentView = activity.findViewById(R.id.layoutActivation);
			    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
			}
		}
	}
}
