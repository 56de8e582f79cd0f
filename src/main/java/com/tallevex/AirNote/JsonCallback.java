/*
 * Receives the parsed JSON reply of a request on the UI thread, or null when the request failed at
 * any step.
 */
package com.tallevex.AirNote;

import org.json.JSONObject;

public interface JsonCallback {
	void onResult(JSONObject json);
}
