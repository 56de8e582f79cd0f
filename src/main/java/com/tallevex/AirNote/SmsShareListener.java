/*
 * Click handler that sends the current note through a fixed messaging compose screen, with
 * newlines flattened, repeated spaces collapsed and a suffix added. When that screen cannot start,
 * a dialog offers SmsChooserCallable to reopen the same intent through the chooser.
 */
package com.tallevex.AirNote;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.HashMap;

final class SmsShareListener implements OnClickListener {
	final MainActivity activity;
	
	SmsShareListener(MainActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		String shareText = ((HashMap<?, ?>) activity.displayedNotes.get(activity.currentPosition)).get("text").toString();
		shareText = shareText.replaceAll("\\n+", " ");
		shareText = shareText.replaceAll(" {2,}", " ");
		// Unlike the microblog share, no length cap is applied before the suffix.
		shareText += "－分享自灵感记事本";
		
		final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
		intent.setClassName("com.android.mms","com.android.mms.ui.ComposeMessageActivity");
		try{
			activity.startActivity(intent);
		}catch (Exception e) {
			final DialogButtons buttons=new DialogButtons();
			buttons.add("手动选择",new SmsChooserCallable(this,intent));
	        activity.screenLayout.showWithButtons("找不到应用", "对不起，我们找不到您系统中的短信程序，是否手动选择？", buttons, "不分享了");
		}
	}
}
