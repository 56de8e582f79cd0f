/*
 * Text watcher that mirrors each edit of a note into the activity. After every change it stores
 * the full text in editedText and shows the title extracted from that text in a separate TextView;
 * the before and during callbacks do nothing.
 */
package com.tallevex.AirNote;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

final class NoteTextWatcher implements TextWatcher {
	final MainActivity activity;
	
	private final TextView textView;
	
	NoteTextWatcher(MainActivity activity, TextView textView){
		this.activity=activity;
		this.textView=textView;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		activity.editedText=s.toString();
		textView.setText(activity.extractTitle(activity.editedText));
	}
}
