/*
 * Posted by LayoutChangeListener 100 ms after the keyboard goes away. It makes the bottom, line
 * and buttons layouts visible again, undoing HideLayoutsRunnable, and then returns focus to the
 * anchor view it was given.
 */
package com.tallevex.AirNote;

import android.view.View;
import android.widget.FrameLayout;

final class ShowLayoutsRunnable implements Runnable {
	final LayoutChangeListener owner;
	
	private final FrameLayout bottomLayout,lineLayout,buttonsLayout;
	private final View focusView;
	
	ShowLayoutsRunnable(LayoutChangeListener owner, FrameLayout bottomLayout, FrameLayout lineLayout, FrameLayout buttonsLayout, View focusView){
		this.owner=owner;
		this.bottomLayout=bottomLayout;
		this.lineLayout=lineLayout;
		this.buttonsLayout=buttonsLayout;
		this.focusView=focusView;
	}

	@Override
	public final void run() {
		bottomLayout.setVisibility(View.VISIBLE);
		lineLayout.setVisibility(View.VISIBLE);
		buttonsLayout.setVisibility(View.VISIBLE);
		//Also, set focus back to the view
		focusView.requestFocusFromTouch();
	}
}
