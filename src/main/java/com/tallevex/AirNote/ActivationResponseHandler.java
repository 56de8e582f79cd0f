/*
 * Handles the activation reply. It closes the waiting dialog first. It then either stores a record
 * of the activation and finishes the activity with result 1, or shows a failure dialog chosen by
 * the reply's code. A null reply is treated as no connection and gets its own dialog.
 */
package com.tallevex.AirNote;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import org.json.JSONObject;

final class ActivationResponseHandler implements JsonCallback {
	final ActivateClickListener owner;
	private final String activationCode;

	ActivationResponseHandler(ActivateClickListener owner, String activationCode) {
		this.owner = owner;
		this.activationCode = activationCode;
	}

	@Override
	public final void onResult(JSONObject jsonObject) {
		owner.activity.popup.dismiss();
		if (jsonObject != null) {
			try {
				int code = jsonObject.getInt("code");
				// Both keys are read before branching, so a reply without "name" throws even for
				// failure codes. The catch only prints the trace and shows no dialog.
				String name = jsonObject.getString("name");

				if (code==1 || code==2) {
					// Seconds since the epoch as decimal text, appended to the code before
					// encryption so the stored record carries the activation time.
					String time = String.valueOf(new Date().getTime() / 1000);
					DeviceInfo deviceInfo = new DeviceInfo(owner.activity);
					String data = deviceInfo.encrypt(activationCode+time);
					File activationFile = new File(owner.activity.getDir("cache",Context.MODE_PRIVATE), "avtivation");
					// If writing the file throws, the preferences below are never saved and the
					// activity stays open.
					FileOutputStream activationStream = new FileOutputStream(activationFile);
					activationStream.write(data.getBytes());
					activationStream.close();
					
					SharedPreferences.Editor editor = owner.activity.preferences.edit();
					editor.putString("activation",activationCode);
					editor.putString("name",name);
					editor.putLong("check",0);
					// commit writes synchronously, so the values are stored before the activity
					// finishes.
					editor.commit();
					
					owner.activity.setResult(1);
					owner.activity.finish();
				}
				else {
					String msg;
					if (code==3) {
						msg = "您输入激活码已经在另一个设备上激活使用，如果您更换了手机，请先在老设备上注销激活码，然后再尝试在此设备上激活。";
						owner.activity.popup.showWithCancel("激活失败", msg, "我知道了");
					}
					else if (code==4) {
						msg = "您输入的是一个无效的激活码，请核对您是否正确输入。";
						owner.activity.popup.showWithCancel("激活失败", msg, "我知道了");
					}
					else {
						msg = "服务器在处理过程中发生意外错误，请稍后再试。";
						owner.activity.popup.showWithCancel("意外错误", msg, "我知道了");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
			String msg = "暂时无法连接服务器，请稍后再试。";
			owner.activity.popup.showWithCancel("无法连接服务器", msg, "我知道了");
		}
	}
}
