package com.tallevex.AirNote;

import android.content.Intent;

import java.util.concurrent.Callable;

final class SmsChooserCallable implements Callable<Void> {
	final SmsShareListener owner;
	
	private final Intent intent;
	
	SmsChooserCallable(SmsShareListener owner, Intent intent){
		this.owner=owner;
		this.intent=intent;
	}

	@Override
	public final Void call()
	{
		// Drops the failed component and adds a plain-text type so the chooser can match text
		// handlers.
		intent.setComponent(null);
		intent.setType("text/plain");
		owner.activity.startActivity(Intent.createChooser(intent, "短信分享"));
		return null;
	}
}
