package com.tallevex.AirNote;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Like ScrollBarAnimListener, but it also sets layout GONE at the end. That only fits an animation
 * that moves layout out of view.
 */
final class ListLayoutAnimListener implements AnimationListener {
	final MainActivity activity;
	
	private final ListView listView;
	private final LinearLayout layout;
	
	ListLayoutAnimListener(MainActivity activity, ListView listView, LinearLayout layout){
		this.activity=activity;
		this.listView=listView;
		this.layout=layout;
	}

	/**
	 * The layout stays visible until this point, so the whole animation can be seen before it is
	 * removed.
	 */
	@Override
	public final void onAnimationEnd(Animation animation) {
		//Restore scrollbar to auto-popup
        listView.setVerticalScrollBarEnabled(true);
        //Hide the layout when they are no longer visible
        layout.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) { }

	@Override
	public final void onAnimationStart(Animation animation) {
		//Prevent scrollbar from 'popping up' while animations are underway
		listView.setVerticalScrollBarEnabled(false);
	}

}
