/*
 * Click handler that shares the current note to a microblog app. It flattens the note text, caps
 * its length, adds a suffix and stores the result in shareIntent, which TencentShareCallable,
 * SinaShareCallable and ChooserShareCallable then target or reuse. With both apps installed a
 * dialog lets the user pick one; with only one installed, it shares directly.
 */
package com.tallevex.AirNote;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.HashMap;
import java.util.concurrent.Callable;

final class ShareClickListener implements OnClickListener {
	final MainActivity activity;
	
	/**
	 * A single intent is shared by every callable, and each call changes its component or type in
	 * place, so the last action's settings win.
	 */
	final Intent shareIntent;
	
	ShareClickListener(MainActivity activity){
		this.activity=activity;
		shareIntent=new Intent(android.content.Intent.ACTION_SEND);
	}

	/**
	 * Shows the fallback dialog whose button runs ChooserShareCallable; the share callables also
	 * call this when their own start fails.
	 */
	final void showManualPicker(){
		final DialogButtons buttons=new DialogButtons();
		buttons.add("手动选择",new ChooserShareCallable(this));
		activity.screenLayout.showWithButtons("找不到应用", "对不起，我们找不到您系统中的微博应用，是否手动选择？", buttons, "不分享了");
	}
	
	@Override
	public final void onClick(View v)
	{
		String shareText = ((HashMap<?, ?>) activity.displayedNotes.get(activity.currentPosition)).get("text").toString();
		  // Runs of newlines become one space, then runs of spaces collapse, so "a\n\nb  c"
		  // becomes "a b c".
		  shareText = shareText.replaceAll("\\n+", " ");
		  shareText = shareText.replaceAll(" {2,}", " ");
		// The text is capped at 131 characters before the suffix is added, so a 200-character note
		// keeps only its first 131.
		if(shareText.length()>131) shareText=shareText.substring(0, 131);
		  shareText+="－分享自灵感笔记";
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
		final Callable<Void> tencentShare=new TencentShareCallable(this);
		final Callable<Void> sinaShare=new SinaShareCallable(this);
		// If neither package is found, no branch runs and nothing is shown.
		boolean tencentFound=activity.isPackageInstalled("com.tencent.WBlog");
		boolean sinaFound=activity.isPackageInstalled("com.sina.weibo");
		try{
			if(tencentFound && sinaFound){
				final DialogButtons buttons=new DialogButtons();
				buttons.add("分享到腾讯微博",tencentShare);
		        buttons.add("分享到新浪微博",sinaShare);
				activity.screenLayout.showWithButtons("选择微博", "您安装了多个微博应用，请选择您要使用哪个微博分享：", buttons, "取消");
			}else if(tencentFound){
				tencentShare.call();
			}else if(sinaFound){
				sinaShare.call();
			}
		}catch(Exception e){
			showManualPicker();
		}
	}
}
