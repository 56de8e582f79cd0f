/*
 * Touch listener on the note list that detects right swipes and retracts an open delete button. It
 * drives activity.lastSelected through these values: -2 idle, -1 a qualifying swipe seen, -3 a
 * retract running, and zero or more a row position whose button it retracts. It returns false so
 * the list still handles every event.
 */
package com.tallevex.AirNote;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

final class SwipeTouchListener implements OnTouchListener {
	final MainActivity activity;
	
	private final ListView listView;
	/**
	 * These hold the raw screen coordinates of the last ACTION_DOWN, and each ACTION_MOVE measures
	 * from them.
	 */
	int x,y;
	
	SwipeTouchListener(MainActivity activity, ListView listView){
		this.activity=activity;
		this.listView=listView;
		x=0;y=0;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		final int act=event.getAction();
		final int currentX =(int) event.getRawX();
		final int currentY =(int) event.getRawY();
		final int dX=currentX-x;
		final int dY=currentY-y;
		switch (act){
			case MotionEvent.ACTION_DOWN:
				//Begin interpreting ACTION_MOVE messages
				x=currentX;y=currentY;
				// A press while a row is open slides that row's right layout back in from 100 dp
				// and its delete button 98 px out. It then marks -3, so later presses skip this
				// step until SwipeHideListener resets the value to -2.
				if(activity.lastSelected>=0){
					// lastSelected is an adapter position; the row's child index counts from the
					// first visible row.
					final View row=listView.getChildAt(activity.lastSelected-listView.getFirstVisiblePosition());
					final LinearLayout hiddenLayout=(LinearLayout) row.findViewById(R.id.layoutItemRight);
					final TranslateAnimation hideanim=new TranslateAnimation(activity.dpToPx(100f), 0, 0, 0);
				      hideanim.setDuration(500);
				      hiddenLayout.setVisibility(View.VISIBLE);
				      hiddenLayout.startAnimation(hideanim);
					final Button hideButton=(Button) row.findViewById(R.id.btnSlipDelete);
					final TranslateAnimation anim=new TranslateAnimation(0, 98, 0, 0);
				      anim.setDuration(500);
				      anim.setAnimationListener(new SwipeHideListener(this,hideButton));
				      hideButton.startAnimation(anim);
				      activity.lastSelected=-3;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// For example, if dpToPx gives 160 for 80 and 80 for 40, a move from (100, 500) to
				// (300, 520) has dX 200 and dY 20 and arms a swipe. Any move that fails the test
				// turns -1 back into -2.
				if(dX>activity.dpToPx(80f) && Math.abs(dY)<activity.dpToPx(40f)){
					if(activity.lastSelected==-2) activity.lastSelected=-1;
				}else{
					if(activity.lastSelected==-1) activity.lastSelected=-2;
				}
				break;
		}
		return false;
	}
}
