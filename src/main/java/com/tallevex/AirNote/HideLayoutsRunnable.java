/*
 * Posted by LayoutChangeListener 10 ms after the keyboard rises, it sets the bottom, line and
 * buttons layouts to GONE so the editor can use the freed height; ShowLayoutsRunnable reverses
 * this.
 */
package com.tallevex.AirNote;

import android.view.View;
import android.widget.FrameLayout;

final class HideLayoutsRunnable implements Runnable {
	final LayoutChangeListener owner;
	
	private final FrameLayout bottomLayout,lineLayout,buttonsLayout;
	
	HideLayoutsRunnable(LayoutChangeListener owner, FrameLayout bottomLayout, FrameLayout lineLayout, FrameLayout buttonsLayout){
		this.owner=owner;
		this.bottomLayout=bottomLayout;
		this.lineLayout=lineLayout;
		this.buttonsLayout=buttonsLayout;
	}

	@Override
	public final void run() {
		bottomLayout.setVisibility(View.GONE);
		lineLayout.setVisibility(View.GONE);
		buttonsLayout.setVisibility(View.GONE);
	}
}
