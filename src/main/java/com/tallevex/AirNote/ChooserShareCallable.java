/*
 * Fallback dialog action that turns ShareClickListener's shared intent into an implicit plain-text
 * send and opens the system chooser.
 */
package com.tallevex.AirNote;

import android.content.Intent;

import java.util.concurrent.Callable;

final class ChooserShareCallable implements Callable<Void> {
	final ShareClickListener owner;
	
	ChooserShareCallable(ShareClickListener owner){
		this.owner=owner;
	}

	@Override
	public final Void call()
	{
		// Clears the component a share callable set, so the intent can resolve to any matching
		// app.
		owner.shareIntent.setComponent(null);
		owner.shareIntent.setType("text/plain");
		owner.activity.startActivity(Intent.createChooser(owner.shareIntent, "微博分享"));
		return null;
	}
}
