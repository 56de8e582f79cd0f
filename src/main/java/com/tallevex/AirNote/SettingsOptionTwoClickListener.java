package com.tallevex.AirNote;

import android.view.View;

final class SettingsOptionTwoClickListener implements View.OnClickListener
{
  final SettingsActivity activity;
  
  SettingsOptionTwoClickListener(SettingsActivity paramSettingsActivity)
  {
    activity = paramSettingsActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    activity.flipSettings(2);
  }
}
