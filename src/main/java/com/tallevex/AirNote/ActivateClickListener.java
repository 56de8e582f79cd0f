/*
 * Reads the four activation-code fields and either flags the first one that is not exactly four
 * characters long or sends the joined code for activation. It builds a JsonPostTask whose reply
 * goes to an ActivationResponseHandler. The request carries the device identifiers from
 * DeviceInfo, the phone model and the code. The waiting dialog shown before sending stays open
 * until that handler dismisses it.
 */
package com.tallevex.AirNote;

import android.os.Build;
import android.view.View;
import android.widget.EditText;

final class ActivateClickListener implements View.OnClickListener {
	final ActivationActivity activity;
	private final EditText firstCodeField;
	private final EditText secondCodeField;
	private final EditText thirdCodeField;
	private final EditText fourthCodeField;
	
	ActivateClickListener(ActivationActivity activity, EditText firstCodeField, EditText secondCodeField, EditText thirdCodeField, EditText fourthCodeField) {
		this.activity = activity;
		this.firstCodeField = firstCodeField;
		this.secondCodeField = secondCodeField;
		this.thirdCodeField = thirdCodeField;
		this.fourthCodeField = fourthCodeField;
	}
	
	@Override
	public final void onClick(View view) {
		// Joins the fields in order, so four full fields give a sixteen-character code. It is
		// built before validation, so the handler receives exactly the string that is sent.
		String activationCode = firstCodeField.getText().toString() + secondCodeField.getText().toString() + thirdCodeField.getText().toString() + fourthCodeField.getText().toString();
		JsonPostTask post = new JsonPostTask(activity);
		post.setListener(new ActivationResponseHandler(this, activationCode));
		// Checks run in field order, so each click flags only the first short or long field and
		// sends nothing. Selecting its text lets the next keystrokes replace it.
		if (firstCodeField.getText().length()!=4) {
			firstCodeField.requestFocus();
			firstCodeField.selectAll();
		}
		else if (secondCodeField.getText().length()!=4) {
			secondCodeField.requestFocus();
			secondCodeField.selectAll();
		}
		else if (thirdCodeField.getText().length()!=4) {
			thirdCodeField.requestFocus();
			thirdCodeField.selectAll();
		}
		else if (fourthCodeField.getText().length()!=4) {
			fourthCodeField.requestFocus();
			fourthCodeField.selectAll();
		}
		else {
			activity.popup.showMessage("请稍候","正在激活");
			DeviceInfo deviceInfo = new DeviceInfo(activity);
			// Sends the uuid, device id, Android ID, model name and code as string parameters, in
			// that order.
			post.execute("http://notes.example/api/note/activate",deviceInfo.uuid,deviceInfo.deviceId,deviceInfo.androidId,Build.MODEL,activationCode);
		}
	}
}
