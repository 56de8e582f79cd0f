/*
 * Targets the shared intent at another fixed app component, in the same way as SinaShareCallable.
 * A failed start shows ShareClickListener's manual picker, and call returns null without throwing.
 */
package com.tallevex.AirNote;

import java.util.concurrent.Callable;

final class TencentShareCallable implements Callable<Void> {
	final ShareClickListener owner;
	
	TencentShareCallable(ShareClickListener owner){
		this.owner=owner;
	}

	private final Void shareToTencent(){
		owner.shareIntent.setClassName("com.tencent.WBlog", "com.tencent.WBlog.activity.MicroblogInput");
		try{
			owner.activity.startActivity(owner.shareIntent);
		}catch (Exception e) {
	        owner.showManualPicker();
		}
		return null;
	}

	@Override
	public final Void call() {return shareToTencent();}
}
