package com.tallevex.AirNote;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

final class DeleteNoteClickListener implements View.OnClickListener
{
  final MainActivity activity;
  private final LinearLayout layout;
  private final PopupWindow popup;
  
  DeleteNoteClickListener(MainActivity paramMainActivity, LinearLayout paramLinearLayout, PopupWindow paramPopupWindow)
  {
    activity = paramMainActivity;
    layout = paramLinearLayout;
    popup = paramPopupWindow;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    activity.dbHelper.deleteRows("notes", "id=" + activity.currentNoteId);
    activity.loadNotes();
    TranslateAnimation localAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, activity.dpToPx(130.0F));
    localAnimation.setDuration(300L);
    localAnimation.setFillEnabled(true);
    localAnimation.setFillAfter(true);
    localAnimation.setAnimationListener(new DeleteNoteAnimationListener(this, popup));
    layout.startAnimation(localAnimation);
  }
}
