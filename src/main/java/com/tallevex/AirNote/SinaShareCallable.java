/*
 * Points ShareClickListener's shared intent at one fixed app component and starts it. If starting
 * throws, it shows the manual picker instead, so call never passes an exception up.
 */
package com.tallevex.AirNote;

import java.util.concurrent.Callable;

final class SinaShareCallable implements Callable<Void> {
	final ShareClickListener owner;
	
	SinaShareCallable(ShareClickListener owner){
		this.owner=owner;
	}

	private final Void shareToSina(){
		owner.shareIntent.setClassName("com.sina.weibo", "com.sina.weibo.EditActivity");
		try{
			owner.activity.startActivity(owner.shareIntent);
		}catch (Exception e) {
	        owner.showManualPicker();
		}
		return null;
	}

	@Override
	public final Void call() {return shareToSina();}
}
