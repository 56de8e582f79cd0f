package com.tallevex.AirNote;

import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

final class DeleteNoteAnimationListener implements Animation.AnimationListener
{
  final DeleteNoteClickListener clickListener;
  private final PopupWindow popup;
  
  DeleteNoteAnimationListener(DeleteNoteClickListener paramDeleteNoteClickListener, PopupWindow paramPopupWindow)
  {
    clickListener = paramDeleteNoteClickListener;
    popup = paramPopupWindow;
  }
  
  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    popup.dismiss();
    ViewFlipper localViewFlipper = (ViewFlipper)clickListener.activity.findViewById(R.id.flipText);
    // Show the note now at the same position, or the previous one if the last note was deleted
    if (clickListener.activity.currentPosition <= clickListener.activity.displayedNotes.size() - 1)
    {
      localViewFlipper.setInAnimation(clickListener.activity.getApplicationContext(), R.anim.page_up_in);
      localViewFlipper.setOutAnimation(clickListener.activity.getApplicationContext(), R.anim.page_down_out);
      clickListener.activity.showNote(clickListener.activity.currentPosition);
    }
    else
    {
      int i = clickListener.activity.currentPosition - 1;
      if (i < 0)
      {
        clickListener.activity.showNoteList();
      }
      else
      {
        localViewFlipper.setInAnimation(clickListener.activity.getApplicationContext(), R.anim.page_down_in);
        localViewFlipper.setOutAnimation(clickListener.activity.getApplicationContext(), R.anim.page_up_out);
        clickListener.activity.showNote(i);
      }
    }
  }
  
  @Override
  public final void onAnimationRepeat(Animation paramAnimation) {}
  
  @Override
  public final void onAnimationStart(Animation paramAnimation) {}
}
