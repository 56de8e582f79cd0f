/*
 * Dialog action that retries a failed email send through the system chooser, reusing the
 * EmailShareListener intent that already holds the subject and text.
 */
package com.tallevex.AirNote;

import android.content.Intent;

import java.util.concurrent.Callable;

final class EmailChooserCallable implements Callable<Void> {
	final EmailShareListener owner;
	
	private final Intent intent;
	
	EmailChooserCallable(EmailShareListener owner, Intent intent){
		this.owner=owner;
		this.intent=intent;
	}

	@Override
	public final Void call()
	{
		// Removing the component that failed and adding text/plain lets the chooser list any app
		// that handles plain-text sends.
		intent.setComponent(null);
		intent.setType("text/plain");
		owner.activity.startActivity(Intent.createChooser(intent, "邮件分享"));
		return null;
	}
}
