/*
 * Returns from the note editor to the list. It saves the edit and hides the keyboard, then flips
 * both ViewFlippers to child 0 with left-in and right-out animations, the reverse of
 * OpenNewNoteClickListener.
 */
package com.tallevex.AirNote;

import android.view.View;
import android.widget.ViewFlipper;

final class ShowListClickListener implements View.OnClickListener
{
  final MainActivity activity;
  private final ViewFlipper flipper;
  private final ViewFlipper otherFlipper;
  
  ShowListClickListener(MainActivity activity, ViewFlipper flipper, ViewFlipper otherFlipper)
  {
    this.activity = activity;
    this.flipper = flipper;
    this.otherFlipper = otherFlipper;
  }
  
  @Override
  public final void onClick(View v)
  {
    // Saving comes first so the edit is stored before the editor view is flipped away.
    activity.saveEdit();
    activity.hideKeyboard();
    flipper.setInAnimation(activity.getApplicationContext(), R.anim.flip_left_in);
    flipper.setOutAnimation(activity.getApplicationContext(), R.anim.flip_right_out);
    otherFlipper.setInAnimation(activity.getApplicationContext(), R.anim.flip_left_in);
    otherFlipper.setOutAnimation(activity.getApplicationContext(), R.anim.flip_right_out);
    flipper.setDisplayedChild(0);
    otherFlipper.setDisplayedChild(0);
  }
}
