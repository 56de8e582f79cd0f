/*
 * Runs when the slide-down animation started by DeleteNoteClickListener ends. It dismisses the
 * popup, then uses the main activity's current position and the already reloaded displayedNotes to
 * choose the next note or the list.
 */
package com.tallevex.AirNote;

import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

final class DeleteNoteAnimationListener implements Animation.AnimationListener
{
  final DeleteNoteClickListener clickListener;
  private final PopupWindow popup;
  
  DeleteNoteAnimationListener(DeleteNoteClickListener clickListener, PopupWindow popup)
  {
    this.clickListener = clickListener;
    this.popup = popup;
  }
  
  @Override
  public final void onAnimationEnd(Animation animation)
  {
    // The popup is dismissed first, so it is gone whichever branch follows.
    popup.dismiss();
    ViewFlipper flipText = (ViewFlipper)clickListener.activity.findViewById(R.id.flipText);
    // Show the note now at the same position, or the previous one if the last note was deleted
    if (clickListener.activity.currentPosition <= clickListener.activity.displayedNotes.size() - 1)
    {
      // Example: with notes 0 to 4 and position 2 deleted, the list now holds 4 items and 2 <= 3,
      // so the note that moved into slot 2 is shown.
      flipText.setInAnimation(clickListener.activity.getApplicationContext(), R.anim.page_up_in);
      flipText.setOutAnimation(clickListener.activity.getApplicationContext(), R.anim.page_down_out);
      clickListener.activity.showNote(clickListener.activity.currentPosition);
    }
    else
    {
      // Reached when the deleted note was the last one. Example: with 3 notes and position 2
      // deleted, the size is 2 and 2 > 1, so position 1 is shown.
      int previousPosition = clickListener.activity.currentPosition - 1;
      if (previousPosition < 0)
      {
        // The position was 0 and the list is now empty, so the list screen replaces the note view.
        clickListener.activity.showNoteList();
      }
      else
      {
        // This branch uses the opposite animation pair to the same-position branch.
        flipText.setInAnimation(clickListener.activity.getApplicationContext(), R.anim.page_down_in);
        flipText.setOutAnimation(clickListener.activity.getApplicationContext(), R.anim.page_up_out);
        clickListener.activity.showNote(previousPosition);
      }
    }
  }
  
  @Override
  public final void onAnimationRepeat(Animation animation) {}
  
  @Override
  public final void onAnimationStart(Animation animation) {}
}
