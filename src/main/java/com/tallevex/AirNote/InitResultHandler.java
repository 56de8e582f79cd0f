/*
 * Handles the server reply to the first-launch request. It dismisses the waiting popup, and on a
 * null reply it shows a connection-failure notice. Otherwise it reads four fields and writes
 * encrypted copies of first and, if present, activation to files under the app's private cache
 * directory. It then saves the plain values to preferences and finishes IntroActivity with result
 * 1 and a bundle holding activation and left.
 */
package com.tallevex.AirNote;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import org.json.JSONObject;

final class InitResultHandler implements JsonCallback {
	final StartClickListener startListener;

	InitResultHandler(StartClickListener startListener) {
		this.startListener = startListener;
	}
	
	@Override
	public final void onResult(JSONObject json) {
		startListener.activity.popup.dismiss();
		// JsonPostTask delivers null when connecting, reading or JSON parsing fails.
		if (json == null) {
			startListener.activity.popup.showWithCancel("无法连接服务器",
					"暂时无法连接服务器，请稍后再试。", "我知道了");
		} else {
			try {
				// getString and getInt throw if a key is missing; the catch below then only prints
				// the error, leaving the activity open with the popup already dismissed.
				String strFirst = json.getString("first");
				String strActivation = json.getString("activation");
				String strName = json.getString("name");
				int nLeft = json.getInt("left");

				// 加密准备放入缓存的授权码
				String strPlain = new Date().getTime() / 1000L + "";
				DeviceInfo deviceInfo = new DeviceInfo(startListener.activity);

				// 缓存first
				String strEncrypted = deviceInfo.encrypt(strFirst + strPlain);
				File cache = new File(startListener.activity.getDir("cache", 0), "init"); 
				FileOutputStream outputStream = new FileOutputStream(cache);
				outputStream.write(strEncrypted.getBytes());
				outputStream.close();
				
				// 缓存activation
				if (!TextUtils.isEmpty(strActivation)) {
					strEncrypted = deviceInfo.encrypt(strActivation + strPlain);
					cache = new File(startListener.activity.getDir("cache", 0), "avtivation");
					outputStream = new FileOutputStream(cache);
					outputStream.write(strEncrypted.getBytes());
					outputStream.close();
				}

				SharedPreferences.Editor editor = startListener.activity.preferences.edit();
				editor.putString("first", strFirst);
				// 保存激活码到偏好设置
				if (!TextUtils.isEmpty(strActivation)) {
					editor.putString("activation", strActivation);
					editor.putString("name", strName);
				}
				editor.commit();
				
				Bundle bundle = new Bundle();
				bundle.putString("activation", strActivation);
				bundle.putInt("left", nLeft);

				// Result code 1 tells the caller the call succeeded, and the activation and left
				// values are added to the intent that launched this activity.
				startListener.activity.setResult(1, startListener.activity.getIntent().putExtras(bundle));
				startListener.activity.finish();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
