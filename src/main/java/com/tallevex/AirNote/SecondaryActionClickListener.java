package com.tallevex.AirNote;

import android.view.View;

final class SecondaryActionClickListener implements View.OnClickListener
{
  final MainActivity activity;
  
  SecondaryActionClickListener(MainActivity paramMainActivity)
  {
    activity = paramMainActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    activity.createNote(true);
  }
}
