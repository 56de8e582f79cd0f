/*
 * Runs the given Callable and discards its result. Any Exception is swallowed, including the
 * NullPointerException thrown when the callable is null.
 */
package com.tallevex.AirNote;

import java.util.concurrent.Callable;

final class CallableRunnable implements Runnable {
	final ButtonClickListener owner;
	private final Callable callable;
	
	CallableRunnable(ButtonClickListener owner, Callable callable) {
		this.owner = owner;
		this.callable = callable;
	}

	@Override
	public final void run() {
		try {
			callable.call();
		} catch (Exception e) {}
	}
}
