package com.tallevex.AirNote;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ListView;

/**
 * Attach to an animation running on listView. The scrollbar stays off for the whole run and is
 * always re-enabled when it ends.
 */
final class ScrollBarAnimListener implements AnimationListener {
	final MainActivity activity;
	
	private final ListView listView;
	
	ScrollBarAnimListener(MainActivity activity, ListView listView){
		this.activity=activity;
		this.listView=listView;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		//Re-enable the scrollbar once the animation is over
        listView.setVerticalScrollBarEnabled(true);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		//Prevent the scrollbar from 'popping up' while animation is in play
		listView.setVerticalScrollBarEnabled(false);
	}
}
