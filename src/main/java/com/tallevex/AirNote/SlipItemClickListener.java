/*
 * Handles taps on note list rows in two modes chosen by MainActivity.lastSelected. At -2, a tap
 * opens that row's note: the inner note flipper changes without animation while the top and main
 * flippers slide forward to page 1. At -1, the row's delete button slides in and its right-hand
 * part slides out and is hidden, and lastSelected becomes the row position. Positions are 0 or
 * more, so further taps match neither branch while it holds one.
 */
package com.tallevex.AirNote;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

final class SlipItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;	
    private final ViewFlipper noteFlipper;
    private final ViewFlipper topSubFlipper;
    private final ViewFlipper mainNoteFlipper;
	
	SlipItemClickListener(MainActivity activity, ViewFlipper noteFlipper, ViewFlipper topSubFlipper, ViewFlipper mainNoteFlipper) {
		this.activity = activity;
		this.noteFlipper = noteFlipper;
		this.topSubFlipper = topSubFlipper;
		this.mainNoteFlipper = mainNoteFlipper;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (activity.lastSelected == -2) {	// 翻到所选笔记
			activity.hideKeyboard();
			// With its animations cleared before showNote, any page change in the note flipper
			// happens instantly, behind the outer slide.
			noteFlipper.setInAnimation(null);
			noteFlipper.setOutAnimation(null);
			activity.showNote(position);
			topSubFlipper.setInAnimation(activity.getApplicationContext(), R.anim.flip_right_in);
			topSubFlipper.setOutAnimation(activity.getApplicationContext(), R.anim.flip_left_out);
			mainNoteFlipper.setInAnimation(activity.getApplicationContext(), R.anim.flip_right_in);
			mainNoteFlipper.setOutAnimation(activity.getApplicationContext(), R.anim.flip_left_out);
			topSubFlipper.setDisplayedChild(1);
			mainNoteFlipper.setDisplayedChild(1);			
		} else if (activity.lastSelected == -1) {	// 滑出该项的删除按钮
			final Button btnSlipDelete = (Button)view.findViewById(R.id.btnSlipDelete);
	        // The button starts 98 pixels to the right of its place and slides in over 500 ms.
	        TranslateAnimation menuAnim = new TranslateAnimation(98, 0, 0, 0);
	        menuAnim.setDuration(500);
	        btnSlipDelete.setVisibility(View.VISIBLE);
	        btnSlipDelete.startAnimation(menuAnim);
	        final LinearLayout layoutItemRight = (LinearLayout)view.findViewById(R.id.layoutItemRight);
	        // The right part slides 100 dp to the right, converted to pixels by dpToPx, over the
	        // same 500 ms; HideOnAnimationEnd then sets it GONE.
	        TranslateAnimation contentAnim = new TranslateAnimation(0, activity.dpToPx(100f), 0, 0);
	        contentAnim.setDuration(500);
	        contentAnim.setAnimationListener(new HideOnAnimationEnd(this, layoutItemRight));
	        layoutItemRight.startAnimation(contentAnim);
	        activity.lastSelected = position;
		}
	}
}
