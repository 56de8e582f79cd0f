package com.tallevex.AirNote;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

/**
 * Compares the space outside anchorView on each layout pass and switches between viewer and editor
 * layouts on large changes.
 */
final class LayoutChangeListener implements OnGlobalLayoutListener {
	final MainActivity activity;
	private final View anchorView;
	private final NoteText leftNote,rightNote;
	private final ViewFlipper flipper;
	private final ImageButton imageButton;
	private final Button actionButton;
	
	LayoutChangeListener(MainActivity activity, View anchorView, NoteText leftNote, NoteText rightNote, ViewFlipper flipper, ImageButton imageButton, Button actionButton){
		this.activity=activity;
		this.anchorView=anchorView;
		this.leftNote=leftNote;
		this.rightNote=rightNote;
		this.flipper=flipper;
		this.imageButton=imageButton;
		this.actionButton=actionButton;
	}

	@Override
	public final void onGlobalLayout() {
		final FrameLayout drawingLayoutMB = (FrameLayout) activity.findViewById( R.id.layoutMainBottom);
		final FrameLayout drawingLayoutLB = (FrameLayout) activity.findViewById(R.id.layoutLineBottom);
		final FrameLayout drawingLayoutOB = (FrameLayout) activity.findViewById(R.id.layoutButtons);
		
		final View focused=activity.getCurrentFocus();
		// For example, a root height of 1280 and an anchor height of 700 give 580. This is
		// compared with the previous pass's value in lastRootInvisibleHeight.
		final int rootInvisibleHeight = anchorView.getRootView().getHeight() - anchorView.getHeight();
		// The runnables posted on this Handler run on the thread that calls onGlobalLayout.
		final Handler handler = new Handler();
		
		//Viewer layout
		if((activity.lastRootInvisibleHeight - rootInvisibleHeight) > 100){
			//Save if the keyboard is going away and the user was editing.
			if(focused != null){
				// Only the two note editors trigger a save. Focus on any other view does not.
				if(focused.getId() == R.id.note1 || focused.getId() == R.id.note2)
					//Save the user's edits
					activity.saveEdit();
			}
			
			//Restore the notes' minimum height
			leftNote.setMinHeight(activity.noteMinHeight);
			rightNote.setMinHeight(activity.noteMinHeight);
			
			//Second page is showing
			if(flipper.getDisplayedChild()==1) activity.loadNotes();
			
	        // The image button slides in from 98 px while the action button slides out. The action
	        // button becomes GONE only when its animation ends.
	        final TranslateAnimation anim2 = new TranslateAnimation(98, 0, 0, 0);
	          anim2.setDuration(500);
	          imageButton.setVisibility(View.VISIBLE);
	          imageButton.startAnimation(anim2);
			final TranslateAnimation anim1 = new TranslateAnimation(0, 98, 0, 0);
	          anim1.setDuration(500);
	          anim1.setAnimationListener(new ButtonHideListener(this,actionButton));
	          actionButton.startAnimation(anim1);
			
			//100 millisecond delay in showing the layouts
			handler.postDelayed(new ShowLayoutsRunnable(this,drawingLayoutMB,drawingLayoutLB,drawingLayoutOB,anchorView), 100);
		}
		// A rise of more than 100 px selects the editor layout. Changes within 100 px either way
		// skip both branches and only update lastRootInvisibleHeight.
		if((activity.lastRootInvisibleHeight - rootInvisibleHeight) < -100){
			//Editor layout

            //Calculate new form offsets
            final FrameLayout drawingLayoutMain = (FrameLayout) activity.findViewById( R.id.layoutInfo1);
			
			//Remember to cater for the caption_bg height, margin height, as well as the info view height
            final int textHeight = rootInvisibleHeight - activity.getDrawableHeight(R.drawable.caption_bg) - activity.getDrawableHeight(R.drawable.top) - drawingLayoutMain.getLayoutParams().height;
            // For example, rootInvisibleHeight 600, drawables 40 and 20, and an info height of 60 give 480.
            // This needs a fixed pixel height in the info layout params.
            leftNote.setMinHeight(textHeight);
            rightNote.setMinHeight(textHeight);
			
			// This mirrors the viewer branch. Here the image button ends INVISIBLE, so it keeps
			// its space.
			final TranslateAnimation anim2 = new TranslateAnimation(98, 0, 0, 0);
	          anim2.setDuration(500);
	          actionButton.setVisibility(View.VISIBLE);
	          actionButton.startAnimation(anim2);
			final TranslateAnimation anim1 = new TranslateAnimation(0, 98, 0, 0);
	          anim1.setDuration(500);
	          anim1.setAnimationListener(new ImageButtonHideListener(this,imageButton));
	          imageButton.startAnimation(anim1);

            //10 millisecond delay in hiding the layouts
			handler.postDelayed(new HideLayoutsRunnable(this,drawingLayoutMB,drawingLayoutLB,drawingLayoutOB), 10);
		}
		// This is stored on every pass, so each comparison is against the previous layout, not the
		// last mode switch.
		activity.lastRootInvisibleHeight = rootInvisibleHeight;
	}

}
