/*
 * Starts a new note from the list screen. It resets lastSelected to -2 and asks the activity to
 * create a note, then flips both given ViewFlippers to child 1 with the flip-right-in and
 * flip-left-out animations.
 */
package com.tallevex.AirNote;

import android.view.View;
import android.widget.ViewFlipper;

final class OpenNewNoteClickListener implements View.OnClickListener
{
  final MainActivity activity;
  private final ViewFlipper flipper;
  private final ViewFlipper otherFlipper;
  
  OpenNewNoteClickListener(MainActivity activity, ViewFlipper flipper, ViewFlipper otherFlipper)
  {
    this.activity = activity;
    this.flipper = flipper;
    this.otherFlipper = otherFlipper;
  }
  
  @Override
  public final void onClick(View v)
  {
    activity.lastSelected = -2;
    activity.createNote(false);
    // The animations are set before setDisplayedChild because a flipper uses the animations set at
    // the moment it switches children.
    flipper.setInAnimation(activity.getApplicationContext(), R.anim.flip_right_in);
    flipper.setOutAnimation(activity.getApplicationContext(), R.anim.flip_left_out);
    otherFlipper.setInAnimation(activity.getApplicationContext(), R.anim.flip_right_in);
    otherFlipper.setOutAnimation(activity.getApplicationContext(), R.anim.flip_left_out);
    flipper.setDisplayedChild(1);
    otherFlipper.setDisplayedChild(1);
  }
}
