package com.tallevex.AirNote;

import android.view.View;

final class NewNoteClickListener implements View.OnClickListener
{
  final MainActivity activity;
  
  NewNoteClickListener(MainActivity paramMainActivity)
  {
    activity = paramMainActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    activity.createNote(true);
  }
}
