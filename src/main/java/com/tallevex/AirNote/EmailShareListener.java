/*
 * Click handler that emails the current note, reading its text from displayedNotes at
 * currentPosition. A short title is split off into the subject, a footer line with a link is
 * appended, and the send is aimed at the first installed compose app from a fixed list. If
 * starting it throws, a dialog offers EmailChooserCallable, which reopens the same intent through
 * the chooser.
 */
package com.tallevex.AirNote;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.HashMap;

final class EmailShareListener implements OnClickListener {
	final MainActivity activity;
	
	EmailShareListener(MainActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onClick(View v)
	{
		String shareText = ((HashMap<?, ?>) activity.displayedNotes.get(activity.currentPosition)).get("text").toString();
		String subject = activity.extractTitle(shareText);
		// A title of 50 characters or more is not used as the subject, so the whole text stays in
		// the body. For example, subject "Trip" in "Trip\nPack bags" is found at 0, and the body
		// becomes "Pack bags" after trimming.
		if(subject.length()<50){
			final int index=shareText.indexOf(subject);
			  shareText = shareText.substring(index+subject.length()).trim();
	    }else subject="";
		shareText+="\n\n分享灵感笔记\nhttp://notes.example/note";
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
		// The packages are checked in order and the first installed one wins; when none match, the
		// intent stays implicit with no type set.
		if(activity.isPackageInstalled("com.android.email")) emailIntent.setClassName("com.android.email","com.android.email.activity.MessageCompose");
		else if(activity.isPackageInstalled("com.htc.android.mail")) emailIntent.setClassName("com.htc.android.mail","com.htc.android.mail.ComposeActivity");
		else if(activity.isPackageInstalled("com.google.android.gm")) emailIntent.setClassName("com.google.android.gm" ,"com.google.android.gm.ComposeActivityGmail");
		try{
			activity.startActivity(emailIntent);
		}catch(Exception e){
			final DialogButtons buttons=new DialogButtons();
			buttons.add("手动选择",new EmailChooserCallable(this,emailIntent));
	        activity.screenLayout.showWithButtons("找不到应用", "对不起，我们无法确定您使用哪个邮件应用，是否手动选择？", buttons, "不分享了");
		}
	}
}
