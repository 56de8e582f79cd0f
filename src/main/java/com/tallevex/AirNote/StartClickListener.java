/*
 * Click handler for the intro start button: it shows a waiting message, then posts device
 * identifiers and the model to the first-launch service, and InitResultHandler receives the reply.
 */
package com.tallevex.AirNote;

import android.os.Build;
import android.view.View;

final class StartClickListener implements View.OnClickListener {
	final IntroActivity activity;

	StartClickListener(IntroActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public final void onClick(View v) {
		activity.popup.showMessage("请稍候", "正在初始化");
		JsonPostTask jsonPostTask = new JsonPostTask(activity);
		jsonPostTask.setListener(new InitResultHandler(this));
		DeviceInfo deviceInfo = new DeviceInfo(activity);
		// The four device values and the model become param1 to param4 of the posted form, after
		// the URL.
		jsonPostTask.execute("http://api1.memopad.example/first.php", deviceInfo.uuid, deviceInfo.deviceId, deviceInfo.androidId, Build.MODEL);
	}
}
