/*
 * Reads the phone's device id and Android ID as text and derives a fixed UUID string from their
 * hash codes. encrypt hands data to PbeCipher keyed by both ids.
 */
package com.tallevex.AirNote;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public final class DeviceInfo {
	public String deviceId;
	public String androidId;
	public String uuid;
	
	public DeviceInfo(Context context) {
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// String concatenation turns a null id into the text "null" rather than failing.
		deviceId = "" + tm.getDeviceId();
		androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); 
		// The high half comes from the Android ID hash. The low half is the device id hash shifted
		// up, with its lower 32 bits zero.
		uuid = new UUID(androidId.hashCode(), ((long)deviceId.hashCode() << 32)).toString();
	}

	public final String encrypt(String data) {
		PbeCipher cipher = new PbeCipher(uuid, data);
		String key = deviceId + androidId;
		return cipher.encrypt(key);
	}
}
