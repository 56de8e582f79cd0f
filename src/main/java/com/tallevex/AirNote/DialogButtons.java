/*
 * Ordered list of up to nine button labels paired with their Callables, filled by add and read by
 * index.
 */
package com.tallevex.AirNote;

import java.util.concurrent.Callable;

public final class DialogButtons {
	private int count;
	private String[] labels;
	private Object[] callbacks;
	
	public DialogButtons() {
		count = 0;
		labels = new String[9];
		callbacks = new Object[9];
	}

	public final int size() {
		return count;
	}
	
	public final String getLabel(int index) {
		return labels[index];
	}
	
	public final Callable getCallable(int index) {
		return (Callable)callbacks[index];
	}
	
	/**
	 * A tenth add runs past the fixed arrays and throws ArrayIndexOutOfBoundsException.
	 */
	public final void add(String text, Callable callback) {
		labels[count] = text;
		callbacks[count] = callback;
		count++;
	}
}
